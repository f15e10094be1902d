package za.co.garvevan.persistence.party;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.persistence.party.entity.PartyLanguagesEntity;

/**
 * Store of the languages parties speak. A language is current while it is not replaced and has
 * not ended (its end is after today); ending one sets its end to today.
 */
@Stateless
public class PartyLanguagesEntityManager implements IPartyLanguagesEntityManager {

	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * The JPQL condition that the dated row of the alias is neither replaced nor ended.
	 */
	static String current(String alias) {
		return " " + alias + ".replacementTime is null and (" + alias + ".effectiveTo is null or " + alias + ".effectiveTo > CURRENT_DATE)";
	}

	@Override
	public List<PartyLanguagesEntity> findAllCurrentPartyLanguagesForPartyOid(long partyOid) {
		return entityManager.createQuery("select l from PartyLanguagesEntity l where l.partyOid = :partyOid and" + current("l") + " order by l.oid",
				PartyLanguagesEntity.class).setParameter("partyOid", partyOid).getResultList();
	}

	/**
	 * Detaches each entity of the list from the persistence context.
	 */
	static <T> List<T> detach(EntityManager entityManager, List<T> entities) {
		for (T entity : entities) {
			entityManager.detach(entity);
		}
		return entities;
	}

	@Override
	public List<PartyLanguagesEntity> detachPartyLanguagesList(List<PartyLanguagesEntity> languages) {
		return detach(entityManager, languages);
	}

	/**
	 * The current languages missing from the list end today; those of the list without an oid
	 * are added from today; the others stay as they are.
	 */
	@Override
	public void updatePartyLanguagesForParty(long partyOid, List<PartyLanguagesEntity> languages, String updatedBy) {
		Date now = new Date();
		Set<Long> kept = new HashSet<Long>();
		for (PartyLanguagesEntity language : languages) {
			kept.add(language.getOid());
		}
		for (PartyLanguagesEntity current : findAllCurrentPartyLanguagesForPartyOid(partyOid)) {
			if (!kept.contains(current.getOid())) {
				current.setEffectiveTo(FastLaneQuery.day(now));
				current.setModificationTime(now);
			}
		}
		for (PartyLanguagesEntity language : languages) {
			if (language.getOid() == null) {
				language.setPartyOid(partyOid);
				language.setVersion(1);
				language.setCreatedBy(updatedBy);
				language.setCreationTime(now);
				language.setModificationTime(now);
				language.setEffectiveFrom(FastLaneQuery.day(now));
				entityManager.persist(language);
			}
		}
	}
}
