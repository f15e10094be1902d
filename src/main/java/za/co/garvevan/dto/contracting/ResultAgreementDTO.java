/*
 * Describes an agreement found by a search, on top of the component, type, oid and name kept by
 * SearchResultBaseDataDTO. It adds the division, the agreement number, status as text and as a
 * type, start and end dates, branch, raw and formatted consultant code, sales category, brokerage
 * and the agreement it belongs to. Setting the agreement number also sets the inherited oid, so
 * getObjectReference builds its reference from that number. equals and hashCode compare only the
 * fields declared here. The inherited component, type, oid and name play no part.
 */
package za.co.garvevan.dto.contracting;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.common.SearchResultBaseDataDTO;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.ProductKindType;

/**
 * Result agreement data, as the business tier passes it between screens, converters and managers.
 */
public class ResultAgreementDTO extends SearchResultBaseDataDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private ProductKindType agreementDivision;
	/**
	 * Boxed, so null means no number. setAgreementNumber then sets the inherited oid to 0.
	 */
	private Long agreementNumber;
	private String agreementStatus;
	private AgreementStatusType agreementStatusType;
	/**
	 * A primitive long, unlike agreementNumber, so it reads 0 when not set.
	 */
	private long belongsToAgreementNr;
	private String branchName;
	private Long consultantCode;
	private String consultantCodeFormatted;
	private String salesCategory;
	private Date startDate;
	/**
	 * Held separately from agreementStatus and agreementStatusType. No setter derives one from the
	 * other.
	 */
	private boolean active;
	private String brokerageName;
	private Date endDate;
	/**
	 * A primitive long, so it reads 0 when unset. ContractSearchResultDTO holds the same name as a
	 * nullable Long.
	 */
	private long hasHomePartyOid;
	private String properAgreementNumber;
	private String statusReason;

	public ProductKindType getAgreementDivision() {
		return agreementDivision;
	}

	public void setAgreementDivision(ProductKindType agreementDivision) {
		this.agreementDivision = agreementDivision;
	}

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	/** Also the oid of the object found, so that the agreement is referred to by its number. */
	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
		// The ternary avoids unboxing a null into the long parameter of setOid, which would throw
		// NullPointerException. setAgreementNumber(1234L) makes getOid() return 1234, and
		// setAgreementNumber(null) makes it 0. A later direct setOid call replaces the oid without
		// touching agreementNumber.
		setOid(agreementNumber == null ? 0 : agreementNumber);
	}

	public String getAgreementStatus() {
		return agreementStatus;
	}

	public void setAgreementStatus(String agreementStatus) {
		this.agreementStatus = agreementStatus;
	}

	public AgreementStatusType getAgreementStatusType() {
		return agreementStatusType;
	}

	public void setAgreementStatusType(AgreementStatusType agreementStatusType) {
		this.agreementStatusType = agreementStatusType;
	}

	public long getBelongsToAgreementNr() {
		return belongsToAgreementNr;
	}

	public void setBelongsToAgreementNr(long belongsToAgreementNr) {
		this.belongsToAgreementNr = belongsToAgreementNr;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public Long getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(Long consultantCode) {
		this.consultantCode = consultantCode;
	}

	public String getConsultantCodeFormatted() {
		return consultantCodeFormatted;
	}

	public void setConsultantCodeFormatted(String consultantCodeFormatted) {
		this.consultantCodeFormatted = consultantCodeFormatted;
	}

	public String getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(String salesCategory) {
		this.salesCategory = salesCategory;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getBrokerageName() {
		return brokerageName;
	}

	public void setBrokerageName(String brokerageName) {
		this.brokerageName = brokerageName;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public long getHasHomePartyOid() {
		return hasHomePartyOid;
	}

	public void setHasHomePartyOid(long hasHomePartyOid) {
		this.hasHomePartyOid = hasHomePartyOid;
	}

	public String getProperAgreementNumber() {
		return properAgreementNumber;
	}

	public void setProperAgreementNumber(String properAgreementNumber) {
		this.properAgreementNumber = properAgreementNumber;
	}

	public String getStatusReason() {
		return statusReason;
	}

	public void setStatusReason(String statusReason) {
		this.statusReason = statusReason;
	}

	/**
	 * Inherited state is not compared. Two results whose own sixteen fields match but whose names
	 * or component and type oids differ are equal. The inherited oid takes part only indirectly,
	 * through agreementNumber.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ResultAgreementDTO other = (ResultAgreementDTO) obj;
		return Objects.equals(agreementDivision, other.agreementDivision) && Objects.equals(agreementNumber, other.agreementNumber) && Objects.equals(agreementStatus, other.agreementStatus) && Objects.equals(agreementStatusType, other.agreementStatusType) && Objects.equals(belongsToAgreementNr, other.belongsToAgreementNr) && Objects.equals(branchName, other.branchName) && Objects.equals(consultantCode, other.consultantCode) && Objects.equals(consultantCodeFormatted, other.consultantCodeFormatted) && Objects.equals(salesCategory, other.salesCategory) && Objects.equals(startDate, other.startDate) && Objects.equals(active, other.active) && Objects.equals(brokerageName, other.brokerageName) && Objects.equals(endDate, other.endDate) && Objects.equals(hasHomePartyOid, other.hasHomePartyOid) && Objects.equals(properAgreementNumber, other.properAgreementNumber) && Objects.equals(statusReason, other.statusReason);
	}

	/**
	 * Hashes the same sixteen fields that equals compares, so changes to the inherited fields
	 * never alter the hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(agreementDivision, agreementNumber, agreementStatus, agreementStatusType, belongsToAgreementNr, branchName, consultantCode, consultantCodeFormatted, salesCategory, startDate, active, brokerageName, endDate, hasHomePartyOid, properAgreementNumber, statusReason);
	}
}
