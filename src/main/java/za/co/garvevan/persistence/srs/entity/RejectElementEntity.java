/*
 * Maps one row of SRS.REJECT_ELEMENT: the rejected transaction's fields copied as plain columns, a
 * link to its error code row, and the error text, exception chain and XML message, the last two
 * kept as large objects. Nullable columns use wrapper types, while the id is a primitive long.
 */
package za.co.garvevan.persistence.srs.entity;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A transaction that was rejected before it was processed, with its error code.
 */
@Entity
@Table(name = "REJECT_ELEMENT", schema = "SRS")
public class RejectElementEntity {
	/**
	 * Primitive, so a new object reports 0 rather than null until the insert assigns the identity
	 * value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long oid;
	/**
	 * Many rejects may share one error code; the ERRORCODE column holds that row's key, and null
	 * leaves the reject without a code.
	 */
	@ManyToOne
	@JoinColumn(name = "ERRORCODE")
	private ErrorCodeElementEntity errorCode;
	/**
	 * Wrapper types here and below map nullable columns, so a missing value stays null rather than
	 * becoming 0.
	 */
	private Short requestKind;
	private Timestamp rejectTimestamp;
	/**
	 * DATE keeps only the calendar day; any time of day set here is lost on save.
	 */
	@Temporal(TemporalType.DATE)
	private Date requesteddate;
	private Long srsAgreementNumber;
	private String componentId;
	private String policyReference;
	/**
	 * Day only, like requesteddate.
	 */
	@Temporal(TemporalType.DATE)
	private Date policystartdate;
	private Integer productreference;
	private Integer benefittype;
	private Integer commissionkind;
	private String movementcode;
	@Temporal(TemporalType.DATE)
	private Date movementeffdate;
	/**
	 * The amount and its currency code are separate columns; the code is plain text and is not
	 * checked against any currency list here.
	 */
	private BigDecimal amount;
	private String amountcurrcode;
	/**
	 * BigDecimal keeps the factor without binary rounding.
	 */
	private BigDecimal commissiondiscountfactor;
	/**
	 * The indicator and code fields down to guardbankfundcode are stored as text exactly as set.
	 */
	private String cionbalanceind;
	private String compassmovementtransactioncode;
	private String compasstransactioncode;
	private String contincrind;
	private String growthpensionind;
	private String guardbankfundcode;
	private String lifeassured;
	/**
	 * Counts held as Integer so an absent value stays null.
	 */
	private Integer numberofmonths;
	private Integer premiumfrequency;
	private String description;
	/**
	 * Short error text; the full exception chain goes in the large-object field below.
	 */
	private String errormessage;
	@Lob
	private String exceptionchain;
	/**
	 * The whole rejected message as XML text, also a large object.
	 */
	@Lob
	private String xmlmessage;

	/**
	 * Returns 0 until the entity has been inserted.
	 */
	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	/**
	 * A many-to-one link is fetched eagerly by default, so each reject that is read brings its
	 * error code row along.
	 */
	public ErrorCodeElementEntity getErrorCode() {
		return errorCode;
	}

	/**
	 * Setting null clears the ERRORCODE column on the next flush.
	 */
	public void setErrorCode(ErrorCodeElementEntity errorCode) {
		this.errorCode = errorCode;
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
		this.rejectTimestamp = rejectTimestamp;
	}

	public Date getRequesteddate() {
		return requesteddate;
	}

	public void setRequesteddate(Date requesteddate) {
		this.requesteddate = requesteddate;
	}

	public Long getSrsAgreementNumber() {
		return srsAgreementNumber;
	}

	public void setSrsAgreementNumber(Long srsAgreementNumber) {
		this.srsAgreementNumber = srsAgreementNumber;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getPolicyReference() {
		return policyReference;
	}

	public void setPolicyReference(String policyReference) {
		this.policyReference = policyReference;
	}

	public Date getPolicystartdate() {
		return policystartdate;
	}

	public void setPolicystartdate(Date policystartdate) {
		this.policystartdate = policystartdate;
	}

	public Integer getProductreference() {
		return productreference;
	}

	public void setProductreference(Integer productreference) {
		this.productreference = productreference;
	}

	public Integer getBenefittype() {
		return benefittype;
	}

	public void setBenefittype(Integer benefittype) {
		this.benefittype = benefittype;
	}

	public Integer getCommissionkind() {
		return commissionkind;
	}

	public void setCommissionkind(Integer commissionkind) {
		this.commissionkind = commissionkind;
	}

	public String getMovementcode() {
		return movementcode;
	}

	public void setMovementcode(String movementcode) {
		this.movementcode = movementcode;
	}

	public Date getMovementeffdate() {
		return movementeffdate;
	}

	public void setMovementeffdate(Date movementeffdate) {
		this.movementeffdate = movementeffdate;
	}

	/**
	 * Returned as stored; its currency is in amountcurrcode.
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getAmountcurrcode() {
		return amountcurrcode;
	}

	public void setAmountcurrcode(String amountcurrcode) {
		this.amountcurrcode = amountcurrcode;
	}

	public BigDecimal getCommissiondiscountfactor() {
		return commissiondiscountfactor;
	}

	public void setCommissiondiscountfactor(BigDecimal commissiondiscountfactor) {
		this.commissiondiscountfactor = commissiondiscountfactor;
	}

	public String getCionbalanceind() {
		return cionbalanceind;
	}

	public void setCionbalanceind(String cionbalanceind) {
		this.cionbalanceind = cionbalanceind;
	}

	public String getCompassmovementtransactioncode() {
		return compassmovementtransactioncode;
	}

	public void setCompassmovementtransactioncode(String compassmovementtransactioncode) {
		this.compassmovementtransactioncode = compassmovementtransactioncode;
	}

	public String getCompasstransactioncode() {
		return compasstransactioncode;
	}

	public void setCompasstransactioncode(String compasstransactioncode) {
		this.compasstransactioncode = compasstransactioncode;
	}

	public String getContincrind() {
		return contincrind;
	}

	public void setContincrind(String contincrind) {
		this.contincrind = contincrind;
	}

	public String getGrowthpensionind() {
		return growthpensionind;
	}

	public void setGrowthpensionind(String growthpensionind) {
		this.growthpensionind = growthpensionind;
	}

	public String getGuardbankfundcode() {
		return guardbankfundcode;
	}

	public void setGuardbankfundcode(String guardbankfundcode) {
		this.guardbankfundcode = guardbankfundcode;
	}

	public String getLifeassured() {
		return lifeassured;
	}

	public void setLifeassured(String lifeassured) {
		this.lifeassured = lifeassured;
	}

	public Integer getNumberofmonths() {
		return numberofmonths;
	}

	public void setNumberofmonths(Integer numberofmonths) {
		this.numberofmonths = numberofmonths;
	}

	public Integer getPremiumfrequency() {
		return premiumfrequency;
	}

	public void setPremiumfrequency(Integer premiumfrequency) {
		this.premiumfrequency = premiumfrequency;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getErrormessage() {
		return errormessage;
	}

	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}

	/**
	 * May be long, so callers should not assume it fits a normal text column.
	 */
	public String getExceptionchain() {
		return exceptionchain;
	}

	public void setExceptionchain(String exceptionchain) {
		this.exceptionchain = exceptionchain;
	}

	public String getXmlmessage() {
		return xmlmessage;
	}

	public void setXmlmessage(String xmlmessage) {
		this.xmlmessage = xmlmessage;
	}
}
