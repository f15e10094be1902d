/*
 * Holds a servicing panel: its oid, name and status code, branch and consultant fields, an
 * end-link action flag, a service type and the list of linked advisers. The GuiRequest tag ties
 * the class to three request kinds, panel creation and the two servicing relationship
 * maintenances; the adviser list carries the same three and serviceType only the two maintenance
 * kinds. Equality and hashing run over all twelve fields, reaching into each LinkedAdviserDTO.
 */
package za.co.garvevan.dto.agreement.SalesBCLinking;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Servicing panel data, as the business tier passes it between screens, converters and managers.
 */
@GuiRequest({
	RequestKindType.CreateServicingPanel, RequestKindType.MaintainCrossRegionServicingRelationships,
	RequestKindType.MaintainSingleRegionServicingRelationships })
public class ServicingPanelDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private long branchOID;
	private String consultantCode;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.CreateServicingPanel, RequestKindType.MaintainCrossRegionServicingRelationships,
		RequestKindType.MaintainSingleRegionServicingRelationships })
	private List<LinkedAdviserDTO> linkedAdvisersList;
	private long panelOID;
	// Boxed Boolean with three states; isEndLinkAction returns it as stored, so a caller unboxing
	// it into a boolean gets a NullPointerException when it was never set.
	private Boolean endLinkAction;
	private String branchName;
	// Boxed so it can be null, unlike branchOID and panelOID, which read 0 until set and so cannot
	// tell an unset oid from 0.
	private Long consultantAgreement;
	private String consultantName;
	private String mcccode;
	private String panelName;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainCrossRegionServicingRelationships, RequestKindType.MaintainSingleRegionServicingRelationships })
	private ServicingTypeDTO serviceType;
	private String statusCode;

	public long getBranchOID() {
		return branchOID;
	}

	public void setBranchOID(long branchOID) {
		this.branchOID = branchOID;
	}

	public String getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(String consultantCode) {
		this.consultantCode = consultantCode;
	}

	public List<LinkedAdviserDTO> getLinkedAdvisersList() {
		return linkedAdvisersList;
	}

	public void setLinkedAdvisersList(List<LinkedAdviserDTO> linkedAdvisersList) {
		this.linkedAdvisersList = linkedAdvisersList;
	}

	public long getPanelOID() {
		return panelOID;
	}

	public void setPanelOID(long panelOID) {
		this.panelOID = panelOID;
	}

	public Boolean isEndLinkAction() {
		return endLinkAction;
	}

	public void setEndLinkAction(Boolean endLinkAction) {
		this.endLinkAction = endLinkAction;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public Long getConsultantAgreement() {
		return consultantAgreement;
	}

	public void setConsultantAgreement(Long consultantAgreement) {
		this.consultantAgreement = consultantAgreement;
	}

	public String getConsultantName() {
		return consultantName;
	}

	public void setConsultantName(String consultantName) {
		this.consultantName = consultantName;
	}

	public String getMcccode() {
		return mcccode;
	}

	public void setMcccode(String mcccode) {
		this.mcccode = mcccode;
	}

	public String getPanelName() {
		return panelName;
	}

	public void setPanelName(String panelName) {
		this.panelName = panelName;
	}

	public ServicingTypeDTO getServiceType() {
		return serviceType;
	}

	public void setServiceType(ServicingTypeDTO serviceType) {
		this.serviceType = serviceType;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ServicingPanelDTO other = (ServicingPanelDTO) obj;
		// The adviser lists compare element by element in order with LinkedAdviserDTO.equals, so
		// two panels holding the same two advisers in swapped order are unequal; an empty list and
		// a null list are also unequal.
		return Objects.equals(branchOID, other.branchOID) && Objects.equals(consultantCode, other.consultantCode) && Objects.equals(linkedAdvisersList, other.linkedAdvisersList) && Objects.equals(panelOID, other.panelOID) && Objects.equals(endLinkAction, other.endLinkAction) && Objects.equals(branchName, other.branchName) && Objects.equals(consultantAgreement, other.consultantAgreement) && Objects.equals(consultantName, other.consultantName) && Objects.equals(mcccode, other.mcccode) && Objects.equals(panelName, other.panelName) && Objects.equals(serviceType, other.serviceType) && Objects.equals(statusCode, other.statusCode);
	}

	@Override
	public int hashCode() {
		// Hashes the same twelve fields; the list's hash combines every adviser's hash, so editing
		// any listed adviser changes the panel's hash.
		return Objects.hash(branchOID, consultantCode, linkedAdvisersList, panelOID, endLinkAction, branchName, consultantAgreement, consultantName, mcccode, panelName, serviceType, statusCode);
	}
}
