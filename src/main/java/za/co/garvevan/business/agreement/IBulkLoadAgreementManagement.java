package za.co.garvevan.business.agreement;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.bulkload.BulkAgreementCSVRowDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.persistence.srs.entity.BulkLoadAgreementEntity;
import za.co.garvevan.persistence.srs.entity.BulkLoadBatchEntity;

/** Data specific methods for uploading agreements to SRS in a bulk process.
 * 
 */
@Local
public interface IBulkLoadAgreementManagement {

    /** Uploads agreements from file into a bulk load batch.
     * 
     */
    BulkLoadBatchEntity uploadAgreementsFromFile(String groupWS, int maximumNumberOfRecordsToImport, int userOid, boolean deleteRecordsInErrorState) 
    throws DataNotFoundException, ValidationException;

    /** Uploads agreements from file into a bulk load batch.
     * 
     */
    BulkLoadBatchEntity uploadAgreementsFromFile(String groupWS, int maximumNumberOfRecordsToImport, int userOid) 
    throws DataNotFoundException, ValidationException;

    /** This converts a CSV attribute row to entity properties and checks the data correctness.
     * 
     * @param agreementDto
     * @return agreement entity
     * @throws ValidationException
     */
    BulkLoadAgreementEntity convertCSVToBulkAgreement(BulkAgreementCSVRowDTO agreementDto) 
    throws ValidationException;

    /** Creates a maintain agreement object from the bulk agreement.
     *  
     * @param bulkAgreement
     * @return
     * @throws ValidationException
     */
    MaintainAgreementDTO createAgreementFor(BulkLoadAgreementEntity bulkAgreement) 
    throws ValidationException;

    /** Raise a request for maintain agreement
     * 
     * @param userProfile
     * @param maintainAgreement
     * @return
     * @throws ValidationException
     * @throws RequestException
     */
    RaiseGuiRequestResultDTO raiseCreateAgreementRequest(ISessionUserProfile userProfile, MaintainAgreementDTO maintainAgreement) 
    throws ValidationException, RequestException;
}
