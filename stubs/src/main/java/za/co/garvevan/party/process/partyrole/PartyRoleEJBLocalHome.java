// Stand-in for the core system (outside this program): local home of its stored party roles.
package za.co.garvevan.party.process.partyrole;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import za.co.garvevan.common.domain.TimeDuration;

/**
 * Local home of the stored party roles: the roles of a type whose context is the given party.
 */
public interface PartyRoleEJBLocalHome extends EJBLocalHome {

	@SuppressWarnings("rawtypes")
	Collection findByContextIdAndType(long contextOid, long roleType, Timestamp knowledgeDate, Date effectiveDate, TimeDuration periodOfInterest)
			throws FinderException;
}
