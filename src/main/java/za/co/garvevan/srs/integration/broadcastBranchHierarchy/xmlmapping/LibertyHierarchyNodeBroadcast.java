/*
 * Maps one node of the hierarchy broadcast: the node's own party and cost centre, its parent link
 * through LibertyIsPartOfVO, and the single party that runs it. It also holds three repeated party
 * lists for administrators, supervisors and compliance officers. LibertyCOMMAND collects these
 * nodes in its list. JAXB writes the fields directly in the propOrder sequence, and null single
 * values are left out.
 */
package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One hierarchy node: its party, cost centre, parent party and the parties that run, administer
 * and supervise it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyHierarchyNodeBroadcast", propOrder = {"partyVO", "costCentre", "isPartOfVO", "isRunBy", "isAdministeredBy", "isSupervisedBy", "hasComplienceOfficer"})
public class LibertyHierarchyNodeBroadcast {

	@XmlElement(name = "PartyVO")
	private LibertyPartyVO partyVO;
	@XmlElement(name = "CostCentre")
	private String costCentre;
	@XmlElement(name = "IsPartOfVO")
	private LibertyIsPartOfVO isPartOfVO;
	// Only one party fills this role, and it has a setter, unlike the three list roles below.
	@XmlElement(name = "IsRunBy")
	private LibertyPartyVO isRunBy;
	// Each list writes one element per party with no wrapper. Two administrators give two
	// IsAdministeredBy elements, and an empty list gives none.
	@XmlElement(name = "IsAdministeredBy")
	private List<LibertyPartyVO> isAdministeredBy;
	@XmlElement(name = "IsSupervisedBy")
	private List<LibertyPartyVO> isSupervisedBy;
	@XmlElement(name = "HasComplienceOfficer")
	private List<LibertyPartyVO> hasComplienceOfficer;

	public LibertyPartyVO getPartyVO() {
		return partyVO;
	}

	public void setPartyVO(LibertyPartyVO partyVO) {
		this.partyVO = partyVO;
	}

	public String getCostCentre() {
		return costCentre;
	}

	public void setCostCentre(String costCentre) {
		this.costCentre = costCentre;
	}

	public LibertyIsPartOfVO getIsPartOfVO() {
		return isPartOfVO;
	}

	public void setIsPartOfVO(LibertyIsPartOfVO isPartOfVO) {
		this.isPartOfVO = isPartOfVO;
	}

	public LibertyPartyVO getIsRunBy() {
		return isRunBy;
	}

	public void setIsRunBy(LibertyPartyVO isRunBy) {
		this.isRunBy = isRunBy;
	}

	// The list getters have no setters, never return null and hand back the live list, so parties
	// are added through them.
	public List<LibertyPartyVO> getIsAdministeredBy() {
		if (isAdministeredBy == null) {
			isAdministeredBy = new ArrayList<LibertyPartyVO>();
		}
		return isAdministeredBy;
	}

	public List<LibertyPartyVO> getIsSupervisedBy() {
		if (isSupervisedBy == null) {
			isSupervisedBy = new ArrayList<LibertyPartyVO>();
		}
		return isSupervisedBy;
	}

	// The field, getter and XML name all keep the spelling Complience, so receivers must expect
	// HasComplienceOfficer exactly.
	public List<LibertyPartyVO> getHasComplienceOfficer() {
		if (hasComplienceOfficer == null) {
			hasComplienceOfficer = new ArrayList<LibertyPartyVO>();
		}
		return hasComplienceOfficer;
	}
}
