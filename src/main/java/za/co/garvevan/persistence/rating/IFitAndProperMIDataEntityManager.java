package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

/**
 * Store of the fit and proper MI data kept per party.
 */
@Local
public interface IFitAndProperMIDataEntityManager {
	/**
	 * The oids of the parties that have MI data stored.
	 */
	List<Long> getAllPartiesStored();
}
