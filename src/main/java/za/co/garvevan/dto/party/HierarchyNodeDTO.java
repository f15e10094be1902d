/*
 * Extends OrganisationDTO into a sales hierarchy node with a branch code, cost centre, external
 * type, node type, channel, termination date and MI reporting details. It also holds three lists
 * of dated links: linked employees, parent nodes and linked LBFNDP nodes. The class-level
 * GuiRequest tag names five hierarchy-node request kinds, and individual fields carry
 * GuiRequestProperty tags for the subset of kinds they belong to. equals and hashCode chain upward
 * through OrganisationDTO into PartyDTO, so a node's equality covers party, organisation and node
 * fields together.
 */
package za.co.garvevan.dto.party;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.OrganisationExternalTypeEnumDTO;
import za.co.garvevan.dto.hierarchy.MIReportingDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * An organisation that is a node of the sales hierarchy.
 */
@GuiRequest({
	RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.MaintainHierarchyNodeContactDetails,
	RequestKindType.MaintainHierarchyNodeMIDetails, RequestKindType.ReactivateHierarchyNode,
	RequestKindType.TerminateHierarchyNode })
public class HierarchyNodeDTO extends OrganisationDTO {
	private static final long serialVersionUID = 1L;
	private String branchCode;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private CostCenterDBEnumDTO costCenter;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private OrganisationExternalTypeEnumDTO externalType;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private List<HierarchyEmployeeLinkDTO> linkedEmployees;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private List<HierarchyNodeLinkDTO> parents;
	// terminationDate, branchCode, channel and linkedLBFNDP carry no request-kind tag, unlike the
	// node fields around them.
	private Date terminationDate;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainHierarchyNodeDetails, RequestKindType.TerminateHierarchyNode, RequestKindType.ReactivateHierarchyNode })
	private IDValueDTO type;
	private ResultPartyDTO channel;
	private List<HierarchyLBFNDPLinkDTO> linkedLBFNDP;
	// Unlike the other tagged node fields, this one is tagged only for
	// MaintainHierarchyNodeMIDetails, the same kind for which MIReportingDTO tags its branch
	// category.
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainHierarchyNodeMIDetails })
	private MIReportingDTO miReportingDTO;

	public String getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(String branchCode) {
		this.branchCode = branchCode;
	}

	public CostCenterDBEnumDTO getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(CostCenterDBEnumDTO costCenter) {
		this.costCenter = costCenter;
	}

	public OrganisationExternalTypeEnumDTO getExternalType() {
		return externalType;
	}

	public void setExternalType(OrganisationExternalTypeEnumDTO externalType) {
		this.externalType = externalType;
	}

	public List<HierarchyEmployeeLinkDTO> getLinkedEmployees() {
		return linkedEmployees;
	}

	// The list is stored by reference, so later changes a caller makes to it show up in this node
	// and in its equals and hashCode; the other list setters behave the same way.
	public void setLinkedEmployees(List<HierarchyEmployeeLinkDTO> linkedEmployees) {
		this.linkedEmployees = linkedEmployees;
	}

	public List<HierarchyNodeLinkDTO> getParents() {
		return parents;
	}

	public void setParents(List<HierarchyNodeLinkDTO> parents) {
		this.parents = parents;
	}

	public Date getTerminationDate() {
		return terminationDate;
	}

	public void setTerminationDate(Date terminationDate) {
		this.terminationDate = terminationDate;
	}

	public IDValueDTO getType() {
		return type;
	}

	public void setType(IDValueDTO type) {
		this.type = type;
	}

	public ResultPartyDTO getChannel() {
		return channel;
	}

	public void setChannel(ResultPartyDTO channel) {
		this.channel = channel;
	}

	public List<HierarchyLBFNDPLinkDTO> getLinkedLBFNDP() {
		return linkedLBFNDP;
	}

	public void setLinkedLBFNDP(List<HierarchyLBFNDPLinkDTO> linkedLBFNDP) {
		this.linkedLBFNDP = linkedLBFNDP;
	}

	public MIReportingDTO getMiReportingDTO() {
		return miReportingDTO;
	}

	public void setMiReportingDTO(MIReportingDTO miReportingDTO) {
		this.miReportingDTO = miReportingDTO;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// Delegates to OrganisationDTO.equals, which in turn calls PartyDTO.equals, so all three
		// layers must match before the node fields are compared.
		if (!super.equals(obj)) {
			return false;
		}
		HierarchyNodeDTO other = (HierarchyNodeDTO) obj;
		// Lists compare element by element in order, so the same links in a different order make
		// two nodes unequal, and a null list never equals an empty one. miReportingDTO compares by
		// identity because MIReportingDTO does not override equals.
		return Objects.equals(branchCode, other.branchCode) && Objects.equals(costCenter, other.costCenter) && Objects.equals(externalType, other.externalType) && Objects.equals(linkedEmployees, other.linkedEmployees) && Objects.equals(parents, other.parents) && Objects.equals(terminationDate, other.terminationDate) && Objects.equals(type, other.type) && Objects.equals(channel, other.channel) && Objects.equals(linkedLBFNDP, other.linkedLBFNDP) && Objects.equals(miReportingDTO, other.miReportingDTO);
	}

	@Override
	public int hashCode() {
		// super.hashCode() is OrganisationDTO's hash, which is itself built on PartyDTO's, so the
		// hash spans every field that equals compares.
		return Objects.hash(super.hashCode(), branchCode, costCenter, externalType, linkedEmployees, parents, terminationDate, type, channel, linkedLBFNDP, miReportingDTO);
	}
}
