// Stand-in for the core system (outside this program): remote view of its party role manager.
package za.co.garvevan.party.process.partyrole;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.vo.PartyVO;

/**
 * Reads the party that plays a party role.
 */
public interface PartyRoleManager extends EJBObject {

	PartyVO getParty(ApplicationContext context, ObjectReference partyRole, short loadingOptions)
			throws RemoteException, MissingDataException, InvalidRolePlayerException, InvalidPartyRegException;
}
