/*
 * Keeps the screen logs of request status enquiries and request entry listings: a log is stored
 * first, then its query end and view end are each recorded once, by id. Every update loads the
 * managed entity, checks that the step is still open, and sets fields, which the container writes
 * at transaction commit without an explicit merge. Both kinds of log share the private store,
 * find, checkNotRecorded and now helpers.
 */
package za.co.garvevan.persistence.srs.logs;

import java.sql.Timestamp;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.persistence.srs.logs.entity.RequestEntryLogEntity;
import za.co.garvevan.persistence.srs.logs.entity.RequestStatusLogEntity;

/**
 * Store of the logs of the request status enquiries and request entry listings on the screens.
 * Each step of a log is recorded once: recording a step again gives DataUpdateException.
 */
@Stateless
public class GuiLoggingEntityManager implements IGuiLoggingEntityManager {

	/**
	 * Container-injected, transaction-scoped persistence context; entities found through it stay
	 * managed until the calling transaction ends.
	 */
	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * Stores the log; its id is set on return.
	 */
	@Override
	public void storeRequestStatus(RequestStatusLogEntity log) {
		store(log);
	}

	@Override
	public RequestStatusLogEntity findRequestStatusEnquiryLog(long id) throws DataNotFoundException {
		return find(RequestStatusLogEntity.class, id);
	}

	@Override
	public void updateRequestStatusEnquiryQueryAsFinished(long id, long numberOfRecords) throws DataNotFoundException, DataUpdateException {
		RequestStatusLogEntity log = findRequestStatusEnquiryLog(id);
		// A timed-out query also counts as ended, so finishing after a timeout, or finishing
		// twice, throws DataUpdateException.
		checkNotRecorded(log.getQueryFinishedTime() != null || log.isTimedOut(), "query end", id);
		log.setQueryFinishedTime(now());
		log.setNumberOfRecords(numberOfRecords);
	}

	@Override
	public void updateRequestStatusEnquiryViewAsFinished(long id) throws DataNotFoundException, DataUpdateException {
		RequestStatusLogEntity log = findRequestStatusEnquiryLog(id);
		// The view end is checked on its own; nothing requires the query end to be recorded first.
		checkNotRecorded(log.getViewFinishedTime() != null, "view end", id);
		log.setViewFinishedTime(now());
	}

	/**
	 * Records that the query timed out, at the time it ended.
	 */
	@Override
	public void updateRequestStatusEnquiryQueryAsTimedout(long id) throws DataNotFoundException, DataUpdateException {
		RequestStatusLogEntity log = findRequestStatusEnquiryLog(id);
		checkNotRecorded(log.getQueryFinishedTime() != null || log.isTimedOut(), "query end", id);
		// The end time is set too, so a later call to finish the query is refused.
		log.setQueryFinishedTime(now());
		log.setTimedOut(true);
	}

	/**
	 * Stores the log; its id is set on return.
	 */
	@Override
	public void storeRequestEntryListing(RequestEntryLogEntity log) {
		store(log);
	}

	@Override
	public RequestEntryLogEntity findRequestEntryListingLog(long id) throws DataNotFoundException {
		return find(RequestEntryLogEntity.class, id);
	}

	@Override
	public void updateRequestEntryListingQueryAsFinished(long id, long numberOfRecords) throws DataNotFoundException, DataUpdateException {
		RequestEntryLogEntity log = findRequestEntryListingLog(id);
		// Entry listings have no timeout flag, so only an existing end time blocks this.
		checkNotRecorded(log.getQueryFinishedTime() != null, "query end", id);
		log.setQueryFinishedTime(now());
		log.setNumberOfRecords(numberOfRecords);
	}

	@Override
	public void updateRequestEntryListingViewAsFinished(long id) throws DataNotFoundException, DataUpdateException {
		RequestEntryLogEntity log = findRequestEntryListingLog(id);
		checkNotRecorded(log.getViewFinishedTime() != null, "view end", id);
		log.setViewFinishedTime(now());
	}

	private void store(Object log) {
		entityManager.persist(log);
		// Flushing forces the insert now, so the IDENTITY id is on the object when the store
		// methods return.
		entityManager.flush();
	}

	private <T> T find(Class<T> logType, long id) throws DataNotFoundException {
		T log = entityManager.find(logType, id);
		if (log == null) {
			// A missing row becomes DataNotFoundException, e.g. "No RequestEntryLogEntity with id
			// 7".
			throw new DataNotFoundException("No " + logType.getSimpleName() + " with id " + id);
		}
		return log;
	}

	private static void checkNotRecorded(boolean recorded, String step, long id) throws DataUpdateException {
		if (recorded) {
			throw new DataUpdateException("The " + step + " of log " + id + " is already recorded");
		}
	}

	private static Timestamp now() {
		// Server clock time in milliseconds.
		return new Timestamp(System.currentTimeMillis());
	}
}
