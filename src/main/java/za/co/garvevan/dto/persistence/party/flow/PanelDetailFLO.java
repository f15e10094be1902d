/*
 * Carries one row that describes a servicing panel: its branch name, status and service codes,
 * mcccode, consultant details, and effective-from and effective-to dates. Each field has a plain
 * getter and setter with no validation. There is no equals or hashCode, so two rows with the same
 * values are still different objects.
 */
package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;
import java.util.Date;

/**
 * A servicing panel with its branch, status and consultant.
 */
public class PanelDetailFLO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The OIDs, the consultant agreement and the consultant code are boxed Longs, null until set.
	 */
	private Long panelOID;
	private String panelName;
	private String branchName;
	/**
	 * statusCode and serviceType are primitive ints, so each reads as 0 when never set.
	 */
	private int statusCode;
	private int serviceType;
	private String mcccode;
	private Long consultantOID;
	private String consultantName;
	private Long consultantAgreement;
	private Long consultantCode;
	/**
	 * Effective dates are stored by reference without copying.
	 */
	private Date effectiveFrom;
	private Date effectiveTo;

	public Long getPanelOID() {
		return panelOID;
	}

	public void setPanelOID(Long panelOID) {
		this.panelOID = panelOID;
	}

	public String getPanelName() {
		return panelName;
	}

	public void setPanelName(String panelName) {
		this.panelName = panelName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getMcccode() {
		return mcccode;
	}

	public void setMcccode(String mcccode) {
		this.mcccode = mcccode;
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

	public Long getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(Long consultantCode) {
		this.consultantCode = consultantCode;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}
}
