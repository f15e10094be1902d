// Stand-in for the core system (outside this program): its stored parties, a bean-managed entity bean declared in META-INF/ejb-jar.xml.
package za.co.garvevan.party.process.party;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collection;

import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.party.process.roleplayer.RolePlayerEJBBean;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.util.VersionKey;
import za.co.garvevan.party.vo.PartySearchCriteria;
import za.co.garvevan.party.vo.PartyVO;

/**
 * One stored version of a party (PARTY.PARTY); the home finds the versions of a party, searches
 * parties and lists the oids of a type.
 */
public class PartyEJBBean extends RolePlayerEJBBean {

	private static final long serialVersionUID = 1L;

	public Collection<VersionKey> ejbFindByOId(long oid) {
		return keys("PARTY", oid, VersionKey::new);
	}

	/**
	 * The parties that match the criteria at the dates, with the parts of every loading option.
	 */
	public Collection<PartyVO> ejbHomeGetAllByPartySearchCriteria(PartySearchCriteria criteria, Timestamp knowledgeDate, Date effectiveDate,
			TimeDuration periodOfInterest, short loadingOptions) {
		return PartyStore.parties(PartyStore.at(knowledgeDate, effectiveDate, periodOfInterest), criteria);
	}

	public Collection<Long> ejbHomeGetIdsByType(long typeOid, Timestamp knowledgeDate, Date effectiveDate) {
		return PartyStore.partyOidsOfType(PartyStore.at(knowledgeDate, effectiveDate, null), typeOid);
	}
}
