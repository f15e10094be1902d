/*
 * Carries one row that links an adviser to a branch and a servicing consultant, with agreement
 * numbers, a service type and link start and end dates. It is a plain mutable holder: each field
 * has a getter and a setter that store values as given, with no checks. There is no equals or
 * hashCode, so instances compare by identity.
 */
package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;
import java.util.Date;

/**
 * An adviser linked to a servicing panel, with the branch and the servicing consultant.
 */
public class AdviserDetailFLO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Identifiers and agreement numbers are boxed Longs and read as null when unset.
	 */
	private Long adviserOID;
	private String adviserName;
	private Long adviserAgreement;
	private Long branchOID;
	private String branchName;
	private Long consultantOID;
	private String consultantName;
	private Long consultantAgreement;
	/**
	 * This is a primitive int, so an unset service type reads as 0 and cannot be told apart from a
	 * stored 0.
	 */
	private int serviceType;
	/**
	 * The link dates are held by reference, so a Date changed after it is set also changes this
	 * row.
	 */
	private Date linkStartDate;
	private Date linkEndDate;

	public Long getAdviserOID() {
		return adviserOID;
	}

	public void setAdviserOID(Long adviserOID) {
		this.adviserOID = adviserOID;
	}

	public String getAdviserName() {
		return adviserName;
	}

	public void setAdviserName(String adviserName) {
		this.adviserName = adviserName;
	}

	public Long getAdviserAgreement() {
		return adviserAgreement;
	}

	public void setAdviserAgreement(Long adviserAgreement) {
		this.adviserAgreement = adviserAgreement;
	}

	public Long getBranchOID() {
		return branchOID;
	}

	public void setBranchOID(Long branchOID) {
		this.branchOID = branchOID;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public Long getConsultantOID() {
		return consultantOID;
	}

	public void setConsultantOID(Long consultantOID) {
		this.consultantOID = consultantOID;
	}

	public String getConsultantName() {
		return consultantName;
	}

	public void setConsultantName(String consultantName) {
		this.consultantName = consultantName;
	}

	public Long getConsultantAgreement() {
		return consultantAgreement;
	}

	public void setConsultantAgreement(Long consultantAgreement) {
		this.consultantAgreement = consultantAgreement;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public Date getLinkStartDate() {
		return linkStartDate;
	}

	public void setLinkStartDate(Date linkStartDate) {
		this.linkStartDate = linkStartDate;
	}

	public Date getLinkEndDate() {
		return linkEndDate;
	}

	public void setLinkEndDate(Date linkEndDate) {
		this.linkEndDate = linkEndDate;
	}
}
