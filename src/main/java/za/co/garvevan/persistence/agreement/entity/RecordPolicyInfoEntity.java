/*
 * JPA entity for one row of AGREEMENT.RECORD_POLICY_INFO. RequestEntityManager.updateAUMRequest
 * finds rows by structuredActId, then persists a new one or merges over the first held one. Its
 * request enquiry joins this table on STRUCTUREDACTID = request OID to read the product reference
 * and fund code.
 */
package za.co.garvevan.persistence.agreement.entity;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Policy information (assets under management) recorded by a request: the policy, fund, units
 * and prices of one line of a batch.
 */
@Entity
@Table(name = "RECORD_POLICY_INFO", schema = "AGREEMENT")
public class RecordPolicyInfoEntity {
	/**
	 * Assigned by the database on insert and null until then. updateAUMRequest copies a held row's
	 * id here before merging, so that row is updated.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * The OID of the request that recorded the row. A primitive long, so it is 0 when never set.
	 */
	private long structuredActId;
	private Long batchId;
	private Integer lineNumber;
	private Integer infoKind;
	private Timestamp executedTimestamp;
	private String policyReference;
	private String ownerName;
	/**
	 * Read back by the request enquiry as productCodeId.
	 */
	private Integer productReference;
	/**
	 * The enquiry looks this code up in RATING.FUND_CODES and reports the smallest matching id as
	 * fundCodeId.
	 */
	private String fundCode;
	private BigDecimal fundAssetValue;
	private BigDecimal fundUnitCount;
	private BigDecimal fundUnitPrice;
	/**
	 * java.sql.Date, so only the day is kept; executedTimestamp above keeps the time as well.
	 */
	private Date policyStartDate;
	private Date pricingDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getStructuredActId() {
		return structuredActId;
	}

	public void setStructuredActId(long structuredActId) {
		this.structuredActId = structuredActId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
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

	public Timestamp getExecutedTimestamp() {
		return executedTimestamp;
	}

	public void setExecutedTimestamp(Timestamp executedTimestamp) {
		this.executedTimestamp = executedTimestamp;
	}

	public String getPolicyReference() {
		return policyReference;
	}

	public void setPolicyReference(String policyReference) {
		this.policyReference = policyReference;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public Integer getProductReference() {
		return productReference;
	}

	public void setProductReference(Integer productReference) {
		this.productReference = productReference;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public BigDecimal getFundAssetValue() {
		return fundAssetValue;
	}

	public void setFundAssetValue(BigDecimal fundAssetValue) {
		this.fundAssetValue = fundAssetValue;
	}

	public BigDecimal getFundUnitCount() {
		return fundUnitCount;
	}

	public void setFundUnitCount(BigDecimal fundUnitCount) {
		this.fundUnitCount = fundUnitCount;
	}

	public BigDecimal getFundUnitPrice() {
		return fundUnitPrice;
	}

	public void setFundUnitPrice(BigDecimal fundUnitPrice) {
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
