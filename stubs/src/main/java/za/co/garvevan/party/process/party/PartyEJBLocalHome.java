// Stand-in for the core system (outside this program): local home of its stored parties.
package za.co.garvevan.party.process.party;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.party.vo.PartySearchCriteria;

/**
 * Local home of the stored parties: all versions of a party (PartyEJBLocal), the parties
 * (PartyVO) that match search criteria, and the oids of the parties of a type, at the given dates.
 */
public interface PartyEJBLocalHome extends EJBLocalHome {

	@SuppressWarnings("rawtypes")
	Collection findByOId(long oid) throws FinderException;

	@SuppressWarnings("rawtypes")
	Collection getAllByPartySearchCriteria(PartySearchCriteria criteria, Timestamp knowledgeDate, Date effectiveDate, TimeDuration periodOfInterest,
			short loadingOptions) throws FinderException;

	Collection<Long> getIdsByType(long typeOid, Timestamp knowledgeDate, Date effectiveDate) throws FinderException;
}
