package za.co.garvevan.persistence.rating;

/**
 * Store of the Astute delta messages that failed. It names the kinds of representative a logged
 * failure is matched on.
 */
public class AstuteUpdatesLogEntityManager {

	/**
	 * The kind of representative of an FSP: a representative, a key individual or a sole
	 * proprietor.
	 */
	public enum AstuteRepType {
		REP,
		KI,
		SP
	}
}
