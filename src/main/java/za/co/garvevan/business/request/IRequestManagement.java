package za.co.garvevan.business.request;

import java.util.Date;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.dto.transaction.DistributePolicyEarningDTO;
import za.co.garvevan.dto.transaction.RecordPolicyInfoDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;
import za.co.garvevan.interfaces.gui.request.IRequestDTO;

/**
 * Common interface for request management
 *
 *
 */
@Local
public interface IRequestManagement {

	/**
	 * Raises a request from gui request data. raiseRequest below takes a plain IRequestDTO.
	 */
	public RequestVO raiseRequestForGuiRequest(ApplicationContext applicationContext, final RequestKindType requestKind, final ISessionUserProfile sessionUserProfile, final IGuiRequestDTO guiRequestDTO)
			throws RequestConfigurationException, RequestException;
	
	/**
	 * Request data is an IRequestDTO. Both raise methods throw RequestConfigurationException for
	 * configuration problems.
	 */
	public RequestVO raiseRequest(ApplicationContext applicationContext, final RequestKindType requestKind, final ISessionUserProfile sessionUserProfile, final IRequestDTO requestDTO)
			throws RequestConfigurationException, RequestException;
	
	/**
	 * The gui request oid is primitive here, while authoriseRequest below takes a boxed request
	 * oid.
	 */
	public RequestVO authoriseRequestForGuiRequest(ApplicationContext applicationContext, final RequestKindType requestKindType, final long guiRequestOid, final ISessionUserProfile sessionUserProfile,
			final IGuiRequestDTO guiRequestDTO)
					throws RequestConfigurationException, RequestException;

	/**
	 * Carries no transaction attribute here. Use authoriseRequestNewTransaction when the outcome
	 * must be kept apart from the caller's transaction.
	 */
	public RequestVO authoriseRequest(ApplicationContext applicationContext, RequestKindType requestKind, Long requestOid, final ISessionUserProfile sessionUserProfile) throws RequestException,
	RequestConfigurationException;

	/**
	 * This method is used to authorise requests but makes sure that it is all in a new transaction.
	 *
	 * @param applicationContext
	 * @param requestKind
	 * @param requestOid
	 * @param sessionUserProfile
	 * @return
	 * @throws RequestException
	 * @throws RequestConfigurationException
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public RequestVO authoriseRequestNewTransaction(ApplicationContext applicationContext, RequestKindType requestKind, Long requestOid, final ISessionUserProfile sessionUserProfile)
			throws RequestException, RequestConfigurationException;

	/**
	 * Decline counterpart of authoriseRequest, with the same parameters and exceptions.
	 */
	public RequestVO declineRequest(ApplicationContext applicationContext, RequestKindType requestKind, Long requestOid, final ISessionUserProfile sessionUserProfile) throws RequestException,
	RequestConfigurationException;

	/**
	 * This method is used to decline requests but makes sure that it is all in a new transaction.
	 *
	 * @param applicationContext
	 * @param requestKind
	 * @param requestOid
	 * @param sessionUserProfile
	 * @return
	 * @throws RequestException
	 * @throws RequestConfigurationException
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public RequestVO declineRequestNewTransaction(ApplicationContext applicationContext, RequestKindType requestKind, Long requestOid, final ISessionUserProfile sessionUserProfile)
			throws RequestException, RequestConfigurationException;

	/**
	 * Decline counterpart of authoriseRequestForGuiRequest.
	 */
	public RequestVO declineRequestForGuiRequest(ApplicationContext applicationContext, RequestKindType requestKind, final long guiRequestOid, final ISessionUserProfile sessionUserProfile,
			final IGuiRequestDTO guiRequestDTO)
					throws RequestConfigurationException, RequestException;

	/**
	 * Builds a request of the given kind with no user or data supplied.
	 */
	public RequestVO raiseEmptyRequestOfKind(ApplicationContext applicationContext, RequestKindType requestKind) throws RequestConfigurationException;

	public RequestVO findRequestVO(long requestOid) throws RequestException;

	/**
	 * The answer depends on asAtDate, so the same kind may give different results on different
	 * dates.
	 */
	public boolean isRequestConverted(RequestKindType requestKind, Date asAtDate);

	public boolean isRequestPropertiesMappedToAnObject(RequestKindType requestKind);
	
	public boolean isRequestHasAlternativeGUI(RequestKindType requestKind);

	/**
	 * Overloads: one takes a loaded RequestVO, the other a request oid.
	 */
	public void copyRequestPropertiesToObject(RequestVO requestVO, Object target) throws RequestException, RequestConfigurationException;
	
	public void copyRequestPropertiesToObject(long requestOid, Object target) throws RequestException, RequestConfigurationException;
	
	/**
	 * Returns a primitive count per request kind.
	 */
	public int getNumberOfAuthorisersForRequestKind(RequestKindType requestKind);
	
	/* Checks if a string property exists on the request identified by requestOid and checks for the propertyKindOid and value. 
	 * requestStageType is used to define if it should search on source or target request
	 */
	public boolean stringPropertyExistsOnRequest(RequestStatusType requestStageType, final long requestOid, String value, final long propertyKindOid);

	/* Checks if a long property exists on the request identified by requestOid and checks for the propertyKindOid and value. 
	 * requestStageType is used to define if it should search on source or target request
	 */	
	public boolean longPropertyExistsOnRequest(RequestStatusType requestStageType, final long requestOid, long value, final long propertyKindOid);

	/**
	 * Takes only the DTO and declares no checked exceptions.
	 */
	public void updateAUMRequest(final RecordPolicyInfoDTO recordPolicyInfoDTO);

	public void updateDPERequest(final DistributePolicyEarningDTO distributePolicyEarningDTO);

	/**
	 * Test method to create a DPE
	 *
	 * @param sessionUserProfile
	 * @param agreementNumber
	 * @param amount
	 */

	public void testCreateDPE(ISessionUserProfile sessionUserProfile, final Long agreementNumber, final CurrencyAmount amount);

	/**
	 * The result is typed as Object, so callers must cast to the class for the kind.
	 */
	public Object newRequestObjectInstance(final RequestKindType requestKindType) throws RequestConfigurationException;
	
	/**
	 * commKind is a plain int code, not an enumeration.
	 */
	public OnlyActualVO getOnlyActualForAgreementAndCommKind(final long agreementNumber, int commKind) throws DataNotFoundException, ValidationException;
	
	/**
	 * Validation separate from raising; failures surface as ValidationException.
	 */
	public void validateRuleForRaiseRequest(final RequestKindType requestKindType, ISessionUserProfile sessionUserProfile, final IRequestDTO requestDTO) throws RequestConfigurationException, RequestException, ValidationException;

}
