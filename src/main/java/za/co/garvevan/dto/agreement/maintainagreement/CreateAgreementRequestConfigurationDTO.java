package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;

/**
 * Create agreement request configuration data, as the business tier passes it between screens,
 * converters and managers.
 */
public class CreateAgreementRequestConfigurationDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private MaintainAgreementDTO maintainAgreementDTO;
	private MaintainPartyDTO maintainPartyDTO;

	public CreateAgreementRequestConfigurationDTO() {
	}

	public CreateAgreementRequestConfigurationDTO(MaintainAgreementDTO maintainAgreementDTO, MaintainPartyDTO maintainPartyDTO) {
		this.maintainAgreementDTO = maintainAgreementDTO;
		this.maintainPartyDTO = maintainPartyDTO;
	}

	public MaintainAgreementDTO getMaintainAgreementDTO() {
		return maintainAgreementDTO;
	}

	public void setMaintainAgreementDTO(MaintainAgreementDTO maintainAgreementDTO) {
		this.maintainAgreementDTO = maintainAgreementDTO;
	}

	public MaintainPartyDTO getMaintainPartyDTO() {
		return maintainPartyDTO;
	}

	public void setMaintainPartyDTO(MaintainPartyDTO maintainPartyDTO) {
		this.maintainPartyDTO = maintainPartyDTO;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		CreateAgreementRequestConfigurationDTO other = (CreateAgreementRequestConfigurationDTO) obj;
		return Objects.equals(maintainAgreementDTO, other.maintainAgreementDTO) && Objects.equals(maintainPartyDTO, other.maintainPartyDTO);
	}

	@Override
	public int hashCode() {
		return Objects.hash(maintainAgreementDTO, maintainPartyDTO);
	}
}
