// Stand-in for the core system (outside this program): its role player manager, behind RolePlayerManagerHome.
package za.co.garvevan.party.process.roleplayer;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.util.HierarchyLookUp;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.RolePlayerVO;

/**
 * Reads and keeps the party roles in the PARTY tables (PartyStore). A role is played by its role
 * player (the role player anchor) in the context of an object (the context id): a hierarchy node
 * is part of (ISPARTOF) the node above it, so the roles of a link type form a tree whose
 * descendants these methods walk. A change stores a new version of the role.
 */
@Stateless
@RemoteHome(RolePlayerManagerHome.class)
public class RolePlayerManagerBean {

	/**
	 * @return the roles of the type that the role player plays at the context's dates
	 */
	public List<PartyRoleVO> getRolePlayersOfType(ApplicationContext context, ObjectReference rolePlayer, long roleType, short loadingOptions) {
		return PartyStore.rolesPlayedBy(PartyStore.at(context), rolePlayer.getObjectOid(), List.of(roleType));
	}

	/**
	 * @return the roles of the types that the role player plays at the context's dates
	 */
	public Collection<PartyRoleVO> getPartyRole(ApplicationContext context, ObjectReference rolePlayer, Collection<Long> roleTypes) {
		return PartyStore.rolesPlayedBy(PartyStore.at(context), rolePlayer.getObjectOid(), roleTypes);
	}

	/**
	 * @return the party role as it holds at the context's dates
	 * @throws MissingDataException
	 *             when it does not hold then
	 */
	public PartyRoleVO getPartyRole(ApplicationContext context, ObjectReference partyRole) throws MissingDataException {
		PartyRoleVO role = PartyStore.role(PartyStore.at(context), partyRole.getObjectOid());
		if (role == null) {
			throw new MissingDataException("There is no party role with oid " + partyRole.getObjectOid() + " at the dates asked");
		}
		return role;
	}

	/**
	 * @return the party (with its parts) or else the party role with the oid, as it holds now
	 * @throws InvalidPartyRegException
	 *             when neither holds now
	 */
	public RolePlayerVO getRolePlayer(ObjectReference rolePlayer, short loadingOptions) throws InvalidPartyRegException {
		PartyStore.Dates now = PartyStore.now();
		RolePlayerVO found = PartyStore.party(now, rolePlayer.getObjectOid());
		if (found == null) {
			found = PartyStore.role(now, rolePlayer.getObjectOid());
		}
		if (found == null) {
			throw new InvalidPartyRegException("There is no party or party role with oid " + rolePlayer.getObjectOid() + " now");
		}
		return found;
	}

	/**
	 * Stores the role as a new party role with a new oid; it starts on the context's effective
	 * day unless it gives its own start, and is open-ended unless it gives an end.
	 */
	public void createPartyRole(ApplicationContext context, PartyRoleVO partyRole) throws InvalidRolePlayerException, InvalidDataException {
		if (partyRole.getTypeOid() <= 0) {
			throw new InvalidDataException("A party role needs a type");
		}
		if (PartyStore.lastPartyVersion(partyRole.getRolePlayerAnchor()) == null) {
			throw new InvalidRolePlayerException("There is no party with oid " + partyRole.getRolePlayerAnchor() + " to play a role");
		}
		partyRole.setObjectOid(PartyStore.nextOid());
		partyRole.setVersion(1);
		if (partyRole.getEffectiveFrom() == null) {
			partyRole.setEffectiveFrom(PartyStore.at(context).getEffectiveDay());
		}
		PartyStore.saveRole(partyRole);
	}

	/**
	 * Stores the role as the new version of its party role; a role without an oid (0 or less) is
	 * created.
	 */
	public void updatePartyRole(ApplicationContext context, PartyRoleVO partyRole) throws InvalidRolePlayerException, InvalidDataException {
		if (partyRole.getObjectOid() <= 0) {
			createPartyRole(context, partyRole);
			return;
		}
		PartyRoleVO inForce = PartyStore.roleInForce(partyRole.getObjectOid());
		if (inForce == null) {
			throw new InvalidDataException("There is no party role with oid " + partyRole.getObjectOid() + " to change");
		}
		partyRole.setVersion(inForce.getVersion() + 1);
		PartyStore.saveRole(partyRole);
	}

	/**
	 * Ends the party role on the context's effective day (on its first day when it starts later);
	 * a role that ends before then stays as it is. The context's user id, when given, is the one
	 * who ended it.
	 */
	public void deletePartyRole(ApplicationContext context, ObjectReference partyRole) throws MissingDataException {
		PartyRoleVO role = PartyStore.roleInForce(partyRole.getObjectOid());
		if (role == null) {
			throw new MissingDataException("There is no party role with oid " + partyRole.getObjectOid() + " to end");
		}
		Date day = PartyStore.at(context).getEffectiveDay();
		java.util.Date end = day.before(role.getEffectiveFrom()) ? role.getEffectiveFrom() : day;
		if (role.getEffectiveTo() == null || end.before(role.getEffectiveTo())) {
			role.setEffectiveTo(end);
			role.setVersion(role.getVersion() + 1);
			if (context.getUserid() != null) {
				role.setCreatedBy(context.getUserid());
			}
			PartyStore.saveRole(role);
		}
	}

	/**
	 * @return the oids of the parties below the channel through roles of the link type, of the
	 *         role player type or one of its subtypes
	 */
	public List<Long> getDescendantRolePlayerIdsForChannelUsingType(long channelRolePlayerOid, long linkType, long rolePlayerType,
			Timestamp knowledgeDate, Date effectiveDate) {
		List<Long> oids = new ArrayList<Long>();
		for (long[] descendant : PartyStore.descendants(PartyStore.at(knowledgeDate, effectiveDate, null), channelRolePlayerOid, linkType)) {
			if (HierarchyLookUp.isSubType(descendant[1], rolePlayerType)) {
				oids.add(descendant[0]);
			}
		}
		return oids;
	}

	/**
	 * @return the oids of the parties below the channel through roles of the link type, of one of
	 *         the types, at the context's dates
	 */
	public List<Long> getAllDescendantsForChannelUsingTypes(long channelRolePlayerOid, long linkType, List<Long> rolePlayerTypes,
			ApplicationContext context) {
		List<Long> oids = new ArrayList<Long>();
		for (long[] descendant : PartyStore.descendants(PartyStore.at(context), channelRolePlayerOid, linkType)) {
			if (rolePlayerTypes.contains(descendant[1])) {
				oids.add(descendant[0]);
			}
		}
		return oids;
	}

	/**
	 * @return whether a role player plays a role of the link type in the context of the parent at
	 *         the context's dates
	 */
	public boolean parentHasDirectDecendants(long parentOid, long linkType, ApplicationContext context) {
		return !PartyStore.children(PartyStore.at(context), parentOid, linkType).isEmpty();
	}
}
