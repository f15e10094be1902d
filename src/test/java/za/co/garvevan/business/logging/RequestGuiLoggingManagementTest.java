/*
 * Tests the logs kept by the request screens. Each log entity is stored first and then updated and
 * found by the id read back from the same object, so storing must set that id. For a status
 * enquiry, the query is finished with 12 records and the view is finished. Timing out the already
 * finished query is then refused with DataUpdateException, so the timeout path is shown on a
 * second, fresh log. For an entry listing, finishing the view a second time is refused the same
 * way.
 */
package za.co.garvevan.business.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.persistence.srs.logs.entity.RequestEntryLogEntity;
import za.co.garvevan.persistence.srs.logs.entity.RequestStatusLogEntity;

/**
 * The logs the request status enquiry and request entry listing screens keep of their queries.
 */
class RequestGuiLoggingManagementTest {

	/** An enquiry's query ends with its records and its view ends; a query ends only once. */
	@Test
	void logsARequestStatusEnquiry() throws Exception {
		IRequestGuiLoggingManagement logging = logging();
		RequestStatusLogEntity log = new RequestStatusLogEntity();
		logging.storeRequestStatus(log);
		// The id is read only after storeRequestStatus, since the store is what gives the entity
		// its id.
		logging.updateRequestStatusEnquiryQueryAsFinished(log.getId(), 12);
		logging.updateRequestStatusEnquiryViewAsFinished(log.getId());
		RequestStatusLogEntity found = logging.findRequestStatusEnquiryLog(log.getId());
		assertEquals(12L, found.getNumberOfRecords());
		assertNotNull(found.getViewFinishedTime());
		// The query was finished at the earlier step, so marking it timed out as well is rejected.
		assertThrows(DataUpdateException.class, () -> logging.updateRequestStatusEnquiryQueryAsTimedout(log.getId()));
		// A new log is needed because the first one can no longer time out.
		RequestStatusLogEntity timedOut = new RequestStatusLogEntity();
		logging.storeRequestStatus(timedOut);
		logging.updateRequestStatusEnquiryQueryAsTimedout(timedOut.getId());
		assertTrue(logging.findRequestStatusEnquiryLog(timedOut.getId()).isTimedOut());
	}

	/** An entry listing's query ends with its records and its view ends, each once. */
	@Test
	void logsARequestEntryListing() throws Exception {
		IRequestGuiLoggingManagement logging = logging();
		RequestEntryLogEntity log = new RequestEntryLogEntity();
		logging.storeRequestEntryListing(log);
		logging.updateRequestEntryListingQueryAsFinished(log.getId(), 3);
		logging.updateRequestEntryListingViewAsFinished(log.getId());
		assertEquals(3L, logging.findRequestEntryListingLog(log.getId()).getNumberOfRecords());
		// The view was already finished two steps earlier, so this second finish must fail.
		assertThrows(DataUpdateException.class, () -> logging.updateRequestEntryListingViewAsFinished(log.getId()));
	}

	/**
	 * A fresh lookup from the container for each test.
	 */
	private static IRequestGuiLoggingManagement logging() throws Exception {
		return SRSTestContainer.bean("RequestGuiLoggingManagement", IRequestGuiLoggingManagement.class);
	}
}
