/*
 * JPA entity for one row of SRS.BULKLOAD_AGREEMENT, tied to its batch through the BATCH_ID foreign
 * key. The annotations on the fields give field access and default column names. It is
 * Serializable, so instances can be written with Java serialization as plain objects, detached
 * from the persistence context.
 */
package za.co.garvevan.persistence.srs.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import za.co.garvevan.interfaces.agreements.AgreementKindType;

/**
 * One agreement row of a bulk load file, as converted from the CSV, with the outcome of
 * raising its request.
 */
@Entity
@Table(name = "BULKLOAD_AGREEMENT", schema = "SRS")
public class BulkLoadAgreementEntity implements Serializable {
	/**
	 * Fixed at 1, so the serialized form is treated as compatible across changes to the class
	 * until this value is changed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Assigned by the database identity column on insert and null before that.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Owning side of the batch link. BATCH_ID is written from this field alone, so adding a row to
	 * the batch's agreementList without also setting this field leaves BATCH_ID empty.
	 */
	@ManyToOne
	@JoinColumn(name = "BATCH_ID")
	private BulkLoadBatchEntity batchEntity;
	/**
	 * Primitive, so a row built without a line number is stored as 0.
	 */
	private int lineNumber;
	/**
	 * Boxed, so it may stay null, unlike the primitive consultantCode further down.
	 */
	private Long partyOid;
	private String externalIdentifier;
	/**
	 * Kept as the AgreementKindType constant name. Renaming a constant leaves rows already stored
	 * with a name that no longer matches.
	 */
	@Enumerated(EnumType.STRING)
	private AgreementKindType agreementKind;
	private String salesCategory;
	private String status;
	private String statusReason;
	/**
	 * The DATE temporal type keeps only the calendar day, so any time of day on the given Date is
	 * dropped when it is stored. The same holds for endDate below.
	 */
	@Temporal(TemporalType.DATE)
	private Date startDate;
	@Temporal(TemporalType.DATE)
	private Date endDate;
	/**
	 * These six flags are primitive booleans, so they default to false, and an unset flag cannot
	 * be told apart from an explicit false.
	 */
	private boolean includeManpowerReporting;
	private boolean corpAddendumSigned;
	private boolean stopStatementDistribution;
	private boolean doNotCalcInterest;
	private boolean organisation;
	private boolean preAuthOverride;
	/**
	 * BigDecimal keeps the limit's decimal digits exactly, with no binary rounding on the Java
	 * side.
	 */
	private BigDecimal authLimit;
	private String myBankingNr;
	private String fitAndProperSegment;
	private String branchCode;
	/**
	 * Primitive, so every row has a consultant code, 0 if unset. The belongs-to consultant code
	 * and the agreement references that follow are Longs and may be null.
	 */
	private long consultantCode;
	private Long belongsToConsultantCode;
	private Long belongsToAgreement;
	private Long paysToAgreement;
	/**
	 * Boxed, like guiRequestId below, so a row can be stored with neither of them filled in.
	 */
	private Long agreementNr;
	private Long guiRequestId;
	/**
	 * Primitive and false on a new row. It is set separately from errorMessage, and this class
	 * does nothing to keep the two consistent.
	 */
	private boolean processed;
	private String errorMessage;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public BulkLoadBatchEntity getBatchEntity() {
		return batchEntity;
	}

	/**
	 * Sets only this side of the link. It does not add the row to the batch's agreementList, so a
	 * batch already in memory does not list the row unless the caller adds it there too.
	 */
	public void setBatchEntity(BulkLoadBatchEntity batchEntity) {
		this.batchEntity = batchEntity;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public Long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(Long partyOid) {
		this.partyOid = partyOid;
	}

	public String getExternalIdentifier() {
		return externalIdentifier;
	}

	public void setExternalIdentifier(String externalIdentifier) {
		this.externalIdentifier = externalIdentifier;
	}

	public AgreementKindType getAgreementKind() {
		return agreementKind;
	}

	public void setAgreementKind(AgreementKindType agreementKind) {
		this.agreementKind = agreementKind;
	}

	public String getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(String salesCategory) {
		this.salesCategory = salesCategory;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public boolean isIncludeManpowerReporting() {
		return includeManpowerReporting;
	}

	public void setIncludeManpowerReporting(boolean includeManpowerReporting) {
		this.includeManpowerReporting = includeManpowerReporting;
	}

	public boolean isCorpAddendumSigned() {
		return corpAddendumSigned;
	}

	public void setCorpAddendumSigned(boolean corpAddendumSigned) {
		this.corpAddendumSigned = corpAddendumSigned;
	}

	public boolean isStopStatementDistribution() {
		return stopStatementDistribution;
	}

	public void setStopStatementDistribution(boolean stopStatementDistribution) {
		this.stopStatementDistribution = stopStatementDistribution;
	}

	public boolean isDoNotCalcInterest() {
		return doNotCalcInterest;
	}

	public void setDoNotCalcInterest(boolean doNotCalcInterest) {
		this.doNotCalcInterest = doNotCalcInterest;
	}

	public boolean isOrganisation() {
		return organisation;
	}

	public void setOrganisation(boolean organisation) {
		this.organisation = organisation;
	}

	public boolean isPreAuthOverride() {
		return preAuthOverride;
	}

	public void setPreAuthOverride(boolean preAuthOverride) {
		this.preAuthOverride = preAuthOverride;
	}

	public BigDecimal getAuthLimit() {
		return authLimit;
	}

	public void setAuthLimit(BigDecimal authLimit) {
		this.authLimit = authLimit;
	}

	public String getMyBankingNr() {
		return myBankingNr;
	}

	public void setMyBankingNr(String myBankingNr) {
		this.myBankingNr = myBankingNr;
	}

	public String getFitAndProperSegment() {
		return fitAndProperSegment;
	}

	public void setFitAndProperSegment(String fitAndProperSegment) {
		this.fitAndProperSegment = fitAndProperSegment;
	}

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public long getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(long consultantCode) {
		this.consultantCode = consultantCode;
	}

	public Long getBelongsToConsultantCode() {
		return belongsToConsultantCode;
	}

	public void setBelongsToConsultantCode(Long belongsToConsultantCode) {
		this.belongsToConsultantCode = belongsToConsultantCode;
	}

	public Long getBelongsToAgreement() {
		return belongsToAgreement;
	}

	public void setBelongsToAgreement(Long belongsToAgreement) {
		this.belongsToAgreement = belongsToAgreement;
	}

	public Long getPaysToAgreement() {
		return paysToAgreement;
	}

	public void setPaysToAgreement(Long paysToAgreement) {
		this.paysToAgreement = paysToAgreement;
	}

	public Long getAgreementNr() {
		return agreementNr;
	}

	public void setAgreementNr(Long agreementNr) {
		this.agreementNr = agreementNr;
	}

	public Long getGuiRequestId() {
		return guiRequestId;
	}

	public void setGuiRequestId(Long guiRequestId) {
		this.guiRequestId = guiRequestId;
	}

	public boolean isProcessed() {
		return processed;
	}

	public void setProcessed(boolean processed) {
		this.processed = processed;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
