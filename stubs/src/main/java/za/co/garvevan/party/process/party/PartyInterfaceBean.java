// Stand-in for the core system (outside this program): its party interface, behind PartyInterfaceHome.
package za.co.garvevan.party.process.party;

import java.util.Collection;
import java.util.Date;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.process.partyregistration.PartyRegistrationBPOBean;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.vo.DirectiveVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.namevalue.GenderVO;

/**
 * Reads a party's registrations and the directive history of a tax registration from the PARTY
 * tables (PartyStore), and checks registration numbers as the registration process object does.
 */
@Stateless
@RemoteHome(PartyInterfaceHome.class)
public class PartyInterfaceBean {

	/**
	 * @return the party's registrations of the type that hold at the context's dates, with their
	 *         details (BBBEE, medical aid, directives, FAIS categories)
	 */
	public Collection<PartyRegistrationVO> getPartyRegistration(ApplicationContext context, ObjectReference party, TypeVO registrationType) {
		return PartyStore.registrations(PartyStore.at(context), party.getObjectOid(), registrationType.getOid(), null);
	}

	/**
	 * @return every directive of the registration known at the context's knowledge date
	 */
	public DirectiveVO[] getDirectiveHistory(ObjectReference registration, ApplicationContext context) {
		return PartyStore.directiveHistory(context.getKnowledgeDate(), registration.getObjectOid()).toArray(new DirectiveVO[0]);
	}

	public boolean validatePartyRegistration(ApplicationContext context, PartyRegistrationVO registration, Date birthDate, GenderVO gender)
			throws InvalidDataException, MissingDataException {
		return PartyRegistrationBPOBean.isValid(registration, birthDate, gender);
	}
}
