package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;

/**
 * Terminate agreement request configuration data, as the business tier passes it between screens,
 * converters and managers.
 */
public class TerminateAgreementRequestConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;
	private MaintainAgreementDTO maintainAgreementDTO;

	public TerminateAgreementRequestConfiguration() {
	}

	public TerminateAgreementRequestConfiguration(MaintainAgreementDTO maintainAgreementDTO) {
		this.maintainAgreementDTO = maintainAgreementDTO;
	}

	public MaintainAgreementDTO getMaintainAgreementDTO() {
		return maintainAgreementDTO;
	}

	public void setMaintainAgreementDTO(MaintainAgreementDTO maintainAgreementDTO) {
		this.maintainAgreementDTO = maintainAgreementDTO;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		TerminateAgreementRequestConfiguration other = (TerminateAgreementRequestConfiguration) obj;
		return Objects.equals(maintainAgreementDTO, other.maintainAgreementDTO);
	}

	@Override
	public int hashCode() {
		return Objects.hash(maintainAgreementDTO);
	}
}
