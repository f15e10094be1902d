/*
 * Local business interface of the screen log store; callers store a log, keep its id, then report
 * the query end and the view end against that id.
 */
package za.co.garvevan.persistence.srs.logs;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.persistence.srs.logs.entity.RequestEntryLogEntity;
import za.co.garvevan.persistence.srs.logs.entity.RequestStatusLogEntity;

/**
 * Store of the logs of the request status enquiries and request entry listings on the screens.
 */
@Local
public interface IGuiLoggingEntityManager {
	void storeRequestStatus(RequestStatusLogEntity log);

	RequestStatusLogEntity findRequestStatusEnquiryLog(long id) throws DataNotFoundException;

	/**
	 * Throws DataUpdateException if the query end, or a timeout, is already recorded.
	 */
	void updateRequestStatusEnquiryQueryAsFinished(long id, long numberOfRecords) throws DataNotFoundException, DataUpdateException;

	void updateRequestStatusEnquiryViewAsFinished(long id) throws DataNotFoundException, DataUpdateException;

	/**
	 * Marks the query as timed out and ended in one step; in either order with the finish call,
	 * the second call is rejected.
	 */
	void updateRequestStatusEnquiryQueryAsTimedout(long id) throws DataNotFoundException, DataUpdateException;

	void storeRequestEntryListing(RequestEntryLogEntity log);

	RequestEntryLogEntity findRequestEntryListingLog(long id) throws DataNotFoundException;

	void updateRequestEntryListingQueryAsFinished(long id, long numberOfRecords) throws DataNotFoundException, DataUpdateException;

	void updateRequestEntryListingViewAsFinished(long id) throws DataNotFoundException, DataUpdateException;
}
