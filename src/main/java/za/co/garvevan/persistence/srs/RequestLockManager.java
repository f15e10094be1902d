package za.co.garvevan.persistence.srs;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

import za.co.garvevan.database.FastLaneQuery;

/**
 * Takes the database lock that serialises work on one request: the request's row in the core's
 * store of actuals (AGREEMENT.STRUCTUREDACT) is updated to itself, which in the MVCC database
 * locks the row against every other writer until the transaction ends (a SELECT ... FOR UPDATE
 * takes no lock there). Readers are not held up.
 */
@Stateless
public class RequestLockManager implements IRequestLockManager {

	private static final Logger logger = Logger.getLogger(RequestLockManager.class);

	@Resource(name = "SRSDatasource")
	private DataSource dataSource;

	@Override
	public void getRequestLock(long requestOid) {
		int locked = FastLaneQuery.update(dataSource,
				"update AGREEMENT.STRUCTUREDACT set REQUESTIND = REQUESTIND where OID = ? and REQUESTIND = 1", requestOid);
		if (locked == 0) {
			logger.warn("No request with oid " + requestOid + " to lock");
		}
	}
}
