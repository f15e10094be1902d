/*
 * Local EJB contract for two kinds of GUI request logs: status enquiries and entry listings. Each
 * log is stored once as an entity, then looked up or marked finished by its numeric id, and the
 * update methods declare both a not-found and an update failure.
 */
package za.co.garvevan.business.logging;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.persistence.srs.logs.entity.RequestEntryLogEntity;
import za.co.garvevan.persistence.srs.logs.entity.RequestStatusLogEntity;

@Local
public interface IRequestGuiLoggingManagement {

	void storeRequestStatus(RequestStatusLogEntity guiRequest);
	RequestStatusLogEntity findRequestStatusEnquiryLog(long id) throws DataNotFoundException;
	void updateRequestStatusEnquiryQueryAsFinished(long id, long numberOfRecords) throws DataNotFoundException, DataUpdateException;
	void updateRequestStatusEnquiryViewAsFinished(long id) throws DataNotFoundException, DataUpdateException;
	/**
	 * Only status enquiries have a timed-out update; entry listings offer just the query-finished
	 * and view-finished marks.
	 */
	void updateRequestStatusEnquiryQueryAsTimedout(long id) throws DataNotFoundException, DataUpdateException;
	
	void storeRequestEntryListing(RequestEntryLogEntity guiRequest);
	RequestEntryLogEntity findRequestEntryListingLog(long id) throws DataNotFoundException;
	void updateRequestEntryListingQueryAsFinished(long id, long numberOfRecords) throws DataNotFoundException, DataUpdateException;
	void updateRequestEntryListingViewAsFinished(long id) throws DataNotFoundException, DataUpdateException;

}
