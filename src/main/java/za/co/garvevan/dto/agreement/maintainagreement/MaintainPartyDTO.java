/*
 * Holds a party and its medical aid detail as edited for the six party maintenance request kinds
 * on the class, each beside a before image. Only partyDTO and medicalAidDetailDTO are tagged with
 * request kinds; the two before images carry no tag. All four fields are set independently through
 * their setters, and nothing here links an edited value to its before image. Equality and hashing
 * take in all four, so two instances with the same edits but different before images are unequal.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Maintain party data, as the business tier passes it between screens, converters and managers.
 */
@GuiRequest({
	RequestKindType.MaintainPartyDetails, RequestKindType.MaintainOrganisationKnownAsName,
	RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails,
	RequestKindType.MaintainPaymentDetails, RequestKindType.MaintainMedicalAidDetails })
public class MaintainPartyDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	// Tagged only for MaintainMedicalAidDetails, whereas partyDTO serves all six kinds on the
	// class.
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainMedicalAidDetails })
	private MedicalAidDetailDTO medicalAidDetailDTO;
	// Untagged counterpart to medicalAidDetailDTO; this class never fills it or compares it with
	// the edited value.
	private MedicalAidDetailDTO medicalAidDetailDTOBeforeImage;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainPartyDetails, RequestKindType.MaintainOrganisationKnownAsName,
		RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails,
		RequestKindType.MaintainPaymentDetails, RequestKindType.MaintainMedicalAidDetails })
	private PartyDTO partyDTO;
	// Untagged counterpart to partyDTO. Its accessors are spelled with a lower-case b,
	// getPartyDTObeforeImage and setPartyDTObeforeImage, unlike the medical aid pair, so callers
	// must match that spelling.
	private PartyDTO partyDTObeforeImage;

	public MedicalAidDetailDTO getMedicalAidDetailDTO() {
		return medicalAidDetailDTO;
	}

	public void setMedicalAidDetailDTO(MedicalAidDetailDTO medicalAidDetailDTO) {
		this.medicalAidDetailDTO = medicalAidDetailDTO;
	}

	public MedicalAidDetailDTO getMedicalAidDetailDTOBeforeImage() {
		return medicalAidDetailDTOBeforeImage;
	}

	public void setMedicalAidDetailDTOBeforeImage(MedicalAidDetailDTO medicalAidDetailDTOBeforeImage) {
		this.medicalAidDetailDTOBeforeImage = medicalAidDetailDTOBeforeImage;
	}

	public PartyDTO getPartyDTO() {
		return partyDTO;
	}

	public void setPartyDTO(PartyDTO partyDTO) {
		this.partyDTO = partyDTO;
	}

	public PartyDTO getPartyDTObeforeImage() {
		return partyDTObeforeImage;
	}

	public void setPartyDTObeforeImage(PartyDTO partyDTObeforeImage) {
		this.partyDTObeforeImage = partyDTObeforeImage;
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
		MaintainPartyDTO other = (MaintainPartyDTO) obj;
		// Compares all four fields, before images included; nulls match nulls.
		return Objects.equals(medicalAidDetailDTO, other.medicalAidDetailDTO) && Objects.equals(medicalAidDetailDTOBeforeImage, other.medicalAidDetailDTOBeforeImage) && Objects.equals(partyDTO, other.partyDTO) && Objects.equals(partyDTObeforeImage, other.partyDTObeforeImage);
	}

	@Override
	public int hashCode() {
		return Objects.hash(medicalAidDetailDTO, medicalAidDetailDTOBeforeImage, partyDTO, partyDTObeforeImage);
	}
}
