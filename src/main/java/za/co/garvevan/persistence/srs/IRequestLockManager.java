package za.co.garvevan.persistence.srs;

import javax.ejb.Local;

/**
 * Takes the database lock that serialises work on one request.
 */
@Local
public interface IRequestLockManager {
	/**
	 * Locks the request with the given oid until the current transaction ends.
	 */
	void getRequestLock(long requestOid);
}
