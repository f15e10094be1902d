// Stand-in for the core system (outside this program): its stored role players, a bean-managed entity bean declared in META-INF/ejb-jar.xml.
package za.co.garvevan.party.process.roleplayer;

import java.sql.Timestamp;
import java.util.Date;

import javax.ejb.ObjectNotFoundException;

import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.party.util.StoredVersionBean;
import za.co.garvevan.party.util.VersionKey;
import za.co.garvevan.party.vo.OrganisationVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PersonVO;
import za.co.garvevan.party.vo.RolePlayerVO;

/**
 * One stored version of a role player: a party (PARTY.PARTY with its PERSON or ORGANISATION part)
 * or a party role (PARTY.PARTY_ROLE). The stored parties, persons, organisations and party roles
 * are this bean with their own finders.
 */
public class RolePlayerEJBBean extends StoredVersionBean<RolePlayerVO> {

	private static final long serialVersionUID = 1L;

	@Override
	protected RolePlayerVO load(VersionKey key) {
		return PartyStore.rolePlayerVersion(key);
	}

	/**
	 * @return "PERSON_T", "ORGANISATION_T" or "PARTY_T": the kind of party the oid is, by the part
	 *         its last version has
	 */
	public String ejbHomeGetRolePlayerType(long oid) throws ObjectNotFoundException {
		PartyVO party = PartyStore.lastPartyVersion(oid);
		if (party == null) {
			throw new ObjectNotFoundException("There is no party with oid " + oid);
		}
		return party instanceof PersonVO ? "PERSON_T" : party instanceof OrganisationVO ? "ORGANISATION_T" : "PARTY_T";
	}

	public long getObjectOid() {
		return version().getObjectOid();
	}

	public long getTypeOid() {
		return version().getTypeOid();
	}

	public int getVersion() {
		return version().getVersion();
	}

	public Timestamp getCreationTime() {
		return version().getCreationTime();
	}

	public Timestamp getReplacementTime() {
		return version().getReplacementTime();
	}

	public Date getEffectiveFrom() {
		return version().getEffectiveFrom();
	}

	public Date getEffectiveTo() {
		return version().getEffectiveTo();
	}

	/**
	 * The value object of this version, read anew; a party comes with the names, registrations,
	 * contact preferences and financial account detail that held while the version was in force
	 * (the parts of every loading option).
	 */
	public RolePlayerVO getRolePlayerVO(short loadingOptions) {
		RolePlayerVO rolePlayer = load(key());
		return rolePlayer instanceof PartyVO ? PartyStore.withPartsOfVersion((PartyVO) rolePlayer) : rolePlayer;
	}
}
