package za.co.garvevan.persistence.party;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.persistence.IPersistenceFetchType;
import za.co.garvevan.interfaces.persistence.party.PartyProfileFetchType;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileFLO;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileEntity;

/**
 * Store of the user profiles of parties (PARTY.PARTY_PROFILE); a profile is found by its oid, its
 * party or the UACF id of its party.
 */
@Stateless
public class PartyProfileEntityManager implements IPartyProfileEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	@Resource(name = "PartyDatasource")
	private DataSource dataSource;

	@EJB
	private IPartyEntityManager partyEntityManager;

	@Override
	public PartyProfileEntity findPartyProfile(long profileOid) throws DataNotFoundException {
		PartyProfileEntity profile = entityManager.find(PartyProfileEntity.class, profileOid);
		if (profile == null) {
			throw new DataNotFoundException("No party profile with oid " + profileOid);
		}
		return profile;
	}

	@Override
	public PartyProfileEntity findPartyProfileWithPartyOid(long partyOid) throws DataNotFoundException {
		PartyProfileEntity profile = FastLaneQuery.first(entityManager.createQuery("select p from PartyProfileEntity p where p.partyOid = :partyOid"
				+ " order by p.oid", PartyProfileEntity.class).setParameter("partyOid", partyOid).getResultList());
		if (profile == null) {
			throw new DataNotFoundException("No party profile for party " + partyOid);
		}
		return profile;
	}

	/**
	 * The profile of the party, with the parts asked for loaded.
	 */
	@Override
	public PartyProfileEntity findPartyProfileWithPartyOid(long partyOid, IPersistenceFetchType... fetchTypes) throws DataNotFoundException {
		PartyProfileEntity profile = findPartyProfileWithPartyOid(partyOid);
		if (fetchTypes != null && Arrays.asList(fetchTypes).contains(PartyProfileFetchType.EXPLICIT_AGREEMENTS)) {
			profile.getExplicitAgreementList().size();
		}
		return profile;
	}

	/**
	 * The profile of the person with the UACF id, with the parts asked for loaded.
	 */
	@Override
	public PartyProfileEntity findPartyProfileWithUacfID(String uacfId, IPersistenceFetchType... fetchTypes) throws DataNotFoundException {
		return findPartyProfileWithPartyOid(partyEntityManager.findPartyUsingUacfId(uacfId).getOid(), fetchTypes);
	}

	/**
	 * Detaches the profile with its explicit agreements.
	 */
	@Override
	public PartyProfileEntity detachPartyProfile(PartyProfileEntity profile) {
		entityManager.detach(profile);
		return profile;
	}

	@Override
	public List<PartyProfileEntity> findAllPartyProfiles() {
		return entityManager.createQuery("select p from PartyProfileEntity p order by p.oid", PartyProfileEntity.class).getResultList();
	}

	/**
	 * The profiles of the persons whose current UACF id starts with the text (ignoring case), with
	 * their current first and last names, by UACF id.
	 */
	@Override
	public <T extends PartyProfileFLO> List<T> findPartyProfilesWithUacfStartingWith(String uacfId, Class<T> rowClass) {
		return FastLaneQuery.list(dataSource, rowClass, "SELECT f.PARTYOID AS PARTY_OID, p.EXTERNAL_REFERENCE AS UACF_ID, n.FIRST_NAME, n.LAST_NAME"
				+ " FROM PARTY.PARTY_PROFILE f JOIN PARTY.PARTY p ON p.OID = f.PARTYOID AND " + PartyEntityManager.current("p")
				+ PartyEntityManager.names("n", "p.OID") + " WHERE UPPER(p.EXTERNAL_REFERENCE) LIKE UPPER(?) ORDER BY p.EXTERNAL_REFERENCE",
				uacfId + "%");
	}
}
