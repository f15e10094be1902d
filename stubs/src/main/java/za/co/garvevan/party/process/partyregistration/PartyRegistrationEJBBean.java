// Stand-in for the core system (outside this program): its stored party registrations, a bean-managed entity bean declared in META-INF/ejb-jar.xml.
package za.co.garvevan.party.process.partyregistration;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Collection;

import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.util.StoredVersionBean;
import za.co.garvevan.party.util.VersionKey;
import za.co.garvevan.party.vo.PartyRegistrationVO;

/**
 * One stored version of a party registration (PARTY.PARTY_REGISTRATION): its type and number.
 */
public class PartyRegistrationEJBBean extends StoredVersionBean<PartyRegistrationVO> {

	private static final long serialVersionUID = 1L;

	@Override
	protected PartyRegistrationVO load(VersionKey key) {
		return PartyStore.registrationVersion(key);
	}

	public Collection<VersionKey> ejbFindByPartyAndType(long partyOid, long typeOid, Timestamp knowledgeDate, Date effectiveDate,
			TimeDuration periodOfInterest) {
		return keysOf(PartyStore.registrations(PartyStore.at(knowledgeDate, effectiveDate, periodOfInterest), partyOid, typeOid, null));
	}

	public long getTypeOid() {
		return version().getTypeOid();
	}

	public String getExternalReference() {
		return version().getExternalReference();
	}
}
