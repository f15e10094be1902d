package za.co.garvevan.business.hierarchy.vo;

import java.util.List;

import za.co.garvevan.party.vo.PartyVO;

/**
 * Mutable holder read by the integration transformers. Any field may be null; setters store the
 * given lists without copying, so the caller and this object share them.
 */
public class HierarchyNodeVO {

	/*
	 * The party.
	 */
	private PartyVO partyVO;
	/*
	 * The costCenter.
	 */
	private String costCenter;
	
	/*
	 * The Node where this node resides.
	 */
	private PartyVO isPartOf;
	
	/*
	 * This node's person running this node.
	 */
	private List <PartyVO> isRunBy;
	
	/*
	 * This nodes reporting levels.
	 */
	private List <PartyVO> isAdministeredBy;
	
	/*
	 * This nodes's supervisors.
	 */
	private List <SupervisorRoleNodeVO> isSupervisedBy;
	
	/*
	 * This nodes's compliance people.
	 */
	private List<PartyVO> hasComplienceOfficer;

	/**
	 * A primitive, so it reads 0 when never set. The branch request transformer copies it into the
	 * message from the last node in the request.
	 */
	private long consultantCode;

	public long getConsultantCode() {
		return consultantCode;
	}
	public void setConsultantCode(long consultantCode) {
		this.consultantCode = consultantCode;
	}
	/**
	 * @return the costCenter
	 */
	public String getCostCenter() {
		return costCenter;
	}
	/**
	 * @param costCenter the costCenter to set
	 */
	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}
	/**
	 * @return the partyVO
	 */
	public PartyVO getPartyVO() {
		return partyVO;
	}
	/**
	 * @param partyVO the partyVO to set
	 */
	public void setPartyVO(PartyVO partyVO) {
		this.partyVO = partyVO;
	}
	/**
	 * @return the isAdministeredBy
	 */
	public List<PartyVO> getIsAdministeredBy() {
		// Returns the stored list itself; changes made through it change this node.
		return isAdministeredBy;
	}
	/**
	 * @param isAdministeredBy the isAdministeredBy to set
	 */
	public void setIsAdministeredBy(List<PartyVO> isAdministeredBy) {
		this.isAdministeredBy = isAdministeredBy;
	}
	/**
	 * @return the isRunBy
	 */
	public List<PartyVO> getIsRunBy() {
		return isRunBy;
	}
	/**
	 * @param isRunBy the isRunBy to set
	 */
	public void setIsRunBy(List<PartyVO> isRunBy) {
		this.isRunBy = isRunBy;
	}
	/**
	 * @return the isPartOf
	 */
	public PartyVO getIsPartOf() {
		return isPartOf;
	}
	/**
	 * @param isPartOf the isPartOf to set
	 */
	public void setIsPartOf(PartyVO isPartOf) {
		this.isPartOf = isPartOf;
	}
	/**
	 * @return the isSupervisedBy
	 */
	public List<SupervisorRoleNodeVO> getIsSupervisedBy() {
		return isSupervisedBy;
	}
	/**
	 * @param isSupervisedBy the isSupervisedBy to set
	 */
	public void setIsSupervisedBy(List <SupervisorRoleNodeVO> isSupervisedBy) {
		this.isSupervisedBy = isSupervisedBy;
	}
	/**
	 * @return the hasComplienceOfficer
	 */
	public List<PartyVO> getHasComplienceOfficer() {
		return hasComplienceOfficer;
	}
	/**
	 * @param hasComplienceOfficer the hasComplienceOfficer to set
	 */
	public void setHasComplienceOfficer(List<PartyVO> hasComplienceOfficer) {
		this.hasComplienceOfficer = hasComplienceOfficer;
	}
}
