// Stand-in for the core system (outside this program): remote view of its party interface.
package za.co.garvevan.party.process.party;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBObject;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.vo.DirectiveVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.namevalue.GenderVO;

/**
 * Reads a party's registrations of a type and the directive history of a tax registration, and
 * checks a registration number (with the birth date and gender where the number encodes them).
 */
public interface PartyInterface extends EJBObject {

	@SuppressWarnings("rawtypes")
	Collection getPartyRegistration(ApplicationContext context, ObjectReference party, TypeVO registrationType) throws RemoteException;

	DirectiveVO[] getDirectiveHistory(ObjectReference registration, ApplicationContext context) throws RemoteException;

	boolean validatePartyRegistration(ApplicationContext context, PartyRegistrationVO registration, Date birthDate, GenderVO gender)
			throws RemoteException, InvalidDataException, MissingDataException;
}
