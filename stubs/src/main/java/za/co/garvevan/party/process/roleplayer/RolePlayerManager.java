// Stand-in for the core system (outside this program): remote view of its role player manager.
package za.co.garvevan.party.process.roleplayer;

import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.RolePlayerVO;

/**
 * Reads and keeps role players and the party roles between them, and walks the hierarchy that
 * the roles of a link type (ISPARTOF) build.
 */
public interface RolePlayerManager extends EJBObject {

	List<PartyRoleVO> getRolePlayersOfType(ApplicationContext context, ObjectReference rolePlayer, long roleType, short loadingOptions)
			throws RemoteException, InvalidPartyRegException;

	Collection<PartyRoleVO> getPartyRole(ApplicationContext context, ObjectReference rolePlayer, Collection<Long> roleTypes) throws RemoteException;

	PartyRoleVO getPartyRole(ApplicationContext context, ObjectReference partyRole) throws RemoteException, InvalidPartyRegException, MissingDataException;

	RolePlayerVO getRolePlayer(ObjectReference rolePlayer, short loadingOptions) throws RemoteException, InvalidPartyRegException;

	void createPartyRole(ApplicationContext context, PartyRoleVO partyRole)
			throws RemoteException, InvalidRolePlayerException, InvalidDataException, MissingDataException, InvalidPartyRegException;

	void updatePartyRole(ApplicationContext context, PartyRoleVO partyRole) throws RemoteException, InvalidRolePlayerException, InvalidDataException;

	void deletePartyRole(ApplicationContext context, ObjectReference partyRole)
			throws RemoteException, InvalidDataException, MissingDataException, InvalidPartyRegException;

	List<Long> getDescendantRolePlayerIdsForChannelUsingType(long channelRolePlayerOid, long linkType, long rolePlayerType, Timestamp knowledgeDate,
			Date effectiveDate) throws RemoteException;

	List<Long> getAllDescendantsForChannelUsingTypes(long channelRolePlayerOid, long linkType, List<Long> rolePlayerTypes, ApplicationContext context)
			throws RemoteException;

	boolean parentHasDirectDecendants(long parentOid, long linkType, ApplicationContext context) throws RemoteException;
}
