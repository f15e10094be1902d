/*
 * Holds one agreement's extended details as a plain bean, with a private field, a getter and a
 * setter for each value and no logic of its own. The property names agreementNumber, consCode,
 * status, statusCode and statusStartDate match column aliases that AgreementSql.agreements
 * selects.
 */
package za.co.garvevan.persistence.agreement;

import java.util.Date;

/**
 * Read-only row: an agreement with its kind, codes, status, dates, sales category, home and
 * hierarchy links and tenure, as the intermediary service reports it.
 */
public class AgreementExtendedDetailFLO {
	/**
	 * This is a primitive long, so it reads 0 until it is set, and a real 0 cannot be told apart
	 * from an unset value. The same holds for consCode and statusCode. Every wrapper-typed field
	 * reads null until it is set.
	 */
	private long agreementNumber;
	private Integer kind;
	private long consCode;
	/**
	 * This holds the status name, which AgreementSql.agreements takes from ACTUALLIFECYCLESTATUS.
	 * The matching status id goes into statusCode.
	 */
	private String status;
	private long statusCode;
	/**
	 * In AgreementSql.agreements this date is the STARTDATE of the agreement's status row whose
	 * ENDDATE is null.
	 */
	private Date statusStartDate;
	private String statusReason;
	private Date statusReasonStartDate;
	private Date startDate;
	private String salesCategory;
	/**
	 * These three links are Long, so an agreement with no home party or no related agreement can
	 * keep null here instead of 0.
	 */
	private Long hasHomePartyOid;
	private Long belongsToAgmNr;
	private Long managedByAgmNr;
	/**
	 * Both addendum numbers are Integer and can therefore be null.
	 */
	private Integer addendum;
	private Integer belongsToAddendum;
	private Long manpower;
	private String limraTenure;

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Integer getKind() {
		return kind;
	}

	public void setKind(Integer kind) {
		this.kind = kind;
	}

	public long getConsCode() {
		return consCode;
	}

	public void setConsCode(long consCode) {
		this.consCode = consCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(long statusCode) {
		this.statusCode = statusCode;
	}

	public Date getStatusStartDate() {
		return statusStartDate;
	}

	public void setStatusStartDate(Date statusStartDate) {
		this.statusStartDate = statusStartDate;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	public Date getStatusReasonStartDate() {
		return statusReasonStartDate;
	}

	public void setStatusReasonStartDate(Date statusReasonStartDate) {
		this.statusReasonStartDate = statusReasonStartDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(String salesCategory) {
		this.salesCategory = salesCategory;
	}

	public Long getHasHomePartyOid() {
		return hasHomePartyOid;
	}

	public void setHasHomePartyOid(Long hasHomePartyOid) {
		this.hasHomePartyOid = hasHomePartyOid;
	}

	public Long getBelongsToAgmNr() {
		return belongsToAgmNr;
	}

	public void setBelongsToAgmNr(Long belongsToAgmNr) {
		this.belongsToAgmNr = belongsToAgmNr;
	}

	public Long getManagedByAgmNr() {
		return managedByAgmNr;
	}

	public void setManagedByAgmNr(Long managedByAgmNr) {
		this.managedByAgmNr = managedByAgmNr;
	}

	public Integer getAddendum() {
		return addendum;
	}

	public void setAddendum(Integer addendum) {
		this.addendum = addendum;
	}

	public Integer getBelongsToAddendum() {
		return belongsToAddendum;
	}

	public void setBelongsToAddendum(Integer belongsToAddendum) {
		this.belongsToAddendum = belongsToAddendum;
	}

	public Long getManpower() {
		return manpower;
	}

	public void setManpower(Long manpower) {
		this.manpower = manpower;
	}

	public String getLimraTenure() {
		return limraTenure;
	}

	public void setLimraTenure(String limraTenure) {
		this.limraTenure = limraTenure;
	}
}
