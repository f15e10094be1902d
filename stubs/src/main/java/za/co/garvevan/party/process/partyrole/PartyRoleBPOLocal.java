// Stand-in for the core system (outside this program): local view of its party role process object.
package za.co.garvevan.party.process.partyrole;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;

/**
 * Finds the party roles of a type that an agreement has (as PartyRoleEJBLocal), and the contexts
 * (such as the agreements) of the roles that the parties below a party in its hierarchy play.
 */
public interface PartyRoleBPOLocal extends EJBLocalObject {

	@SuppressWarnings("rawtypes")
	Collection getRolePlayers(ApplicationContext context, long agreementNumber, TypeVO roleType, short loadingOptions) throws InvalidPartyRegException;

	List<Long> getAllDescendantsForPartyContextIds(ApplicationContext context, ObjectReference party, long firstRoleType, long secondRoleType)
			throws FinderException;
}
