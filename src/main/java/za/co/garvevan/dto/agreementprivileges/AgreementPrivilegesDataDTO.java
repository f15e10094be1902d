/*
 * Extends ExplicitAgreementDTO with eight more fields for an agreement privilege row: the creating
 * party id, agreement status and type, a name, a thirteen digit code, a further id, and the
 * viewer's name and job title. Status and type are plain strings with no check on their values.
 * equals and hashCode take in only the fields declared in this class.
 */
package za.co.garvevan.dto.agreementprivileges;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.dto.userprofiles.ExplicitAgreementDTO;

/**
 * Agreement privileges data data, as the business tier passes it between screens, converters and
 * managers.
 */
public class AgreementPrivilegesDataDTO extends ExplicitAgreementDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive long, so an unset creator reads as 0 rather than null.
	 */
	private long createdByPartyID;
	private String agreementStatus;
	private String agreementType;
	private String name;
	/**
	 * Held as a String, so leading zeros are kept, and nothing here checks that it really has
	 * thirteen digits.
	 */
	private String thirteenDigitCode;
	private String ucafID;
	private String viewerJobTitle;
	private String viewerName;

	public long getCreatedByPartyID() {
		return createdByPartyID;
	}

	public void setCreatedByPartyID(long createdByPartyID) {
		this.createdByPartyID = createdByPartyID;
	}

	public String getAgreementStatus() {
		return agreementStatus;
	}

	public void setAgreementStatus(String agreementStatus) {
		this.agreementStatus = agreementStatus;
	}

	public String getAgreementType() {
		return agreementType;
	}

	public void setAgreementType(String agreementType) {
		this.agreementType = agreementType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThirteenDigitCode() {
		return thirteenDigitCode;
	}

	public void setThirteenDigitCode(String thirteenDigitCode) {
		this.thirteenDigitCode = thirteenDigitCode;
	}

	public String getUcafID() {
		return ucafID;
	}

	public void setUcafID(String ucafID) {
		this.ucafID = ucafID;
	}

	public String getViewerJobTitle() {
		return viewerJobTitle;
	}

	public void setViewerJobTitle(String viewerJobTitle) {
		this.viewerJobTitle = viewerJobTitle;
	}

	public String getViewerName() {
		return viewerName;
	}

	public void setViewerName(String viewerName) {
		this.viewerName = viewerName;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AgreementPrivilegesDataDTO other = (AgreementPrivilegesDataDTO) obj;
		// Compares only the eight fields declared here and never calls super.equals, so two rows
		// that differ only in state held by ExplicitAgreementDTO compare equal; createdByPartyID
		// is boxed and compared by value.
		return Objects.equals(createdByPartyID, other.createdByPartyID) && Objects.equals(agreementStatus, other.agreementStatus) && Objects.equals(agreementType, other.agreementType) && Objects.equals(name, other.name) && Objects.equals(thirteenDigitCode, other.thirteenDigitCode) && Objects.equals(ucafID, other.ucafID) && Objects.equals(viewerJobTitle, other.viewerJobTitle) && Objects.equals(viewerName, other.viewerName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(createdByPartyID, agreementStatus, agreementType, name, thirteenDigitCode, ucafID, viewerJobTitle, viewerName);
	}
}
