// Stand-in for the core system (outside this program): local view of its party registration process object.
package za.co.garvevan.party.process.partyregistration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBLocalObject;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.namevalue.GenderVO;

/**
 * Reads a party's registrations (those of an agreement, or those of a type as
 * PartyRegistrationEJBLocal) and checks a registration number.
 */
public interface PartyRegistrationBPOLocal extends EJBLocalObject {

	ArrayList<PartyRegistrationVO> getPartyRegistrationForAgreementNumber(ApplicationContext context, long partyOid, long agreementNumber,
			long registrationType);

	boolean validatePartyRegistration(ApplicationContext context, PartyRegistrationVO registration, Date birthDate, GenderVO gender)
			throws InvalidDataException, MissingDataException;

	@SuppressWarnings("rawtypes")
	Collection getPartyRegistration(ApplicationContext context, long partyOid, long registrationType);
}
