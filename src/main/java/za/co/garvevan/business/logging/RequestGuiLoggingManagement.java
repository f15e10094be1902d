/*
 * Stateless bean that meets the GUI logging contract by passing every call, with its arguments
 * unchanged, to the injected IGuiLoggingEntityManager and returning or rethrowing whatever that
 * yields. It holds no state of its own, so any order between storing a log and later finishing it
 * by id is left to the caller and the entity manager.
 */
package za.co.garvevan.business.logging;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.persistence.srs.logs.IGuiLoggingEntityManager;
import za.co.garvevan.persistence.srs.logs.entity.RequestEntryLogEntity;
import za.co.garvevan.persistence.srs.logs.entity.RequestStatusLogEntity;

@Stateless
public class RequestGuiLoggingManagement implements
		IRequestGuiLoggingManagement {

  /**
   * Container-injected delegate that all nine methods depend on, so the bean only works when the
   * container creates it, not when it is built with new.
   */
  @EJB
  IGuiLoggingEntityManager loggingEntityManager;

  @Override
  public void storeRequestStatus(RequestStatusLogEntity guiRequest) {
    loggingEntityManager.storeRequestStatus(guiRequest);
  }

  @Override
  public RequestStatusLogEntity findRequestStatusEnquiryLog(long id)
      throws DataNotFoundException {
    return loggingEntityManager.findRequestStatusEnquiryLog(id);
  }

  /**
   * The record count is not checked here; zero or negative values reach the delegate as given.
   */
  @Override
  public void updateRequestStatusEnquiryQueryAsFinished(long id, long numberOfRecords)
      throws DataNotFoundException, DataUpdateException {
    loggingEntityManager.updateRequestStatusEnquiryQueryAsFinished(id, numberOfRecords);

  }

  @Override
  public void updateRequestStatusEnquiryViewAsFinished(long id)
      throws DataNotFoundException, DataUpdateException {
    loggingEntityManager.updateRequestStatusEnquiryViewAsFinished(id);
  }

  @Override
  public void updateRequestStatusEnquiryQueryAsTimedout(long id)
      throws DataNotFoundException, DataUpdateException {
    loggingEntityManager.updateRequestStatusEnquiryQueryAsTimedout(id);
  }

  @Override
  public void storeRequestEntryListing(RequestEntryLogEntity requestEntryEntity) {
    loggingEntityManager.storeRequestEntryListing(requestEntryEntity);
    
  }

  @Override
  public RequestEntryLogEntity findRequestEntryListingLog(long id) throws DataNotFoundException {
    return loggingEntityManager.findRequestEntryListingLog(id);
  }

  @Override
  public void updateRequestEntryListingQueryAsFinished(long id, long numberOfRecords)
      throws DataNotFoundException, DataUpdateException {
    loggingEntityManager.updateRequestEntryListingQueryAsFinished(id, numberOfRecords);
  }

  @Override
  public void updateRequestEntryListingViewAsFinished(long id) throws DataNotFoundException,
      DataUpdateException {
    loggingEntityManager.updateRequestEntryListingViewAsFinished(id);

  }

}
