// Stand-in for the core system (outside this program): its party role process object, behind PartyRoleBPOLocalHome.
package za.co.garvevan.party.process.partyrole;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.LocalHome;
import javax.ejb.Stateless;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.vo.PartyRoleVO;

/**
 * Finds party roles in the PARTY tables (PartyStore): those of a type played in the context of an
 * agreement, and the contexts of the roles that the parties below a party play.
 */
@Stateless
@LocalHome(PartyRoleBPOLocalHome.class)
public class PartyRoleBPOBean {

	/** Its component interface is given in META-INF/ejb-jar.xml. */
	@EJB
	private PartyRoleEJBLocalHome partyRoleHome;

	/**
	 * @return the stored party roles (PartyRoleEJBLocal) of the type played in the context of the
	 *         agreement at the context's dates
	 */
	@SuppressWarnings("rawtypes")
	public Collection getRolePlayers(ApplicationContext context, long agreementNumber, TypeVO roleType, short loadingOptions)
			throws InvalidPartyRegException {
		try {
			return partyRoleHome.findByContextIdAndType(agreementNumber, roleType.getOid(), context.getKnowledgeDate(),
					new java.sql.Date(context.getEffectiveDate().getTime()), context.getPeriodOfInterest());
		} catch (FinderException e) {
			throw new InvalidPartyRegException("Cannot find the role players of type " + roleType.getOid() + " of agreement " + agreementNumber + ": "
					+ e.getMessage());
		}
	}

	/**
	 * The parties below the party, through roles of the first type (a party plays it in the
	 * context of the one above it), all levels down.
	 * 
	 * @return the contexts of the roles of the second type that those parties play (for example
	 *         their agreements), at the context's dates
	 */
	public List<Long> getAllDescendantsForPartyContextIds(ApplicationContext context, ObjectReference party, long firstRoleType, long secondRoleType) {
		PartyStore.Dates at = PartyStore.at(context);
		List<Long> contexts = new ArrayList<Long>();
		for (long[] descendant : PartyStore.descendants(at, party.getObjectOid(), firstRoleType)) {
			for (PartyRoleVO role : PartyStore.rolesPlayedBy(at, descendant[0], List.of(secondRoleType))) {
				contexts.add(role.getContextId());
			}
		}
		return contexts;
	}
}
