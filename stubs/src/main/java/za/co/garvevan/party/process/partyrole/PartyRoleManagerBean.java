// Stand-in for the core system (outside this program): its party role manager, behind PartyRoleManagerHome.
package za.co.garvevan.party.process.partyrole;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;

/**
 * Reads the party that plays a party role, from the PARTY tables (PartyStore).
 */
@Stateless
@RemoteHome(PartyRoleManagerHome.class)
public class PartyRoleManagerBean {

	/**
	 * @return the role player of the party role, both as they hold at the context's dates, with
	 *         the parts of every loading option
	 * @throws InvalidRolePlayerException
	 *             when no party role with the oid holds then
	 * @throws MissingDataException
	 *             when its party does not hold then
	 */
	public PartyVO getParty(ApplicationContext context, ObjectReference partyRole, short loadingOptions)
			throws MissingDataException, InvalidRolePlayerException {
		PartyStore.Dates at = PartyStore.at(context);
		PartyRoleVO role = PartyStore.role(at, partyRole.getObjectOid());
		if (role == null) {
			throw new InvalidRolePlayerException("There is no party role with oid " + partyRole.getObjectOid() + " on " + at.getEffectiveDay());
		}
		PartyVO party = PartyStore.party(at, role.getRolePlayerAnchor());
		if (party == null) {
			throw new MissingDataException("The party " + role.getRolePlayerAnchor() + " of party role " + role.getObjectOid() + " does not hold on "
					+ at.getEffectiveDay());
		}
		return party;
	}
}
