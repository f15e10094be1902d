/*
 * Groups the workflow, the fais license details and the agreement context that a
 * MaintainFAISLicense or MaintainFAISLicenseStatus request works on. The three are plain settable
 * fields, and equality and hashing cover all of them.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.dto.agreement.AgreementContextDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Maintain fais license data, as the business tier passes it between screens, converters and
 * managers.
 */
@GuiRequest({ RequestKindType.MaintainFAISLicense, RequestKindType.MaintainFAISLicenseStatus })
public class MaintainFAISLicenseDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	// Each of the three fields is tagged with the same two request kinds as the class annotation;
	// a field added for these requests would need the same tag to match.
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFAISLicense, RequestKindType.MaintainFAISLicenseStatus })
	private WorkflowDTO workflowDTO;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFAISLicense, RequestKindType.MaintainFAISLicenseStatus })
	private FAISLicenseDTO faisLicenseDTO;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainFAISLicense, RequestKindType.MaintainFAISLicenseStatus })
	private AgreementContextDTO agreementContextDTO;

	// Leaves all three fields null.
	public MaintainFAISLicenseDTO() {
	}

	// Stores the three references as given, with no null checks, so any of them may arrive null.
	public MaintainFAISLicenseDTO(WorkflowDTO workflowDTO, FAISLicenseDTO faisLicenseDTO, AgreementContextDTO agreementContextDTO) {
		this.workflowDTO = workflowDTO;
		this.faisLicenseDTO = faisLicenseDTO;
		this.agreementContextDTO = agreementContextDTO;
	}

	public WorkflowDTO getWorkflowDTO() {
		return workflowDTO;
	}

	public void setWorkflowDTO(WorkflowDTO workflowDTO) {
		this.workflowDTO = workflowDTO;
	}

	public FAISLicenseDTO getFaisLicenseDTO() {
		return faisLicenseDTO;
	}

	public void setFaisLicenseDTO(FAISLicenseDTO faisLicenseDTO) {
		this.faisLicenseDTO = faisLicenseDTO;
	}

	public AgreementContextDTO getAgreementContextDTO() {
		return agreementContextDTO;
	}

	public void setAgreementContextDTO(AgreementContextDTO agreementContextDTO) {
		this.agreementContextDTO = agreementContextDTO;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass comparison, so a subclass instance is never equal to this type.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		MaintainFAISLicenseDTO other = (MaintainFAISLicenseDTO) obj;
		// Null fields match null fields through Objects.equals, so two instances made with the
		// no-argument constructor are equal.
		return Objects.equals(workflowDTO, other.workflowDTO) && Objects.equals(faisLicenseDTO, other.faisLicenseDTO) && Objects.equals(agreementContextDTO, other.agreementContextDTO);
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields that equals compares, so equal instances give equal hash
		// codes.
		return Objects.hash(workflowDTO, faisLicenseDTO, agreementContextDTO);
	}
}
