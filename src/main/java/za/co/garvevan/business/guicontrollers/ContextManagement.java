package za.co.garvevan.business.guicontrollers;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.userprofiles.ContextAgreementDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.dto.userprofiles.ContextPartyDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.party.PartyType;

/**
 * Builds the party and agreement context that the screens work in.
 */
@Stateless
public class ContextManagement implements IContextManagement {

	@EJB
	IAgreementManagement agreementManagement;

	/**
	 * The party (its name and whether it is a person or an organisation), the agreement and every
	 * agreement of the party.
	 * 
	 * @throws DataNotFoundException
	 *             when the party has no agreements
	 */
	@Override
	public ContextDTO getContext(ResultPartyDTO party, ResultAgreementDTO agreement) throws DataNotFoundException {
		ContextPartyDTO partyContext = new ContextPartyDTO();
		partyContext.setName(party.getName());
		partyContext.setIntermediaryType((party.getTypeOid() == PartyType.PERSON.getType() ? PartyType.PERSON : PartyType.ORGANISATION).getDesc());

		ContextAgreementDTO agreementContext = new ContextAgreementDTO();
		agreementContext.setAgreementNumber(agreement.getAgreementNumber());
		agreementContext.setAgreementDivision(agreement.getAgreementDivision());

		ContextDTO context = new ContextDTO();
		context.setPartyContextDTO(partyContext);
		context.setAgreementContextDTO(agreementContext);
		context.setAllAgreementsList(agreementManagement.findAgreementWithParty(party.getPartyOid()));
		return context;
	}

	@Override
	public ResultAgreementDTO findAgreementWithSRSAgreementNr(long srsAgreementNr) throws DataNotFoundException {
		return agreementManagement.findAgreementWithSRSAgreementNr(srsAgreementNr);
	}
}
