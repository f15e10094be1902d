/*
 * Groups the party, the chosen agreement and the full agreement list of a user's context into one
 * serializable bean. Each getter returns the stored reference itself, so changes made to a
 * returned list show in this object. The list starts null, not empty, so readers check for null
 * before iterating.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.util.List;

import za.co.garvevan.dto.contracting.ResultAgreementDTO;

/**
 * The context the user works in: the party, its agreement and all agreements of the context.
 */
public class ContextDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ContextPartyDTO partyContextDTO;
	private ContextAgreementDTO agreementContextDTO;
	private List<ResultAgreementDTO> allAgreementsList;

	public ContextPartyDTO getPartyContextDTO() {
		return partyContextDTO;
	}

	public void setPartyContextDTO(ContextPartyDTO partyContextDTO) {
		this.partyContextDTO = partyContextDTO;
	}

	public ContextAgreementDTO getAgreementContextDTO() {
		return agreementContextDTO;
	}

	public void setAgreementContextDTO(ContextAgreementDTO agreementContextDTO) {
		this.agreementContextDTO = agreementContextDTO;
	}

	public List<ResultAgreementDTO> getAllAgreementsList() {
		return allAgreementsList;
	}

	public void setAllAgreementsList(List<ResultAgreementDTO> allAgreementsList) {
		this.allAgreementsList = allAgreementsList;
	}
}
