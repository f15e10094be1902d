/*
 * Records one transaction that was rejected before it became a request. It holds the error, both
 * as a structured ErrorCodeElementDTO and as message and exception text, along with when the
 * transaction was rejected and requested. It also holds the transaction's own data, such as the
 * agreement number, policy, product, benefit, amounts and codes, and the XML message as text. It
 * is a flat mutable holder with one getter and one setter per field and no logic. Setters store
 * references as given. There is no equals or hashCode, so two records are equal only when they are
 * the same object.
 */
package za.co.garvevan.dto.pretransactionreject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * A transaction rejected before it became a request, with its error.
 */
public class RejectElementDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The only primitive field: an unset OID reads as 0, while every other field is an object
	 * reference that reads as null.
	 */
	private long oid;
	/**
	 * For this record to serialize, this field's type must be Serializable, which
	 * ErrorCodeElementDTO is. It carries the code and its texts, separate from the free-text
	 * errorMessage below.
	 */
	private ErrorCodeElementDTO errorCode;
	private String errorMessage;
	/**
	 * A plain string, so the exception chain travels as text rather than as Throwable objects.
	 */
	private String exceptionChain;
	private String description;
	/**
	 * A boxed Short that holds the request kind as a number, the same type as the requestKind
	 * criterion in PreTransactionRejectSearchDTO.
	 */
	private Short requestKind;
	/**
	 * A java.sql.Timestamp can hold nanosecond precision, whereas requestedDate and the other
	 * dates are plain java.util.Date values.
	 */
	private Timestamp rejectTimestamp;
	private Date requestedDate;
	/**
	 * A boxed Long, so it stays null when unset.
	 */
	private Long srsAgmtNo;
	private String componentId;
	private String policyRef;
	private Date policyStartDate;
	/**
	 * productRef, benefitType and commissionKind are boxed Integers, so an absent value is null
	 * rather than 0.
	 */
	private Integer productRef;
	private Integer benefitType;
	private Integer commissionKind;
	private String movEffCode;
	private Date movEffDate;
	/**
	 * BigDecimal keeps the amount's exact decimal value. Its currency code is held separately in
	 * amountCurrCode.
	 */
	private BigDecimal amount;
	private String amountCurrCode;
	/**
	 * Also a BigDecimal, so the factor is not subject to the rounding a double would bring.
	 */
	private BigDecimal commDiscFactor;
	private String cionBalanceInd;
	private String compassMovTxnCode;
	private String compassTransactionCode;
	private String contIncrInd;
	private String growthPensionInd;
	private String guardBankFundCode;
	private String lifeAssured;
	/**
	 * numberOfMonths and premiumFreq are boxed Integers, so an absent value stays null.
	 */
	private Integer numberOfMonths;
	private Integer premiumFreq;
	/**
	 * The message is held as text; nothing in this class parses or checks it.
	 */
	private String xmlMessage;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public ErrorCodeElementDTO getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(ErrorCodeElementDTO errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getExceptionChain() {
		return exceptionChain;
	}

	public void setExceptionChain(String exceptionChain) {
		this.exceptionChain = exceptionChain;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Short getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(Short requestKind) {
		this.requestKind = requestKind;
	}

	public Timestamp getRejectTimestamp() {
		return rejectTimestamp;
	}

	public void setRejectTimestamp(Timestamp rejectTimestamp) {
		// Stores the caller's Timestamp itself, so later changes to that object show up here.
		this.rejectTimestamp = rejectTimestamp;
	}

	public Date getRequestedDate() {
		return requestedDate;
	}

	public void setRequestedDate(Date requestedDate) {
		this.requestedDate = requestedDate;
	}

	public Long getSrsAgmtNo() {
		return srsAgmtNo;
	}

	public void setSrsAgmtNo(Long srsAgmtNo) {
		this.srsAgmtNo = srsAgmtNo;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getPolicyRef() {
		return policyRef;
	}

	public void setPolicyRef(String policyRef) {
		this.policyRef = policyRef;
	}

	public Date getPolicyStartDate() {
		return policyStartDate;
	}

	public void setPolicyStartDate(Date policyStartDate) {
		this.policyStartDate = policyStartDate;
	}

	public Integer getProductRef() {
		return productRef;
	}

	public void setProductRef(Integer productRef) {
		this.productRef = productRef;
	}

	public Integer getBenefitType() {
		return benefitType;
	}

	public void setBenefitType(Integer benefitType) {
		this.benefitType = benefitType;
	}

	public Integer getCommissionKind() {
		return commissionKind;
	}

	public void setCommissionKind(Integer commissionKind) {
		this.commissionKind = commissionKind;
	}

	public String getMovEffCode() {
		return movEffCode;
	}

	public void setMovEffCode(String movEffCode) {
		this.movEffCode = movEffCode;
	}

	public Date getMovEffDate() {
		return movEffDate;
	}

	public void setMovEffDate(Date movEffDate) {
		this.movEffDate = movEffDate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getAmountCurrCode() {
		return amountCurrCode;
	}

	public void setAmountCurrCode(String amountCurrCode) {
		this.amountCurrCode = amountCurrCode;
	}

	public BigDecimal getCommDiscFactor() {
		return commDiscFactor;
	}

	public void setCommDiscFactor(BigDecimal commDiscFactor) {
		this.commDiscFactor = commDiscFactor;
	}

	public String getCionBalanceInd() {
		return cionBalanceInd;
	}

	public void setCionBalanceInd(String cionBalanceInd) {
		this.cionBalanceInd = cionBalanceInd;
	}

	public String getCompassMovTxnCode() {
		return compassMovTxnCode;
	}

	public void setCompassMovTxnCode(String compassMovTxnCode) {
		this.compassMovTxnCode = compassMovTxnCode;
	}

	public String getCompassTransactionCode() {
		return compassTransactionCode;
	}

	public void setCompassTransactionCode(String compassTransactionCode) {
		this.compassTransactionCode = compassTransactionCode;
	}

	public String getContIncrInd() {
		return contIncrInd;
	}

	public void setContIncrInd(String contIncrInd) {
		this.contIncrInd = contIncrInd;
	}

	public String getGrowthPensionInd() {
		return growthPensionInd;
	}

	public void setGrowthPensionInd(String growthPensionInd) {
		this.growthPensionInd = growthPensionInd;
	}

	public String getGuardBankFundCode() {
		return guardBankFundCode;
	}

	public void setGuardBankFundCode(String guardBankFundCode) {
		this.guardBankFundCode = guardBankFundCode;
	}

	public String getLifeAssured() {
		return lifeAssured;
	}

	public void setLifeAssured(String lifeAssured) {
		this.lifeAssured = lifeAssured;
	}

	public Integer getNumberOfMonths() {
		return numberOfMonths;
	}

	public void setNumberOfMonths(Integer numberOfMonths) {
		this.numberOfMonths = numberOfMonths;
	}

	public Integer getPremiumFreq() {
		return premiumFreq;
	}

	public void setPremiumFreq(Integer premiumFreq) {
		this.premiumFreq = premiumFreq;
	}

	public String getXmlMessage() {
		return xmlMessage;
	}

	public void setXmlMessage(String xmlMessage) {
		this.xmlMessage = xmlMessage;
	}
}
