/*
 * Describes one adviser's link on a servicing panel: the adviser and the servicing consultant with
 * their oids, codes, names and sales categories, the branch and a second branch oid in
 * branchToOID, the service type, and start, end and status start dates. Only serviceType carries a
 * GuiRequestProperty tag. ServicingPanelDTO holds a list of these, so this class's equals decides
 * how two panels' adviser lists compare.
 */
package za.co.garvevan.dto.agreement.SalesBCLinking;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Linked adviser data, as the business tier passes it between screens, converters and managers.
 */
public class LinkedAdviserDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed, so an adviser with no agreement number can hold null, while the oid fields are
	 * primitive longs that read 0 until set.
	 */
	private Long agreementNumber;
	private long branchOID;
	private String adviserConsultantCode;
	private String adviserName;
	private long adviserOID;
	private String adviserSalesCat;
	private String adviserStatus;
	private String branchName;
	private long branchToOID;
	private String consultantCode;
	private long consultantOID;
	/**
	 * Dates are stored by reference, so a caller mutating the Date it passed in also changes this
	 * object's equality and hash.
	 */
	private Date endDate;
	private String salesCategory;
	/**
	 * The tag names only the cross-region and single-region servicing relationship request kinds,
	 * matching the tag on ServicingPanelDTO's serviceType.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainCrossRegionServicingRelationships, RequestKindType.MaintainSingleRegionServicingRelationships })
	private ServicingTypeDTO serviceType;
	private String servicingConsultantName;
	private Date startDate;
	private Date statusStartDate;

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public long getBranchOID() {
		return branchOID;
	}

	public void setBranchOID(long branchOID) {
		this.branchOID = branchOID;
	}

	public String getAdviserConsultantCode() {
		return adviserConsultantCode;
	}

	public void setAdviserConsultantCode(String adviserConsultantCode) {
		this.adviserConsultantCode = adviserConsultantCode;
	}

	public String getAdviserName() {
		return adviserName;
	}

	public void setAdviserName(String adviserName) {
		this.adviserName = adviserName;
	}

	public long getAdviserOID() {
		return adviserOID;
	}

	public void setAdviserOID(long adviserOID) {
		this.adviserOID = adviserOID;
	}

	public String getAdviserSalesCat() {
		return adviserSalesCat;
	}

	public void setAdviserSalesCat(String adviserSalesCat) {
		this.adviserSalesCat = adviserSalesCat;
	}

	public String getAdviserStatus() {
		return adviserStatus;
	}

	public void setAdviserStatus(String adviserStatus) {
		this.adviserStatus = adviserStatus;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public long getBranchToOID() {
		return branchToOID;
	}

	public void setBranchToOID(long branchToOID) {
		this.branchToOID = branchToOID;
	}

	public String getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(String consultantCode) {
		this.consultantCode = consultantCode;
	}

	public long getConsultantOID() {
		return consultantOID;
	}

	public void setConsultantOID(long consultantOID) {
		this.consultantOID = consultantOID;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(String salesCategory) {
		this.salesCategory = salesCategory;
	}

	/**
	 * Returns the stored ServicingTypeDTO itself, so setting its id or name through the returned
	 * object changes this adviser's equality too.
	 */
	public ServicingTypeDTO getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServicingTypeDTO serviceType) {
		this.serviceType = serviceType;
	}

	public String getServicingConsultantName() {
		return servicingConsultantName;
	}

	public void setServicingConsultantName(String servicingConsultantName) {
		this.servicingConsultantName = servicingConsultantName;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getStatusStartDate() {
		return statusStartDate;
	}

	public void setStatusStartDate(Date statusStartDate) {
		this.statusStartDate = statusStartDate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		LinkedAdviserDTO other = (LinkedAdviserDTO) obj;
		// Compares all seventeen fields; serviceType goes through ServicingTypeDTO.equals, so two
		// links identical but for a service type of (1, "Primary") versus (2, "Secondary") are
		// unequal, and a null agreementNumber only matches another null.
		return Objects.equals(agreementNumber, other.agreementNumber) && Objects.equals(branchOID, other.branchOID) && Objects.equals(adviserConsultantCode, other.adviserConsultantCode) && Objects.equals(adviserName, other.adviserName) && Objects.equals(adviserOID, other.adviserOID) && Objects.equals(adviserSalesCat, other.adviserSalesCat) && Objects.equals(adviserStatus, other.adviserStatus) && Objects.equals(branchName, other.branchName) && Objects.equals(branchToOID, other.branchToOID) && Objects.equals(consultantCode, other.consultantCode) && Objects.equals(consultantOID, other.consultantOID) && Objects.equals(endDate, other.endDate) && Objects.equals(salesCategory, other.salesCategory) && Objects.equals(serviceType, other.serviceType) && Objects.equals(servicingConsultantName, other.servicingConsultantName) && Objects.equals(startDate, other.startDate) && Objects.equals(statusStartDate, other.statusStartDate);
	}

	@Override
	public int hashCode() {
		// Hashes the same seventeen fields as equals; since ServicingPanelDTO hashes its adviser
		// list, changing any field of a listed adviser also changes the panel's hash.
		return Objects.hash(agreementNumber, branchOID, adviserConsultantCode, adviserName, adviserOID, adviserSalesCat, adviserStatus, branchName, branchToOID, consultantCode, consultantOID, endDate, salesCategory, serviceType, servicingConsultantName, startDate, statusStartDate);
	}
}
