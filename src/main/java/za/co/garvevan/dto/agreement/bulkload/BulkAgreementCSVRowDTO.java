/*
 * Carries one row of a bulk agreement load. The columns the load uses have getters and setters,
 * while a second group of columns can only be set and is never read back by any method here.
 * Equality and hash code cover only the first group, so two rows that differ only in agreementNr,
 * bank, account, home name or type, settlement or pay flags compare equal and hash alike. Every
 * field starts at the Java default (null, 0 or false) until the reader sets it.
 */
package za.co.garvevan.dto.agreement.bulkload;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Bulk agreement csv row data, as the business tier passes it between screens, converters and
 * managers.
 */
public class BulkAgreementCSVRowDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so a row whose kind was never set reads as 0 rather than null.
	 */
	private int agreementKind;
	private String bankingNumber;
	/**
	 * The only boxed number among the used columns, so null means no value was set; partyOid,
	 * being primitive, defaults to 0 instead.
	 */
	private Long belongsToId;
	private String brokerId;
	private String consultantCode;
	/**
	 * endDate and startDate are independent Date values, and nothing here checks that the end
	 * falls after the start.
	 */
	private Date endDate;
	private String firstName;
	private String fitAndProperSegment;
	private String homeCode;
	private String lastName;
	private long partyOid;
	private String salesCategory;
	private Date startDate;
	private String status;
	private String statusReason;
	/**
	 * The six boolean flags from here through preAuthOverride default to false, so an unset column
	 * and an explicit false look the same.
	 */
	private boolean corpAddendumSigned;
	private boolean doNotCalcInterest;
	private boolean manpowerRep;
	private boolean national;
	private boolean stopStatementDist;
	private boolean preAuthOverride;
	/**
	 * Kept as text rather than a number, so any parsing or range check of the limit is left to
	 * whoever reads it.
	 */
	private String authLimit;
	/* The other columns of a row, which the bulk load reads and leaves unused. */
	private Long agreementNr;
	private String bankName;
	private String branchName;
	private String branchCode;
	private String accountNumber;
	private String accountType;
	private String accountInitials;
	private String accountSurname;
	private String homeType;
	private String homeName;
	/**
	 * Four write-only booleans; a row read without these columns still holds false in each.
	 */
	private boolean settleMonthEnd;
	private boolean settleCalender;
	private boolean payWeekly;
	private boolean payDaily;

	public int getAgreementKind() {
		return agreementKind;
	}

	public void setAgreementKind(int agreementKind) {
		this.agreementKind = agreementKind;
	}

	public String getBankingNumber() {
		return bankingNumber;
	}

	public void setBankingNumber(String bankingNumber) {
		this.bankingNumber = bankingNumber;
	}

	public Long getBelongsToId() {
		return belongsToId;
	}

	public void setBelongsToId(Long belongsToId) {
		this.belongsToId = belongsToId;
	}

	public String getBrokerId() {
		return brokerId;
	}

	public void setBrokerId(String brokerId) {
		this.brokerId = brokerId;
	}

	public String getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(String consultantCode) {
		this.consultantCode = consultantCode;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFitAndProperSegment() {
		return fitAndProperSegment;
	}

	public void setFitAndProperSegment(String fitAndProperSegment) {
		this.fitAndProperSegment = fitAndProperSegment;
	}

	public String getHomeCode() {
		return homeCode;
	}

	public void setHomeCode(String homeCode) {
		this.homeCode = homeCode;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	public String getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(String salesCategory) {
		this.salesCategory = salesCategory;
	}

	/**
	 * Returns the stored Date instance, not a copy, so changing it changes this row's equality and
	 * hash.
	 */
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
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

	public boolean isCorpAddendumSigned() {
		return corpAddendumSigned;
	}

	public void setCorpAddendumSigned(boolean corpAddendumSigned) {
		this.corpAddendumSigned = corpAddendumSigned;
	}

	public boolean isDoNotCalcInterest() {
		return doNotCalcInterest;
	}

	public void setDoNotCalcInterest(boolean doNotCalcInterest) {
		this.doNotCalcInterest = doNotCalcInterest;
	}

	public boolean isManpowerRep() {
		return manpowerRep;
	}

	public void setManpowerRep(boolean manpowerRep) {
		this.manpowerRep = manpowerRep;
	}

	public boolean isNational() {
		return national;
	}

	public void setNational(boolean national) {
		this.national = national;
	}

	public boolean isStopStatementDist() {
		return stopStatementDist;
	}

	public void setStopStatementDist(boolean stopStatementDist) {
		this.stopStatementDist = stopStatementDist;
	}

	/**
	 * setAgreementNr sits among the used-column accessors but writes a field from the write-only
	 * group.
	 */
	public void setAgreementNr(Long agreementNr) {
		this.agreementNr = agreementNr;
	}

	public boolean isPreAuthOverride() {
		return preAuthOverride;
	}

	public void setPreAuthOverride(boolean preAuthOverride) {
		this.preAuthOverride = preAuthOverride;
	}

	public String getAuthLimit() {
		return authLimit;
	}

	public void setAuthLimit(String authLimit) {
		this.authLimit = authLimit;
	}

	/**
	 * From here to setPayDaily, each setter stores one write-only column; overwriting a value
	 * leaves no trace in equals or hashCode.
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public void setAccountInitials(String accountInitials) {
		this.accountInitials = accountInitials;
	}

	public void setAccountSurname(String accountSurname) {
		this.accountSurname = accountSurname;
	}

	public void setHomeType(String homeType) {
		this.homeType = homeType;
	}

	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}

	public void setSettleMonthEnd(boolean settleMonthEnd) {
		this.settleMonthEnd = settleMonthEnd;
	}

	public void setSettleCalender(boolean settleCalender) {
		this.settleCalender = settleCalender;
	}

	public void setPayWeekly(boolean payWeekly) {
		this.payWeekly = payWeekly;
	}

	public void setPayDaily(boolean payDaily) {
		this.payDaily = payDaily;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Because getClass is compared, a subclass row never equals an instance of this class,
		// even with the same column values.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BulkAgreementCSVRowDTO other = (BulkAgreementCSVRowDTO) obj;
		// Primitive fields are boxed for Objects.equals, so 0 equals 0 and false equals false; the
		// two Date columns compare by their millisecond time under Date.equals.
		return Objects.equals(agreementKind, other.agreementKind) && Objects.equals(bankingNumber, other.bankingNumber) && Objects.equals(belongsToId, other.belongsToId) && Objects.equals(brokerId, other.brokerId) && Objects.equals(consultantCode, other.consultantCode) && Objects.equals(endDate, other.endDate) && Objects.equals(firstName, other.firstName) && Objects.equals(fitAndProperSegment, other.fitAndProperSegment) && Objects.equals(homeCode, other.homeCode) && Objects.equals(lastName, other.lastName) && Objects.equals(partyOid, other.partyOid) && Objects.equals(salesCategory, other.salesCategory) && Objects.equals(startDate, other.startDate) && Objects.equals(status, other.status) && Objects.equals(statusReason, other.statusReason) && Objects.equals(corpAddendumSigned, other.corpAddendumSigned) && Objects.equals(doNotCalcInterest, other.doNotCalcInterest) && Objects.equals(manpowerRep, other.manpowerRep) && Objects.equals(national, other.national) && Objects.equals(stopStatementDist, other.stopStatementDist) && Objects.equals(preAuthOverride, other.preAuthOverride) && Objects.equals(authLimit, other.authLimit);
	}

	@Override
	public int hashCode() {
		// Objects.hash counts a null column as 0, so a row whose text columns are all null still
		// hashes without error; this field list must stay in step with equals.
		return Objects.hash(agreementKind, bankingNumber, belongsToId, brokerId, consultantCode, endDate, firstName, fitAndProperSegment, homeCode, lastName, partyOid, salesCategory, startDate, status, statusReason, corpAddendumSigned, doNotCalcInterest, manpowerRep, national, stopStatementDist, preAuthOverride, authLimit);
	}
}
