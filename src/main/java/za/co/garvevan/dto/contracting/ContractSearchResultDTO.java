/*
 * One row of a contract search. It carries policy, party and life-assured details, a product
 * reference with its type, the commission kind as both text and a number, and request and
 * authorisation details. It also holds a movement code and dates, and MPE amounts with a list of
 * individual MPE entries. Rows sort by executed date through compareTo, with unset dates first.
 * equals and hashCode compare every field by value, so two rows with the same executed date
 * compare as 0 yet are unequal when any other field differs. A TreeSet or TreeMap keyed by these
 * rows keeps only one row per executed date.
 */
package za.co.garvevan.dto.contracting;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * Contract search result data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ContractSearchResultDTO implements Serializable, Comparable<ContractSearchResultDTO> {
	private static final long serialVersionUID = 1L;
	private BigDecimal allocAmount;
	private String contIncInd;
	/**
	 * The only field compareTo reads. It may be null, and a null sorts before any set date.
	 */
	private Date executedDt;
	/**
	 * Boxed, so it may be null. The primitive hasHomePartyOid of ResultAgreementDTO reads 0 when
	 * unset instead.
	 */
	private Long hasHomePartyOid;
	/**
	 * Stored and returned as the same ArrayList instance. Two rows' lists are equal only when they
	 * hold equal MPEDTO entries in the same order.
	 */
	private ArrayList<MPEDTO> individualMPEDataList;
	private int productRefType;
	private long srsAgmtCode;
	private String authUacf;
	private String benefitTypeDesc;
	/**
	 * Objects.equals boxes this to Double, and Double.equals compares bit patterns. So NaN equals
	 * NaN, but 0.0 and -0.0 are unequal.
	 */
	private double commDiscFactor;
	private String commKind;
	/**
	 * The numeric kind is kept apart from the commKind text. Neither setter updates the other, so
	 * they can disagree.
	 */
	private int commKindValue;
	private BigDecimal dpeAmt;
	private String lifeAssuredName;
	private String movementCode;
	private Date movementEffDt;
	private BigDecimal mpeAmtpaidToDt;
	private BigDecimal mpeBalanceDue;
	private BigDecimal mpeNextPayAmt;
	private Date mpeNextPayDueDt;
	private int noOfMonths;
	private String partyName;
	private String policyRef;
	private Date policyStartDt;
	private String premFreq;
	private String productRef;
	private String reqStatus;
	private String reqUacf;
	private Date requestedDt;
	private BigDecimal ssfAmount;
	private long thirteenDigitCode;

	public BigDecimal getAllocAmount() {
		return allocAmount;
	}

	public void setAllocAmount(BigDecimal allocAmount) {
		this.allocAmount = allocAmount;
	}

	public String getContIncInd() {
		return contIncInd;
	}

	public void setContIncInd(String contIncInd) {
		this.contIncInd = contIncInd;
	}

	public Date getExecutedDt() {
		return executedDt;
	}

	public void setExecutedDt(Date executedDt) {
		this.executedDt = executedDt;
	}

	public Long getHasHomePartyOid() {
		return hasHomePartyOid;
	}

	public void setHasHomePartyOid(Long hasHomePartyOid) {
		this.hasHomePartyOid = hasHomePartyOid;
	}

	public ArrayList<MPEDTO> getIndividualMPEDataList() {
		return individualMPEDataList;
	}

	public void setIndividualMPEDataList(ArrayList<MPEDTO> individualMPEDataList) {
		this.individualMPEDataList = individualMPEDataList;
	}

	public int getProductRefType() {
		return productRefType;
	}

	public void setProductRefType(int productRefType) {
		this.productRefType = productRefType;
	}

	public long getSrsAgmtCode() {
		return srsAgmtCode;
	}

	public void setSrsAgmtCode(long srsAgmtCode) {
		this.srsAgmtCode = srsAgmtCode;
	}

	public String getAuthUacf() {
		return authUacf;
	}

	public void setAuthUacf(String authUacf) {
		this.authUacf = authUacf;
	}

	public String getBenefitTypeDesc() {
		return benefitTypeDesc;
	}

	public void setBenefitTypeDesc(String benefitTypeDesc) {
		this.benefitTypeDesc = benefitTypeDesc;
	}

	public double getCommDiscFactor() {
		return commDiscFactor;
	}

	public void setCommDiscFactor(double commDiscFactor) {
		this.commDiscFactor = commDiscFactor;
	}

	public String getCommKind() {
		return commKind;
	}

	public void setCommKind(String commKind) {
		this.commKind = commKind;
	}

	public int getCommKindValue() {
		return commKindValue;
	}

	public void setCommKindValue(int commKindValue) {
		this.commKindValue = commKindValue;
	}

	public BigDecimal getDpeAmt() {
		return dpeAmt;
	}

	public void setDpeAmt(BigDecimal dpeAmt) {
		this.dpeAmt = dpeAmt;
	}

	public String getLifeAssuredName() {
		return lifeAssuredName;
	}

	public void setLifeAssuredName(String lifeAssuredName) {
		this.lifeAssuredName = lifeAssuredName;
	}

	public String getMovementCode() {
		return movementCode;
	}

	public void setMovementCode(String movementCode) {
		this.movementCode = movementCode;
	}

	public Date getMovementEffDt() {
		return movementEffDt;
	}

	public void setMovementEffDt(Date movementEffDt) {
		this.movementEffDt = movementEffDt;
	}

	public BigDecimal getMpeAmtpaidToDt() {
		return mpeAmtpaidToDt;
	}

	public void setMpeAmtpaidToDt(BigDecimal mpeAmtpaidToDt) {
		this.mpeAmtpaidToDt = mpeAmtpaidToDt;
	}

	public BigDecimal getMpeBalanceDue() {
		return mpeBalanceDue;
	}

	public void setMpeBalanceDue(BigDecimal mpeBalanceDue) {
		this.mpeBalanceDue = mpeBalanceDue;
	}

	public BigDecimal getMpeNextPayAmt() {
		return mpeNextPayAmt;
	}

	public void setMpeNextPayAmt(BigDecimal mpeNextPayAmt) {
		this.mpeNextPayAmt = mpeNextPayAmt;
	}

	public Date getMpeNextPayDueDt() {
		return mpeNextPayDueDt;
	}

	public void setMpeNextPayDueDt(Date mpeNextPayDueDt) {
		this.mpeNextPayDueDt = mpeNextPayDueDt;
	}

	public int getNoOfMonths() {
		return noOfMonths;
	}

	public void setNoOfMonths(int noOfMonths) {
		this.noOfMonths = noOfMonths;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPolicyRef() {
		return policyRef;
	}

	public void setPolicyRef(String policyRef) {
		this.policyRef = policyRef;
	}

	public Date getPolicyStartDt() {
		return policyStartDt;
	}

	public void setPolicyStartDt(Date policyStartDt) {
		this.policyStartDt = policyStartDt;
	}

	public String getPremFreq() {
		return premFreq;
	}

	public void setPremFreq(String premFreq) {
		this.premFreq = premFreq;
	}

	public String getProductRef() {
		return productRef;
	}

	public void setProductRef(String productRef) {
		this.productRef = productRef;
	}

	public String getReqStatus() {
		return reqStatus;
	}

	public void setReqStatus(String reqStatus) {
		this.reqStatus = reqStatus;
	}

	public String getReqUacf() {
		return reqUacf;
	}

	public void setReqUacf(String reqUacf) {
		this.reqUacf = reqUacf;
	}

	public Date getRequestedDt() {
		return requestedDt;
	}

	public void setRequestedDt(Date requestedDt) {
		this.requestedDt = requestedDt;
	}

	public BigDecimal getSsfAmount() {
		return ssfAmount;
	}

	public void setSsfAmount(BigDecimal ssfAmount) {
		this.ssfAmount = ssfAmount;
	}

	public long getThirteenDigitCode() {
		return thirteenDigitCode;
	}

	public void setThirteenDigitCode(long thirteenDigitCode) {
		this.thirteenDigitCode = thirteenDigitCode;
	}

	/**
	 * The commission kind of the result as a number.
	 */
	public Integer retreiveCommKindValue() {
		// commKindValue is a primitive int, so the boxed result is never null and reads 0 when the
		// field was never set.
		return Integer.valueOf(commKindValue);
	}
	/**
	 * Orders by the date the transaction was executed; an unset value comes first.
	 */
	@Override
	public int compareTo(ContractSearchResultDTO other) {
		// A null date ranks first, and two nulls rank equal. Rows with a null, a later and an
		// earlier executed date sort as null, earlier, later.
		if (executedDt == null) {
			return other.executedDt == null ? 0 : -1;
		}
		// Only this row has a date, so it ranks after the other's null.
		if (other.executedDt == null) {
			return 1;
		}
		// Date.compareTo compares milliseconds. Two rows executed on the same day at different
		// times are ordered by time and do not tie.
		return executedDt.compareTo(other.executedDt);
	}

	/**
	 * Unlike compareTo, equality needs all fields to match. The BigDecimal amounts compare
	 * scale-sensitively, so 5.0 and 5.00 differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ContractSearchResultDTO other = (ContractSearchResultDTO) obj;
		return Objects.equals(allocAmount, other.allocAmount) && Objects.equals(contIncInd, other.contIncInd) && Objects.equals(executedDt, other.executedDt) && Objects.equals(hasHomePartyOid, other.hasHomePartyOid) && Objects.equals(individualMPEDataList, other.individualMPEDataList) && Objects.equals(productRefType, other.productRefType) && Objects.equals(srsAgmtCode, other.srsAgmtCode) && Objects.equals(authUacf, other.authUacf) && Objects.equals(benefitTypeDesc, other.benefitTypeDesc) && Objects.equals(commDiscFactor, other.commDiscFactor) && Objects.equals(commKind, other.commKind) && Objects.equals(commKindValue, other.commKindValue) && Objects.equals(dpeAmt, other.dpeAmt) && Objects.equals(lifeAssuredName, other.lifeAssuredName) && Objects.equals(movementCode, other.movementCode) && Objects.equals(movementEffDt, other.movementEffDt) && Objects.equals(mpeAmtpaidToDt, other.mpeAmtpaidToDt) && Objects.equals(mpeBalanceDue, other.mpeBalanceDue) && Objects.equals(mpeNextPayAmt, other.mpeNextPayAmt) && Objects.equals(mpeNextPayDueDt, other.mpeNextPayDueDt) && Objects.equals(noOfMonths, other.noOfMonths) && Objects.equals(partyName, other.partyName) && Objects.equals(policyRef, other.policyRef) && Objects.equals(policyStartDt, other.policyStartDt) && Objects.equals(premFreq, other.premFreq) && Objects.equals(productRef, other.productRef) && Objects.equals(reqStatus, other.reqStatus) && Objects.equals(reqUacf, other.reqUacf) && Objects.equals(requestedDt, other.requestedDt) && Objects.equals(ssfAmount, other.ssfAmount) && Objects.equals(thirteenDigitCode, other.thirteenDigitCode);
	}

	/**
	 * Hashes the same fields that equals compares, including each MPEDTO in the list, so equal
	 * rows always share a hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(allocAmount, contIncInd, executedDt, hasHomePartyOid, individualMPEDataList, productRefType, srsAgmtCode, authUacf, benefitTypeDesc, commDiscFactor, commKind, commKindValue, dpeAmt, lifeAssuredName, movementCode, movementEffDt, mpeAmtpaidToDt, mpeBalanceDue, mpeNextPayAmt, mpeNextPayDueDt, noOfMonths, partyName, policyRef, policyStartDt, premFreq, productRef, reqStatus, reqUacf, requestedDt, ssfAmount, thirteenDigitCode);
	}
}
