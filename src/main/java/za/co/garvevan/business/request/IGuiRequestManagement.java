package za.co.garvevan.business.request;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.agreement.request.RequestResultDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.persistence.srs.entity.GuiRequestEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestImageTypeEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestRequestEntity;

/**
 * Local business interface: callers must run in the same application, and arguments are passed by
 * reference, not copied.
 */
@Local
public interface IGuiRequestManagement {

	/**
	 *
	 * Call this method to raise a guiRequest for a Party and initiate a request for either new request or amendment request to be created
	 *
	 *
	 * @param applicationContext
	 * @param sessionUserProfile
	 * @param targetPartyOid
	 * @param targetAgreementNr
	 * @param guiRequestKindType
	 * @param requestKindTypes
	 * @param requestData
	 * @param guiData
	 * @return the extra information about the guiRequest created
	 * @throws RequestConfigurationException - this exception is thrown if there is an underlying configuration issue with a request or gui request handler
	 * @throws RequestException - a problem occurred during processing
	 */
	public RaiseGuiRequestResultDTO raiseGuiRequest(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, final Long targetPartyOid,
			final Long targetAgreementNr,
			final GuiRequestKindType guiRequestKindType,
			final RequestKindType[] requestKindTypes,
			final Object requestData,
			Object guiData)
					throws RequestConfigurationException, RequestException;

	/**
	 * Batch form of authorise: only the listed request ids of the gui request are acted on, and
	 * their outcomes come back as a list.
	 */
	public List<RequestResultDTO> authoriseRequestsForGuiRequest(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, final Long guiRequestOid,
			List<Long> requestIds)
					throws RequestConfigurationException, RequestException, DataNotFoundException;

	/**
	 * Carries no transaction attribute here. Use the NewTransaction form below when the
	 * authorisation must commit or roll back apart from the caller's transaction.
	 */
	public void authoriseRequestForGuiRequest(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, final Long guiRequestOid)
			throws RequestConfigurationException, RequestException, DataNotFoundException;

	/**
	 * This method is used to authorise the requests of a gui request in a new transaction.
	 *
	 * @param applicationContext
	 * @param sessionUserProfile
	 * @param guiRequestOid
	 * @throws RequestConfigurationException
	 * @throws RequestException
	 * @throws DataNotFoundException
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void authoriseRequestForGuiRequestNewTransaction(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, final Long guiRequestOid)
			throws RequestConfigurationException, RequestException, DataNotFoundException;


	public void declineRequestForGuiRequest(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, final Long guiRequestOid)
			throws RequestConfigurationException, RequestException, DataNotFoundException;

	/**
	 * REQUIRES_NEW suspends any caller transaction, so this decline commits or rolls back on its
	 * own.
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void declineRequestForGuiRequestNewTransaction(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, final Long guiRequestOid)
			throws RequestConfigurationException, RequestException, DataNotFoundException;

	/**
	 * Batch form of decline, limited to the listed request ids of the gui request.
	 */
	public List<RequestResultDTO> declineRequestsForGuiRequest(ApplicationContext applicationContext, ISessionUserProfile sessionUserProfile, final Long guiRequestOid,
			List<Long> requestIds)
					throws RequestConfigurationException, RequestException, DataNotFoundException;

	/**
	 * Primitive oid, so null cannot be passed; DataNotFoundException is thrown when no row
	 * matches.
	 */
	public GuiRequestEntity findGuiRequestEntity(final long guiRequestOid) throws DataNotFoundException;

	/**
	 * Looks up the gui request through one of its request ids rather than through its own oid.
	 */
	public GuiRequestEntity findGuiRequestEntityWithRequestId(final long requestId) throws DataNotFoundException;

	/**
	 *
	 * @param guiRequestKindType
	 * @return the gui request handler that is configured to use the request kind being passed in
	 * @throws RequestConfigurationException
	 */
	public IGuiRequestHandler getGuiRequestHandler(final GuiRequestKindType guiRequestKindType) throws RequestConfigurationException;

	/**
	 * Overload without a GuiRequestRequestEntity; the one below also takes the request link.
	 */
	public Object retrieveDTOFromGuiRequest(final GuiRequestEntity guiRequestEntity, final GuiRequestImageTypeEntity guiRequestImageTypeEntity) throws DataNotFoundException,
	RequestConfigurationException;

	public Object retrieveDTOFromGuiRequest(final GuiRequestEntity guiRequestEntity, final GuiRequestRequestEntity guiRequestRequestEntity, final GuiRequestImageTypeEntity guiRequestImageTypeEntity)
			throws DataNotFoundException, RequestConfigurationException;

	/**
	 * The input is a request oid. The two methods below take a gui request oid instead.
	 */
	public Long retrieveTargetPartyOidForRequestOid(final Long requestOid) throws DataNotFoundException;

	public Long retrieveTargetPartyOidForGuiRequest(final Long guiRequestOid) throws DataNotFoundException;

	public Long retrieveTargetAgreementNrForGuiRequest(final Long guiRequestOid) throws DataNotFoundException;

	/**
	 * The new party oid is a primitive and must always be given, while the gui request oid is
	 * boxed.
	 */
	public void updateTargetPartyOidForGuiRequest(final Long guiRequestOid, final long partyOid) throws DataNotFoundException, DataUpdateException;

	public void updateTargetAgreementNrForGuiRequest(final Long guiRequestOid, final long agreementNr) throws DataNotFoundException, DataUpdateException;

	/**
	 * Varargs: calling with no kinds passes an empty array, not null.
	 */
	public List<Long> findRequestIdsForPartyOidAndRequestKinds(final long partyOid, RequestKindType... requestKinds);

	/**
	 * Takes a plain array, so callers must build one; unlike the method above, this is not
	 * varargs.
	 */
	public List<Long> findRequestIdsForTemplateRequestKinds(RequestKindType[] requestKinds);

}
