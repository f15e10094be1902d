package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.Description;

/**
 * Store of the rating descriptions.
 */
@Local
public interface IDescriptionEntityManager {
	void persist(Description description);

	/**
	 * The description with the given unique id, or null when there is none.
	 */
	Description findValueByUniqueID(long uniqId);

	List<Description> findValuesByDescriptionKind(int descriptionKind);

	List<Description> findValuesByName(String name);

	/**
	 * Runs the given query for descriptions, which selects them by their unique ids.
	 */
	List<Description> findDescriptionsByUniqueIDs(String query);

	/**
	 * The description of the kind with the given reference and the latest start, or null when there is none.
	 */
	Description findDescrtionByDescKindAndMaxRef(int descriptionKind, int reference);

	Integer findMaxUniqid();

	Integer findMaxReferenceByDescriptionKind(int descriptionKind);
}
