/*
 * Keeps the explicit-agreement rows of user profiles through JPA. The finders read current rows by
 * party, by agreement or by both. The writers add a row at version 1, store a changed row as its
 * next version, or bring a profile's whole set in line with the list the profile holds. The bulk
 * update reuses the single-row writers, so every write shares the caller's transaction and
 * persistence context.
 */
package za.co.garvevan.persistence.party;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileEntity;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileExplicitAgreementsEntity;

/**
 * Store of the agreements that profiles are explicitly given access to
 * (PARTY.PARTY_PROFILE_EXPLICIT_AGREEMENTS). The finds read the current ones: neither replaced nor
 * ended (ending one sets its end to today).
 */
@Stateless
public class ExplicitAgreementEntityManager implements IExplicitAgreementEntityManager {

	/**
	 * Every finder appends its conditions to this text with " and ", so the text must end with the
	 * shared current-row predicate.
	 */
	private static final String CURRENT = "select e from PartyProfileExplicitAgreementsEntity e where" + PartyLanguagesEntityManager.current("e");

	@PersistenceContext
	private EntityManager entityManager;

	@Override
	public List<PartyProfileExplicitAgreementsEntity> findAllCurrentPartyProfileExplicitAgreementsForPartyOid(long partyOid) {
		// Returns rows of every profile of the party, ordered by agreement and then by oid; the
		// bulk update narrows them to one profile.
		return entityManager.createQuery(CURRENT + " and e.partyProfileEntity.partyOid = :partyOid order by e.agreementOid, e.oid",
				PartyProfileExplicitAgreementsEntity.class).setParameter("partyOid", partyOid).getResultList();
	}

	@Override
	public List<PartyProfileExplicitAgreementsEntity> findAllPartyProfileExplicitAgreementsWithAgreement(long agreementOid) {
		return entityManager.createQuery(CURRENT + " and e.agreementOid = :agreementOid order by e.oid", PartyProfileExplicitAgreementsEntity.class)
				.setParameter("agreementOid", agreementOid).getResultList();
	}

	@Override
	public List<PartyProfileExplicitAgreementsEntity> findAllPartyProfileExplicitAgreementsWithPartyAndAgreement(long partyOid, Long[] agreementOids) {
		// agreementOids must not be null: Arrays.asList throws NullPointerException on a null
		// array before any query runs.
		return entityManager.createQuery(CURRENT + " and e.partyProfileEntity.partyOid = :partyOid and e.agreementOid in :agreementOids"
				+ " order by e.agreementOid, e.oid", PartyProfileExplicitAgreementsEntity.class).setParameter("partyOid", partyOid)
				.setParameter("agreementOids", Arrays.asList(agreementOids)).getResultList();
	}

	@Override
	public List<PartyProfileExplicitAgreementsEntity> detachPartyProfileExplicitAgreementList(List<PartyProfileExplicitAgreementsEntity> explicitAgreements) {
		return PartyLanguagesEntityManager.detach(entityManager, explicitAgreements);
	}

	/**
	 * Adds the explicit agreement (version 1, from today unless it starts otherwise) to its
	 * profile.
	 */
	@Override
	public PartyProfileExplicitAgreementsEntity addPartyProfileExplicitAgreement(PartyProfileExplicitAgreementsEntity explicitAgreement, String createdBy) {
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// The profile is reloaded by its oid so the new row points at the managed profile, not the
		// caller's copy; a null profile oid makes find throw IllegalArgumentException.
		explicitAgreement.setPartyProfileEntity(entityManager.find(PartyProfileEntity.class, explicitAgreement.getPartyProfileEntity().getOid()));
		explicitAgreement.setVersion(1);
		explicitAgreement.setCreatedBy(createdBy);
		explicitAgreement.setCreationTime(now);
		explicitAgreement.setModificationTime(now);
		if (explicitAgreement.getEffectiveFrom() == null) {
			explicitAgreement.setEffectiveFrom(FastLaneQuery.day(now));
		}
		entityManager.persist(explicitAgreement);
		// Flushing writes the insert now, so a constraint failure surfaces in this call rather
		// than at commit.
		entityManager.flush();
		return explicitAgreement;
	}

	/**
	 * Stores the values of the explicit agreement over those stored under its oid, as the next
	 * version; its creation and profile stay.
	 */
	@Override
	public PartyProfileExplicitAgreementsEntity updatePartyProfileExplicitAgreement(PartyProfileExplicitAgreementsEntity explicitAgreement, String updatedBy)
			throws DataNotFoundException {
		PartyProfileExplicitAgreementsEntity stored = explicitAgreement.getOid() == null ? null
				: entityManager.find(PartyProfileExplicitAgreementsEntity.class, explicitAgreement.getOid());
		if (stored == null) {
			throw new DataNotFoundException("No explicit agreement with oid " + explicitAgreement.getOid());
		}
		explicitAgreement.setPartyProfileEntity(stored.getPartyProfileEntity());
		explicitAgreement.setCreatedBy(stored.getCreatedBy());
		explicitAgreement.setCreationTime(stored.getCreationTime());
		explicitAgreement.setVersion(stored.getVersion() + 1);
		explicitAgreement.setModificationTime(new Timestamp(System.currentTimeMillis()));
		// merge copies the caller's state onto the row found above and returns that managed
		// instance, so callers should keep the returned value.
		return entityManager.merge(explicitAgreement);
	}

	/**
	 * The current explicit agreements of the profile that it no longer holds end today; those it
	 * holds are added (without an oid) or updated.
	 */
	@Override
	public void updatePartyProfileExplicitAgreements(PartyProfileEntity profile, String updatedBy) throws DataNotFoundException {
		PartyProfileEntity stored = entityManager.find(PartyProfileEntity.class, profile.getOid());
		if (stored == null) {
			throw new DataNotFoundException("No party profile with oid " + profile.getOid());
		}
		// Holds the oids the profile still lists; a new row adds null, which matches no stored
		// row.
		Set<Long> kept = new HashSet<Long>();
		for (PartyProfileExplicitAgreementsEntity explicitAgreement : profile.getExplicitAgreementList()) {
			kept.add(explicitAgreement.getOid());
		}
		Timestamp now = new Timestamp(System.currentTimeMillis());
		// Rows are ended before any are added: rows persisted by the add loop would otherwise be
		// read here and, because their new oids are missing from kept, be ended at once.
		for (PartyProfileExplicitAgreementsEntity current : findAllCurrentPartyProfileExplicitAgreementsForPartyOid(stored.getPartyOid())) {
			// Rows of the party's other profiles are skipped. For example, stored rows 5, 6 and 7
			// with a profile listing 5, 7 and one new row end row 6 today, store rows 5 and 7 as
			// their next versions and add the new row.
			if (current.getPartyProfileEntity().getOid() == stored.getOid() && !kept.contains(current.getOid())) {
				// These rows came from a query and are managed, so the changes are written at
				// flush or commit without a merge.
				current.setEffectiveTo(FastLaneQuery.day(now));
				current.setModificationTime(now);
			}
		}
		for (PartyProfileExplicitAgreementsEntity explicitAgreement : profile.getExplicitAgreementList()) {
			explicitAgreement.setPartyProfileEntity(stored);
			if (explicitAgreement.getOid() == null) {
				addPartyProfileExplicitAgreement(explicitAgreement, updatedBy);
			} else {
				// An unknown oid throws DataNotFoundException here, after the endings and the
				// earlier rows of the list were already applied to the persistence context.
				updatePartyProfileExplicitAgreement(explicitAgreement, updatedBy);
			}
		}
	}
}
