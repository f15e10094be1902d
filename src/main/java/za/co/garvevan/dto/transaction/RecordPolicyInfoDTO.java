/*
 * Carries one line of policy information, placed by oid and by batch and line number, as a
 * serializable bean for request conversion. Only the fund asset value is annotated, tied to the
 * FundAssetValue property kind. Money values use CurrencyAmount while the unit count is a plain
 * BigDecimal, so asset value, units and unit price are held apart, and nothing here checks that
 * they agree.
 */
package za.co.garvevan.dto.transaction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * The object a RecordPolicyInfo request maps to: one line of policy (AUM) information.
 */
@Request
public class RecordPolicyInfoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive, so it is 0 until set, while the boxed Integer fields below start as null.
	 */
	private long oid;
	private Integer batchId;
	private Integer lineNumber;
	private Integer infoKind;
	/**
	 * A java.sql.Timestamp, unlike the two java.util.Date fields at the end, so it keeps
	 * nanosecond precision.
	 */
	private Timestamp executedTimeStamp;
	private String policyNr;
	private String lifeAssured;
	private Integer productCode;
	private String fundCode;
	/**
	 * The only annotated field in the class; the annotation names it as the FundAssetValue
	 * property.
	 */
	@RequestProperty(PropertyKindType.FundAssetValue)
	private CurrencyAmount fundAssetValue;
	/**
	 * A count with no currency, so it is a BigDecimal rather than a CurrencyAmount; no scale or
	 * rounding is applied here.
	 */
	private BigDecimal fundUnitCount;
	private CurrencyAmount fundUnitPrice;
	private Date policyStartDate;
	private Date pricingDate;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public Integer getBatchId() {
		return batchId;
	}

	public void setBatchId(Integer batchId) {
		this.batchId = batchId;
	}

	public Integer getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(Integer lineNumber) {
		this.lineNumber = lineNumber;
	}

	public Integer getInfoKind() {
		return infoKind;
	}

	public void setInfoKind(Integer infoKind) {
		this.infoKind = infoKind;
	}

	public Timestamp getExecutedTimeStamp() {
		return executedTimeStamp;
	}

	public void setExecutedTimeStamp(Timestamp executedTimeStamp) {
		this.executedTimeStamp = executedTimeStamp;
	}

	public String getPolicyNr() {
		return policyNr;
	}

	public void setPolicyNr(String policyNr) {
		this.policyNr = policyNr;
	}

	public String getLifeAssured() {
		return lifeAssured;
	}

	public void setLifeAssured(String lifeAssured) {
		this.lifeAssured = lifeAssured;
	}

	public Integer getProductCode() {
		return productCode;
	}

	public void setProductCode(Integer productCode) {
		this.productCode = productCode;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public CurrencyAmount getFundAssetValue() {
		return fundAssetValue;
	}

	public void setFundAssetValue(CurrencyAmount fundAssetValue) {
		this.fundAssetValue = fundAssetValue;
	}

	public BigDecimal getFundUnitCount() {
		return fundUnitCount;
	}

	public void setFundUnitCount(BigDecimal fundUnitCount) {
		this.fundUnitCount = fundUnitCount;
	}

	public CurrencyAmount getFundUnitPrice() {
		return fundUnitPrice;
	}

	public void setFundUnitPrice(CurrencyAmount fundUnitPrice) {
		this.fundUnitPrice = fundUnitPrice;
	}

	public Date getPolicyStartDate() {
		return policyStartDate;
	}

	public void setPolicyStartDate(Date policyStartDate) {
		this.policyStartDate = policyStartDate;
	}

	public Date getPricingDate() {
		return pricingDate;
	}

	public void setPricingDate(Date pricingDate) {
		this.pricingDate = pricingDate;
	}
}
