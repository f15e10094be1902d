// Stand-in for the core system (outside this program): its stored party roles, a bean-managed entity bean declared in META-INF/ejb-jar.xml.
package za.co.garvevan.party.process.partyrole;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collection;

import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.party.process.roleplayer.RolePlayerEJBBean;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.util.VersionKey;

/**
 * One stored version of a party role (PARTY.PARTY_ROLE); the home finds the roles of a type
 * played in the context of an object.
 */
public class PartyRoleEJBBean extends RolePlayerEJBBean {

	private static final long serialVersionUID = 1L;

	public Collection<VersionKey> ejbFindByContextIdAndType(long contextOid, long roleType, Timestamp knowledgeDate, Date effectiveDate,
			TimeDuration periodOfInterest) {
		return keysOf(PartyStore.rolesInContext(PartyStore.at(knowledgeDate, effectiveDate, periodOfInterest), contextOid, roleType));
	}
}
