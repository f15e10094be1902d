/*
 * Local EJB contract for exchanging intermediary data with Astute. It covers sending standing
 * orders, registering agreements with FSB and handling the registration responses, and requesting
 * publication deltas and applying them. It also keeps per-message tallies, error logs and retries
 * in the database. Several of the bookkeeping methods are declared REQUIRES_NEW, so each call is
 * meant to run in a transaction of its own.
 */
package za.co.garvevan.business.broadcast;

import java.io.File;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.exceptions.broadcast.BroadcastException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.xml.astute.registration.response.RegResponse;
import za.co.garvevan.xml.astute.reppublicationdelta.FSPREPPublicationResponse;

@Local
public interface IAstuteIntegrationController {

	/*Scheduled JOB Method 	*/
	public void sendStandingOrderToAstute();

	/**
	 * Update the intermediary data from the FSB publication response
	 * @param messageId
	 * @param response
	 */
	public void updateIntermediaryDataFromFSB(String messageId,
			FSPREPPublicationResponse response);

	/**
	 * if is needed make a broadcast to astute
	 * @param agreementVO
	 * @param broadcastAction 
	 */
	public void registerWithFSB(AgreementVO agreementVO, AgreementManagement.Broadcast_Action broadcastAction);

	/**
	 * Capture the Astute Response and Process as per the response
	 *
	 * @param regResponse
	 */
	public void fsbRegistrationResponseProcess(RegResponse regResponse);
	
	/**
	 * The request type is a nested type of the implementing AstuteIntegrationController, so this
	 * contract depends on that class; failures surface as BroadcastException.
	 */
	public void requestAstuteDeltas(AstuteIntegrationController.DeltasRequestType requestType) throws BroadcastException;
	
	@TransactionAttribute(value= TransactionAttributeType.REQUIRES_NEW)
	public void updateMessageTallyOnDB(FSPREPPublicationResponse hdr);
	
	public void checkBatchMessagesProcessed(boolean sendResponse);
	
	@TransactionAttribute(value= TransactionAttributeType.REQUIRES_NEW)
	public void updateAstuteErrorLogInDB(String fileName, File pdfFile,
			FSPREPPublicationResponse hdr);
	
	/**
	 * This oid-based overload matches IAstuteHelper's signature; unlike the VO overload it takes
	 * no broadcast action and may throw DataNotFoundException.
	 */
	public void registerWithFSB(Long agreementOid)	throws DataNotFoundException;

	@TransactionAttribute(value= TransactionAttributeType.REQUIRES_NEW)
	public void submitAstuteDeltaRetries();
	
	@TransactionAttribute(value= TransactionAttributeType.REQUIRES_NEW)
	public void updateAstuteErrors(FSPREPPublicationResponse hdr,String error);
	
	@TransactionAttribute(value= TransactionAttributeType.REQUIRES_NEW)
	public void removeOneFromMessageTallyOnDB(FSPREPPublicationResponse hdr);
}
