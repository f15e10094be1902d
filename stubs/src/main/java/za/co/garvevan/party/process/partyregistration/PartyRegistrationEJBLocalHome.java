// Stand-in for the core system (outside this program): local home of its stored party registrations.
package za.co.garvevan.party.process.partyregistration;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import za.co.garvevan.common.domain.TimeDuration;

/**
 * Local home of the stored party registrations: the registrations of a type that a party holds at
 * the given dates (PartyRegistrationEJBLocal).
 */
public interface PartyRegistrationEJBLocalHome extends EJBLocalHome {

	@SuppressWarnings("rawtypes")
	Collection findByPartyAndType(long partyOid, long typeOid, Timestamp knowledgeDate, Date effectiveDate, TimeDuration periodOfInterest)
			throws FinderException;
}
