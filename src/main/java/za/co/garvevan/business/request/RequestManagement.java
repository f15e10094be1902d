package za.co.garvevan.business.request;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.OnlyActualVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.CardinalityViolationException;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.LogicNotFoundException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualCreateException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.agreement.common.exceptions.RuleEvaluationException;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecificationDoesNotSupportActualsException;
import za.co.garvevan.agreement.common.exceptions.SpecificationViolationException;
import za.co.garvevan.agreement.common.exceptions.VOtoDOConversionException;
import za.co.garvevan.agreement.domain.spec.logic.LogicContext;
import za.co.garvevan.agreement.process.AgreementBPO;
import za.co.garvevan.agreement.process.AgreementBPOHome;
import za.co.garvevan.agreement.process.AgreementManagerBPO;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.admin.IServerManagement;
import za.co.garvevan.business.agreement.ISpecManagment;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.request.behaviour.post.IPostRequestBehaviourLogic;
import za.co.garvevan.business.request.converters.FromRequestConverterEngine;
import za.co.garvevan.business.request.converters.ToRequestConverterEngine;
import za.co.garvevan.business.request.handlers.IRequestHandler;
import za.co.garvevan.business.request.handlers.IRequestObjectMapping;
import za.co.garvevan.business.request.handlers.IRequestPostBehaviour;
import za.co.garvevan.business.request.handlers.IRequestRules;
import za.co.garvevan.business.request.handlers.request.AbstractGuiComplexRequestHandler;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.common.process.metadata.ActionProfile;
import za.co.garvevan.common.process.metadata.ProcessMetadata;
import za.co.garvevan.dto.transaction.DistributePolicyEarningDTO;
import za.co.garvevan.dto.transaction.RecordPolicyInfoDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.dto.userprofiles.ISystemUserProfile;
import za.co.garvevan.exceptions.ChainDetailI;
import za.co.garvevan.exceptions.ExceptionDetail;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.exceptions.application.CreateChainedException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.error.request.RequestSecurityException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.fatal.InconsistentConfigurationException;
import za.co.garvevan.helpers.exceptions.InvalidConfigurationException;
import za.co.garvevan.helpers.exceptions.converters.ConversionException;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestActionType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;
import za.co.garvevan.interfaces.gui.request.IRequestDTO;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.IRequestEntityManager;
import za.co.garvevan.persistence.agreement.IRequestEnumEntityManager;
import za.co.garvevan.persistence.agreement.entity.RecordPolicyInfoEntity;
import za.co.garvevan.persistence.agreement.entity.RequestKindEntity;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.srs.IGuiRequestEntityManager;
import za.co.garvevan.persistence.srs.IRequestLockManager;
import za.co.garvevan.rules.RuleResult;
import za.co.garvevan.rules.RuleResultCollection;
import za.co.garvevan.rules.bpo.RulesManagerBPOHome;
import za.co.garvevan.rules.exceptions.RuleException;
import za.co.garvevan.rules.exceptions.RuleLimitArgumentRuntimeException;
import za.co.garvevan.security.UserSecurityProfile;
import za.co.garvevan.security.bpo.SecurityContextBPOHome;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.agreement.PropertyKind;
import za.co.garvevan.srs.util.gui.RequestValuesVO;
import za.co.garvevan.srs.util.gui.RequestValuesVOImpl;

/**
 * The only state kept across calls is in the static maps; everything specific to a request lives
 * in locals.
 */
@Stateless(name = "RequestManager")
public class RequestManagement implements IRequestManagement, Serializable {

	private static final long serialVersionUID = 856442822795921309L;

	Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Empty request templates are cached per kind, shared by all bean instances, and only ever
	 * handed out as clones.
	 */
	private static Map<RequestKindType, RequestVO> requestVOMap = new ConcurrentHashMap<RequestKindType, RequestVO>();	
	/**
	 * Handler instances are cached per kind and shared by every bean instance and thread.
	 */
	private static ConcurrentHashMap<RequestKindType, IRequestHandler> requestHandlerInstanceMap = new ConcurrentHashMap<RequestKindType, IRequestHandler>();
	private static ConcurrentHashMap<RequestKindType, Class<IRequestHandler>> requestHandlerClassMap = new ConcurrentHashMap<RequestKindType, Class<IRequestHandler>>();
	/**
	 * Filled lazily on first use and never refreshed afterwards.
	 */
	private static Map<RequestKindType, RequestKindEntity> requestKindEntityMap;
	/**
	 * Process metadata is cached per process name in a synchronized map shared by all instances.
	 */
	private static Map<String, ProcessMetadata> processMetadataMap = Collections.synchronizedMap(new HashMap<String, ProcessMetadata>());
	
	@EJB
	AgreementManagerBPOHome agreementManagerBPOHome;
	
	@EJB
	AgreementBPOHome agreementBPOHome;
	
	@EJB 
	IGuiRequestManagement guiRequestController;
	
	@EJB
	IGuiRequestEntityManager guiRequestEm;
	
	@EJB
	IServerManagement serverManagementBean;
	
	@EJB 
	IRequestEnumEntityManager requestEnumEntityManagerBean;
	
	@EJB 
	IRequestEntityManager requestEntityManager;
	
	
	@EJB 
	IPartyManagement partyManagementBean;
	
	@EJB
    IAgreementEntityManager agreementEntityManager;
	
	@EJB 
	IRequestLockManager requestLockManager;

	@EJB 
	IRequestProcessControlProxy requestProcessControlProxyBean;

	@EJB
    private SecurityContextBPOHome securityContextBPOHome;
    
    @EJB
    private RulesManagerBPOHome rulesManagerBPOHome;
    
    @EJB
    private ISpecManagment specManagement;

	@Resource EJBContext ejbContext;
	
	@Resource(name="SRSDatasource")
	DataSource srsDatasource;
	
	
	@Override
	public RequestVO raiseRequestForGuiRequest(ApplicationContext appContext, RequestKindType requestKind, ISessionUserProfile sessionUserProfile, IGuiRequestDTO guiRequestDTO) throws RequestConfigurationException, RequestException {
		
		// The handler is resolved before the try, so a missing handler propagates without marking
		// rollback here.
		IRequestHandler requestHandler = getRequestHandler(requestKind);
		
		AgreementManagerBPO agreementManagerBPO = null;
		try {
		    /*
		     * If the system is in read-only or batch-only mode then prevent any requests from being raised
		     * (system users excepted).
		     */
		    if (!(sessionUserProfile instanceof ISystemUserProfile))
		    {
		        if (serverManagementBean.isOnlineSystemInReadOnlyMode() || serverManagementBean.isOnlineSystemInBatchOnlyMode())
                    throw new RequestException("No requests may be raised as the system is in read-only mode or batch-only mode");		        
		    }
            
			if (!sessionUserProfile.isAllowRaise(requestKind))
				throw new RequestSecurityException(RequestActionType.RAISE.getRequestSecurityErrorMessage(requestKind));
			
			/*
			 * Validate existing of target party oid 
			 */
			if (guiRequestDTO.getTargetPartyOid() == null && !requestHandler.isAddingParty())
					throw new RequestException("The request \"" + requestKind 
							+ "\" requires a target party number.");
			
			agreementManagerBPO = agreementManagerBPOHome.create();
			RequestVO requestVO = null;
			
			AgreementObjectReference ref = null;
			
			if (guiRequestDTO.getTargetAgreementNr() == null) {
			    
	            // Without an agreement number, the request is still allowed when the handler adds
	            // an agreement or a party, or when it allows standalone parties and the target
	            // party is not an intermediary. For example, a standalone-capable handler
	            // targeting a non-intermediary party passes, while the same handler targeting an
	            // intermediary is rejected.
	            if (!requestHandler.isAddingAgreement() && !requestHandler.isAddingParty() 
	                    && (!requestHandler.isAllowStandaloneParty() || partyManagementBean.isPartyAnIntermediary(guiRequestDTO.getTargetPartyOid())))
	                throw new RequestException("The request \"" + requestKind 
	                        + "\" requires a target agreement number.");
			    		
			}			
			else {
				ref = new AgreementObjectReference();
				
				// A target actual id takes precedence over the agreement number as the reference
				// oid.
				if (guiRequestDTO.getTargetActualId() != null) {
				    ref.setObjectOid(guiRequestDTO.getTargetActualId());
				} else {
				    ref.setObjectOid(guiRequestDTO.getTargetAgreementNr());
				}
				
				
                // The status check always uses the agreement number, even when the reference
                // points at a target actual, and only the first status row returned is consulted.
                List<AgreementStatusFLO> statusList = agreementEntityManager.findAgreementsStatus(Arrays.asList(guiRequestDTO.getTargetAgreementNr()));
                if (statusList.size() == 0)
                throw new RequestException("Agreement nr " + guiRequestDTO.getTargetAgreementNr() + " is not a valid agreement nr.");
                if (AgreementStatusType.getRequestStatusTypeForSpecId(statusList.get(0).getStatusID()) == AgreementStatusType.DECLINED)
                throw new RequestException("Requests may not be raised against declined agreements");
				
			}
			
			/*
			 * Get cached request VO object. 
			 */
			requestVO = raiseEmptyRequestOfKind(appContext, requestKind, ref); //Empty request are cached per request kind.
			
			if (guiRequestDTO.getTargetPartyOid() != null)
			{
			}			
			
			/*
			 * Check if we should copy the request properties to a empty request object
			 */
			if (requestHandler.isCopyRequestProperties()) {
				// Properties are copied before the dates are set, so a requested date supplied by
				// the DTO is kept and only a missing one defaults to now.
				populateRequest(guiRequestDTO.getDtoObject(), requestVO, requestHandler);
			}
			requestVO.setRequestDate(new Date(System.currentTimeMillis()));
			
			if(null == requestVO.getRequestedDate()) {
				requestVO.setRequestedDate(new Date(System.currentTimeMillis()));
			}
			
			
			/*
			 * Evaluate rules in case we have to reject request
			 */
			if (requestHandler instanceof IRequestRules)
			{
				IRequestRules ruleHandler = (IRequestRules)requestHandler;
				// Raise rules run before agreementManagerBPO.raiseRequest, so a failing rule
				// rejects the request before anything is raised.
				if (ruleHandler.isApplyForRaise())
				{
					AgreementManagerBPO manager = agreementManagerBPOHome.create();

					AgreementObjectReference objReference = new AgreementObjectReference();
					// Use the target actual if given, otherwise the target agreement number
					objReference.setObjectOid(guiRequestDTO.getTargetActualId() != null ? guiRequestDTO.getTargetActualId() : guiRequestDTO.getTargetAgreementNr());
					OnlyActualVO actualVO;
					try {
						// A new ApplicationContext is used for this lookup, not the caller's
						// appContext.
						actualVO = manager.getAgreement(new ApplicationContext(), objReference);
					} catch (OnlyActualNotFoundException e) {
						throw new RequestConfigurationException("Unable to retrieve actual for given agreement or target component", e);
					}

					RuleResultCollection ruleResultCollection = null;

					// Retrieve possible rule values for rule testing
					RequestValuesVOImpl impl = new RequestValuesVOImpl();
						try {
							// Which values reach the rules depends on the kind.
							// DistributePolicyEarning and ProcessVariableEarningsOrDeductions
							// supply only AMOUNT, and RecordPolicyInfo supplies only
							// FUNDASSETVALUE. Any other kind uses the handler's property list, and
							// supplies nothing when that list is null.
							if (!(requestKind.equals(RequestKindType.DistributePolicyEarning) || requestKind.equals(RequestKindType.ProcessVariableEarningsOrDeductions))) {
								if (requestKind.equals(RequestKindType.RecordPolicyInfo))
									impl.setProperty(PropertyKind.FUNDASSETVALUE, (Object)requestVO.getValueOfPropertyOfKind(PropertyKindType.FundAssetValue.getPropertyKind()));
								else if (ruleHandler.getRuleValuePropertyKinds() != null) {
									for (PropertyKindType propKind : ruleHandler.getRuleValuePropertyKinds()) {
										if (logger.isDebugEnabled()) {
											logger.debug("Rule check : Add property value for prop : " + propKind);
										}
										impl.setProperty(propKind.getPropertyKind(), (Object)requestVO.getValueOfPropertyOfKind(propKind.getPropertyKind()));
									}
								}
							} else {
								impl.setProperty(PropertyKind.AMOUNT, (Object)requestVO.getValueOfPropertyOfKind(PropertyKindType.Amount.getPropertyKind()));
							}
						} catch (KindNotFoundException e) {
							// A missing property is logged and rules are still evaluated with the
							// values set before it.
							logger.error("The required property for rules of the request kind " + requestHandler.getRequestKindType() + " could not be retrieved", e);
						}
				
						try {
							// "RequestAction" is the action name for raising, while authorising
							// uses "AuthoriseAction"; the request VO is not passed on raise.
							ruleResultCollection = evaluateRules("RequestAction", ruleHandler.getProcessName(), null, new HashMap<Object, Object>(), actualVO, impl, null, ruleHandler.isRuleContextTopLevelAgreement());
						// The first failing result in map iteration order aborts the raise.
						// Results checked before it are only logged.
						if (ruleResultCollection != null && !ruleResultCollection.isSuccess()) {
								Map<String, RuleResult> resultMap = ruleResultCollection.getResultMap();

								for (String ruleName : resultMap.keySet()) {
									RuleResult result = (RuleResult) resultMap.get(ruleName);
									logger.info("result :" + result + "   ,message=" + result.getMessage() + "   ,kind=" + ruleName);
								 if (!result.isSuccess()) {
									 throw new RequestException("Rule evaluation - " + result.getMessage());
								 }
								}
						}
					} catch(RuleLimitArgumentRuntimeException rlare) {
						// A rule-limit failure during raise is reported as a configuration error.
						// validateRuleForRaiseRequest reports the same failure as a
						// ValidationException.
						rlare.printStackTrace();
						throw new RequestConfigurationException(rlare);
					}
				}
			}

			// This context is shared by the raise and by the execution below. In the logic-context
			// branch, anything the raise logic stores in it also reaches executeRequest.
			LogicContext logicContext = new LogicContext();
			
			try {
				// The roles below are added to the VO returned here, not to the template passed
				// in.
				requestVO = agreementManagerBPO.raiseRequest(appContext, requestVO, logicContext);
				logger.info("Raised request : request id=" + requestVO.getObjectReference());
			} catch (OnlyActualNotFoundException e1) {
				throw new RequestException(e1);
			} catch (SpecificationViolationException e1) {
				throw new RequestException("Unable to raise request due to a specification violation", e1);
			} catch (LogicNotFoundException e) {
				throw new RequestConfigurationException(e);
			} catch (RuleEvaluationException e) {
				throw new RequestException("Rule evaluation failed", e);
			}
			
			/*
			 * Requestor role
			 */
			ObjectReference requestorObjectReference = new ObjectReference();
			// The requestor role player is the session user's party. The authorise and decline
			// paths compare against it to block self-authorisation.
			requestorObjectReference.setObjectOid(sessionUserProfile.getPartyOid());
			requestorObjectReference.setComponentOid(ComponentEnum.PARTY.getValue());
			requestorObjectReference.setTypeOid(SRSType.PERSON);
			addRoleOfKind(appContext, requestVO, RoleKindEnumeration.REQUESTOR.getValue(), requestorObjectReference);
			
			/*
			 * GuiRole, only if the request type requires it
			 */
			if (requestHandler.isRequiresGuiRequest())
			{
				ObjectReference guiObjectReference = new ObjectReference();
				// The GUI role uses the GUI request id as its object oid under the PARTY
				// component.
				guiObjectReference.setObjectOid(guiRequestDTO.getGuiRequestId());
				guiObjectReference.setComponentOid(ComponentEnum.PARTY.getValue());
				guiObjectReference.setTypeOid(SRSType.GUIROLE);							
				addRoleOfKind(appContext, requestVO, RoleKindEnumeration.GUI.getValue(), guiObjectReference);
			}
			
			/*
			 * Execute the request if there are no authorisers
			 */
			if (requestHandler.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO) == 0)
			{
				try {
					if (requestHandler.isRequiresLogicContext())
					{
						/*
						 * Push Gui request dto object and session user profile into context
						 */
						logicContext.setAttribute("GuiRequestDTO", (Serializable) guiRequestDTO.getDtoObject());
						logicContext.setAttribute("GuiRequestId", guiRequestDTO.getGuiRequestId());
						logicContext.setAttribute("SessionUserProfile", sessionUserProfile);
						
						requestVO = (RequestVO)agreementBPOHome.create().executeRequest(appContext, requestVO, logicContext);
					}
					else
					{
						/*
						 * Execute request - the completed request VO should be returned
						 */
						requestVO = (RequestVO)agreementBPOHome.create().executeRequest(appContext, requestVO);
					}
					
				} catch (LogicNotFoundException e) {
					throw new RequestConfigurationException("Unable to find the behaviour logic", e);
				} catch (RuleEvaluationException e) {
					throw new RequestException("Rule evaluation failed", e);
				} catch (LogicExecutionException e) {
					throw new RequestException("Behaviour logic failed - " + convertLogicExceptionToPrettyError(e) ,  e);
				}
				
				/*
				 * In case of party requests, the target party property may be set to null and the agreement property will be used.
				 * Once executed we need to update the target actual of the request
				 */
				if (guiRequestDTO.getTargetAgreementNr() == null)
				{
					try {
						Long agreementNr = guiRequestEm.findGuiRequest(guiRequestDTO.getGuiRequestId()).getAgreementNr();
						// A null agreement number leaves the target actual unchanged.
						if (agreementNr != null)
						{
							logger.info("Updating request target actual to agreement nr " 
									+ agreementNr + " for request id " + requestVO.getObjectReference().getObjectOid());
							ref = new AgreementObjectReference();
							ref.setObjectOid(agreementNr);
							requestVO.setTargetActual(ref);
						}
					} catch (DataNotFoundException e) {
						throw new RequestConfigurationException("Unable to retrieve gui request for id " + guiRequestDTO.getGuiRequestId());
					}
				}
				
				/*
				 * Call post behaviour event
				 */
				if (requestHandler instanceof IRequestPostBehaviour)
				{
					try
					{
						IPostRequestBehaviourLogic postBehaviourLogic = ((IRequestPostBehaviour) requestHandler).getPostBehaviourLogic(sessionUserProfile);
						postBehaviourLogic.execute(appContext, guiRequestDTO.getDtoObject(), sessionUserProfile, requestVO);
					}
					catch (ClassCastException e)
					{
						throw new RequestConfigurationException("Unable to perform post behaviour", e);
					}
				}
				
			}
			else // ..update request status
			{
				String newStatus = RequestStatusType.REQUIRES_AUTHORISATION.getPsdDescription();
				try {
		            // The status is changed remotely and then mirrored on the local VO, so the
		            // caller sees the new status without reloading.
		            agreementBPOHome.create().changeStatus(appContext, (RequestVO)requestVO, newStatus);
			    } catch (ProductNotFoundException e1) {
			        throw new RequestException(e1);
		        } catch (OnlyActualCreateException e) {
			        throw new RequestException(e);
			    } catch (SpecificationDoesNotSupportActualsException e) {
					throw new RequestException("Specification does not support actual", e);
			    } catch (SpecificationViolationException e){
		        	throw new RequestException("Unable to update status to 'Requires Authorisation'", e);
		        }
			    requestVO.setCurrentStatus(newStatus);
			}
			
			logger.info("Raised request kind=" + requestKind + " ,requestOid=" + requestVO.getObjectReference().getObjectOid()
				+ " ,status=" + ((RequestVO)requestVO).getCurrentStatus());
			return requestVO;
		} catch (RemoteException e) {
			// Every failure path marks the transaction rollback-only, so the raise, the roles and
			// the status change are undone together. Checked request exceptions are rethrown
			// unchanged.
			ejbContext.setRollbackOnly();
			throw new CommunicationException(e);
		} catch (CreateException e) {
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);		
		} catch (VOtoDOConversionException e) {
		    ejbContext.setRollbackOnly();
			throw new RequestConfigurationException("Data conversion exception", e);
		} catch (RequestException e1) {
		    ejbContext.setRollbackOnly();
		    throw e1;
		} catch (RequestConfigurationException e2) {
		    ejbContext.setRollbackOnly();
		    throw e2;
		} catch (RuntimeException e3) {
		    ejbContext.setRollbackOnly();
		    throw e3;
		}
	}
	
	
	@Override
	public RequestVO authoriseRequestForGuiRequest(ApplicationContext appContext, RequestKindType requestKind, long requestOid, ISessionUserProfile sessionUserProfile, IGuiRequestDTO guiRequestDTO) throws RequestConfigurationException, RequestException {

	    /*
		 * Validate the type of the gui request dto 
		 */
	    if (guiRequestDTO.getClass() != GuiRequestManagement.GuiRequestDTO.class)
	        throw new IllegalArgumentException("Invalid type of GuiRequest DTO");
	    
		/*
		 * Validate security : must have authorisation right for requested request kind  
		 */
	    if (!sessionUserProfile.isAllowAuthorise(requestKind))
			throw new RequestSecurityException(RequestActionType.AUTHORISE.getRequestSecurityErrorMessage(requestKind));
		
		
	    // The lock is requested before the request is read, so it covers every later step. It sits
	    // outside the try, so a failure here does not mark rollback.
	    requestLockManager.getRequestLock(requestOid);
		
		IRequestHandler requestHandler = getRequestHandler(requestKind);
		
		AgreementManagerBPO agreementManagerBPO = null;
		
		try {
		    
		    // Unlike raising, system users are not exempt from the read-only or batch-only checks
		    // when authorising.
		    if (serverManagementBean.isOnlineSystemInReadOnlyMode() || serverManagementBean.isOnlineSystemInBatchOnlyMode())
                throw new RequestException(requestOid, "No requests may be authorised as the system is in read-only mode or batch-only mode");
		    
			agreementManagerBPO = agreementManagerBPOHome.create();
			
			RequestVO requestVO = null;
			LogicContext logicContext = new LogicContext();	
			/*
			 * Find request VO
			 */
			try {
				// Throughout this class the first two reference parts are always -1; only the
				// request oid identifies the request.
				requestVO = agreementManagerBPO.getRequest(appContext, new AgreementObjectReference(-1, -1, requestOid));
				if (logger.isDebugEnabled())
					logger.debug("Retrieved request : request id=" + requestVO.getObjectReference());
			} catch (OnlyActualNotFoundException e1) {
				throw new RequestException(requestOid, e1);
			}
			
			Long agreementNr = null;
			
			/*
			 * If no request VO then throw exception : a valid reference of a request is needed to be authorised
			 */
			if (requestVO == null)
				throw new RequestException(requestOid, "Unable to find request with id \"" + requestOid + "\"");
			
			/*
			 * Inhibit authorisation if request does not NEED authorisation
			 */
			if (requestHandler.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO) <= 0)
				throw new RequestException(requestOid, "Requests of kind \"" + requestKind + " \" do not require any authorisers");
			
			/*
			 * Test if request is in REQUIRES AUTHORISATION state
			 */
			String status = requestVO.getCurrentStatus();
			// The status description is compared case-insensitively.
			if (!RequestStatusType.REQUIRES_AUTHORISATION.getPsdDescription().equalsIgnoreCase(status))
				throw new RequestException(requestOid, "You may only authorise requests in \""
						+ RequestStatusType.REQUIRES_AUTHORISATION.getDescription() +"\" status.");
			
			
			// Requests cannot be automatically raised against declined agreements
			
			if (guiRequestDTO.getTargetAgreementNr() != null)
			{			    
                List<AgreementStatusFLO> statusList = agreementEntityManager.findAgreementsStatus(Arrays.asList(guiRequestDTO.getTargetAgreementNr()));
                if (statusList.size() == 0)
                    throw new RequestException(requestOid, "Agreement nr " + guiRequestDTO.getTargetAgreementNr() + " is not a valid agreement nr.");
                if (AgreementStatusType.getRequestStatusTypeForSpecId(statusList.get(0).getStatusID()) == AgreementStatusType.DECLINED)
                    throw new RequestException(requestOid, "Requests may not be raised against declined agreements");				    
			}
			
			try {
				
				/*
				 * Inhibit authorisation if authoriser is the same as the requestor
				 */
				AgreementRoleVO[] agreementRoleVOs = requestVO.getRolesOfKind(RoleKindEnumeration.REQUESTOR.getValue());
				
				// Exactly one requestor role is required. Zero or several are treated as
				// inconsistent data.
				if (agreementRoleVOs.length != 1)
					throw new InconsistentConfigurationException("Unable to retrieve the requestor for request id \"" + requestOid + "\"");
				AgreementRoleVO agreementRoleVO = agreementRoleVOs[0];
				if (agreementRoleVO.getRolePlayerRef().getObjectOid() == sessionUserProfile.getPartyOid())
					throw new RequestSecurityException(requestOid, "You may not authorise a request you raised.");
				
			} catch (KindNotFoundException e) {
				throw new InconsistentConfigurationException("Request id \"" + requestOid + "\" has no requestor role");
			}
			
			/*
			 * Inhibit authorisation if authoriser has already authorised previously
			 * This should only be detected if multiple authorisers are required, otherwise
			 * the requestor cannot be the authoriser
			 */
			int alreadyAuthorisedCount = 0;
			// Existing authorisers are counted, and a user who already authorised is rejected. No
			// authoriser roles shows up as KindNotFoundException and leaves the count at 0.
			try {
				AgreementRoleVO[] agreementRoleVOs = requestVO.getRolesOfKind(RoleKindEnumeration.AUTHORISOR.getValue());
				for (AgreementRoleVO agreementRoleVO : agreementRoleVOs)
				{
					if (agreementRoleVO.getRolePlayerRef().getObjectOid() == sessionUserProfile.getPartyOid())
						throw new RequestException(requestOid, "You may not authorise the same request twice.");
					++alreadyAuthorisedCount;
				}
			} catch (KindNotFoundException e) {
				// Not matter : there are no authorisers yet
			}
			
			
			/*
			 * Role authoriser : add the role unconditionally 
			 */
			
			ObjectReference authoriserObjectReference = new ObjectReference();
			authoriserObjectReference.setObjectOid(sessionUserProfile.getPartyOid());
			authoriserObjectReference.setComponentOid(ComponentEnum.PARTY.getValue());
			authoriserObjectReference.setTypeOid(SRSType.PERSON);
			// The authoriser role is added before the execute decision, so it is recorded even
			// when more authorisers are still needed.
			addRoleOfKind(appContext, requestVO, RoleKindEnumeration.AUTHORISOR.getValue(), authoriserObjectReference);
			
			/*
			 * Execute the request if there no more authorisers required 
			 */
			if (requestHandler.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO) == alreadyAuthorisedCount + 1)
			{
				try {
					
					if (requestHandler.isRequiresLogicContext())
					{
						/*
						 * Push Gui request dto object and session user profile into context
						 */
						logicContext.setAttribute("GuiRequestDTO", (Serializable) guiRequestDTO.getDtoObject());
						logicContext.setAttribute("GuiRequestId", guiRequestDTO.getGuiRequestId());
						logicContext.setAttribute("SessionUserProfile", sessionUserProfile);
						// The authoriser reference is passed to the behaviour logic in both
						// branches.
						logicContext.setAttribute("GuiRequest.Authorisor", authoriserObjectReference);
	
						/*
						 * Execute request - the completed request VO should be returned
						 */
						requestVO = (RequestVO)agreementBPOHome.create().executeRequest(appContext, requestVO, logicContext);
					}
					else
					{
						// Unlike the raise path, execution here always receives a LogicContext, so
						// the authoriser is always available to the logic.
						logicContext.setAttribute("GuiRequest.Authorisor", authoriserObjectReference);
						/*
						 * Execute request - the completed request VO should be returned
						 */
						requestVO = (RequestVO)agreementBPOHome.create().executeRequest(appContext, requestVO, logicContext);
					}
					
				} catch (LogicNotFoundException e) {
					throw new RequestConfigurationException("Unable to find the behaviour logic", e);
				} catch (RuleEvaluationException e) {
					throw new RequestException(requestOid, "Rule evaluation failed", e);
				} catch (LogicExecutionException e) {
					throw new RequestException(requestOid, "Behaviour logic failed - " + convertLogicExceptionToPrettyError(e) ,  e);
				}
				
				/*
				 * In case of party requests, the target party property may be set to null and the agreement property will be used.
				 * Once executed we need to update the target actual of the request
				 */
				if (guiRequestDTO.getTargetAgreementNr() == null)
				{
					try {
						agreementNr = guiRequestEm.findGuiRequest(guiRequestDTO.getGuiRequestId()).getAgreementNr();
						if (agreementNr != null)
						{
							logger.info("Updating request target actual to agreement nr " 
									+ agreementNr + " for request id " + requestVO.getObjectReference().getObjectOid());
							AgreementObjectReference ref = new AgreementObjectReference();
							ref.setObjectOid(agreementNr);
							requestVO.setTargetActual(ref);
						}
					} catch (DataNotFoundException e) {
						throw new RequestConfigurationException("Unable to retrieve gui request for id " + guiRequestDTO.getGuiRequestId());
					}
				}
				
				/*
				 * Call post behaviour event
				 */
				if (requestHandler instanceof IRequestPostBehaviour)
				{
					try
					{
						IPostRequestBehaviourLogic postBehaviourLogic = ((IRequestPostBehaviour) requestHandler).getPostBehaviourLogic(sessionUserProfile);
						postBehaviourLogic.execute(appContext, guiRequestDTO.getDtoObject(), sessionUserProfile, requestVO);
					}
					catch (ClassCastException e)
					{
						throw new RequestConfigurationException("Unable to perform post behaviour", e);
					}
				}
			}
			/*
			 * In case there are more authorisers required we simply return the current request
			 * VO.
			 */
			
			
			logger.info("Authorised request kind=" + requestKind + " ,requestOid=" + requestVO.getObjectReference().getObjectOid()
					+ " ,status=" + requestVO.getCurrentStatus());
			return requestVO;
			
		} catch (RemoteException e) {
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);
		} catch (CreateException e) {
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);		
		} catch (VOtoDOConversionException e) {
		    ejbContext.setRollbackOnly();
			throw new RequestConfigurationException("Data conversion exception", e);
		} catch (RequestException e1) {
		    ejbContext.setRollbackOnly();
		    throw e1;
		} catch (RequestConfigurationException e2) {
		    ejbContext.setRollbackOnly();
		    throw e2;
		} catch (RuntimeException e3) {
		    ejbContext.setRollbackOnly();
		    throw e3;
		}
			
	}


	@Override
	public RequestVO authoriseRequest(ApplicationContext applicationContext, RequestKindType requestKind, Long requestOid, ISessionUserProfile sessionUserProfile) throws RequestException, RequestConfigurationException 
	{
		/*
		 * Validate security : must have authorisation right for requested request kind  
		 */
	    if (!sessionUserProfile.isAllowAuthorise(requestKind))
			throw new RequestSecurityException(RequestActionType.AUTHORISE.getRequestSecurityErrorMessage(requestKind));
		
	    // The lock is requested before the request is read and outside the try.
	    requestLockManager.getRequestLock(requestOid);
	    
	    IRequestHandler requestHandler = getRequestHandler(requestKind);
		
		AgreementManagerBPO agreementManagerBPO = null;
		
		try {
		    
		    if (serverManagementBean.isOnlineSystemInReadOnlyMode() || serverManagementBean.isOnlineSystemInBatchOnlyMode())
                throw new RequestException(requestOid, "No requests may be authorised as the system is in read-only mode or batch-only mode");
		    
			agreementManagerBPO = agreementManagerBPOHome.create();
			
			RequestVO requestVO = null;
			/*
			 * Find request VO
			 */
			try {
				requestVO = agreementManagerBPO.getRequest(applicationContext, new AgreementObjectReference(-1L, -1L, requestOid.longValue()));
				if (logger.isDebugEnabled())
					logger.debug("Retrieved request : request id=" + requestVO.getObjectReference());
			} catch (OnlyActualNotFoundException e1) {
				throw new RequestException(requestOid, e1);
			}
			
			/*
			 * If no request VO then throw exception : a valid reference of a request is needed to be authorised
			 */
			if (requestVO == null)
				throw new RequestException(requestOid, "Unable to find request with id \"" + requestOid + "\"");
			
			/*
			 * Verify kind of the request VO and the request type. 
			 */
			if (requestVO.getKind() != requestKind.getRequestKind())
				throw new RequestConfigurationException("The request kind of the requestVO does not match the passed request kind.");

			/*
			 * System :  no new GUI requests can be authorised with this function.
			 */
			if (requestKind.isNewGuirequest())
				throw new RequestConfigurationException("New requests may not be authorised in this method");	
			
			/*
			 * SYSTEM :  no GUI requests can be authorised with this function.
			 */
			if (requestHandler.isRequiresLogicContext())
				throw new RequestConfigurationException("GUI requests may not be authorised with this method");	
			
			/*
			 * Inhibit authorisation if request does not NEED authorisation
			 */
			if (requestHandler.getNumberOfAuthorisers(sessionUserProfile, null) <= 0)
				throw new RequestException(requestOid, "Requests of kind \"" + requestKind + " \" do not require any authorisers");
			
			/*
			 * Test if request is in REQUIRES AUTHORISATION state
			 */
			String status = requestVO.getCurrentStatus();
			if (!RequestStatusType.REQUIRES_AUTHORISATION.getPsdDescription().equalsIgnoreCase(status))
				throw new RequestException(requestOid, "You may only authorise requests in \""
						+ RequestStatusType.REQUIRES_AUTHORISATION.getDescription() +"\" status.");
			
			try {
				
				/*
				 * Inhibit authorisation if authoriser is the same as the requestor
				 */
				AgreementRoleVO[] agreementRoleVOs = requestVO.getRolesOfKind(RoleKindEnumeration.REQUESTOR.getValue());
				
				if (agreementRoleVOs.length != 1)
					throw new InconsistentConfigurationException("Unable to retrieve the requestor for request id \"" + requestOid + "\"");
				AgreementRoleVO agreementRoleVO = agreementRoleVOs[0];
				if (agreementRoleVO.getRolePlayerRef().getObjectOid() == sessionUserProfile.getPartyOid())
					throw new RequestSecurityException(requestOid, "You may not authorise a request you raised.");
				
			} catch (KindNotFoundException e) {
				throw new InconsistentConfigurationException("Request id \"" + requestOid + "\" has no requestor role");
			}
			
			/*
			 * Evaluate rules
			 */
			if (requestHandler instanceof IRequestRules)
			{
				IRequestRules ruleHandler = (IRequestRules)requestHandler;
				if (ruleHandler.isApplyForAuthorise())
				{
					// Retrieve possible rule values for rule testing
					RequestValuesVOImpl impl = new RequestValuesVOImpl();
					try 
					{
						// Unlike raise, these two checks are independent, the handler's property
						// list is never used, and other kinds pass no values.
						if (requestKind.equals(RequestKindType.DistributePolicyEarning) || requestKind.equals(RequestKindType.ProcessVariableEarningsOrDeductions)) 
						{
							impl.setProperty(PropertyKind.AMOUNT, (Object)requestVO.getValueOfPropertyOfKind(PropertyKindType.Amount.getPropertyKind()));
						}
						if (requestKind.equals(RequestKindType.RecordPolicyInfo)) 
						{
							impl.setProperty(PropertyKind.FUNDASSETVALUE, (Object)requestVO.getValueOfPropertyOfKind(PropertyKindType.FundAssetValue.getPropertyKind()));
						}
					} catch (KindNotFoundException e) {
						// A missing property is only printed, and the rules are still evaluated.
						e.printStackTrace();
					}
			    	
					AgreementManagerBPO manager = agreementManagerBPOHome.create();
					OnlyActualVO actualVO;
					try {
						// The actual comes from the stored request's target, not from a DTO.
						actualVO = manager.getAgreement(new ApplicationContext(), requestVO.getTargetActual());
					} catch (OnlyActualNotFoundException e) {
						throw new RequestConfigurationException("Unable to retrieve actual for given agreement or target component", e);
					}

					RuleResultCollection ruleResultCollection = null;
					logger.info("About to call on authorise");
					// The request VO is passed so authorise rules can inspect the stored request.
					ruleResultCollection = evaluateRules("AuthoriseAction", ruleHandler.getProcessName(), null, new HashMap<Object, Object>(), actualVO, impl, requestVO, ruleHandler.isRuleContextTopLevelAgreement());
					logger.info("   -- authorise rule result " + (ruleResultCollection == null ? null : ruleResultCollection.isSuccess()));

					if (ruleResultCollection != null && !ruleResultCollection.isSuccess())
					{
						// iterate through the rule results and reject on the first failed rule result
						Map<String, RuleResult> resultMap = ruleResultCollection.getResultMap();
						for (String ruleName : resultMap.keySet()) 
						{
							RuleResult result = (RuleResult) resultMap.get(ruleName);
							logger.info("result :" + result + "   ,message=" + result.getMessage() + "   ,kind=" + ruleName);
							if (!result.isSuccess())
							{
							       throw new RequestException("Rule evaluation - " + result.getMessage());
							}
						}
					}
				}
			}
			/*
			 * Authorise request
			 */
			if (!(requestHandler instanceof IRequestRules)) 
			{
				requestProcessControlProxyBean.authoriseRequest(applicationContext, sessionUserProfile, requestVO);
			}
			else
			{
				int alreadyAuthorisedCount = 0;
				try 
				{
					AgreementRoleVO[] agreementRoleVOs = requestVO.getRolesOfKind(RoleKindEnumeration.AUTHORISOR.getValue());
					for (AgreementRoleVO agreementRoleVO : agreementRoleVOs)
					{
						if (agreementRoleVO.getRolePlayerRef().getObjectOid() == sessionUserProfile.getPartyOid())
							throw new RequestException(requestOid, "You may not authorise the same request twice.");
						++alreadyAuthorisedCount;
					}
				} 
				catch (KindNotFoundException e) 
				{
					// Not matter : there are no authorisers yet
				}
				/*
				 * Execute the request if there no more authorisers required 
				 */
				if (requestHandler.getNumberOfAuthorisers(sessionUserProfile, null) <= alreadyAuthorisedCount + 1)
				{
					try 
					{
						ObjectReference authorisorObjectReference = new ObjectReference();
						authorisorObjectReference.setObjectOid(sessionUserProfile.getPartyOid());
						authorisorObjectReference.setComponentOid(ComponentEnum.PARTY.getValue());
						authorisorObjectReference.setTypeOid(SRSType.PERSON);
						LogicContext logicContext = new LogicContext();
						logicContext.setAttribute("GuiRequest.Authorisor", authorisorObjectReference);
						requestVO = (RequestVO)agreementBPOHome.create().executeRequest(applicationContext, requestVO, logicContext);
						/*
						 * Authorisor role
						 */
						addRoleOfKind(applicationContext, requestVO, RoleKindEnumeration.AUTHORISOR.getValue(), authorisorObjectReference);
						++alreadyAuthorisedCount;
						
					} 
					catch (LogicNotFoundException e) 
					{
						throw new RequestConfigurationException("Unable to find the behaviour logic", e);
					} 
					catch (RuleEvaluationException e) 
					{
						throw new RequestException(requestOid, "Rule evaluation failed", e);
					} 
					catch (LogicExecutionException e) 
					{
						throw new RequestException(requestOid, "Behaviour logic failed - " + convertLogicExceptionToPrettyError(e) ,  e);
					}
					catch (VOtoDOConversionException e) 
					{
						throw new RequestException(requestOid, "Internal error", e);
					}
				}
			}
			/*
			 * In case there are more authorisers required we simply return the current request VO.
			 */
			/*
			 * Call post behaviour event
			 */
			if (requestHandler instanceof IRequestPostBehaviour)
				try
				{
					IPostRequestBehaviourLogic postBehaviourLogic = ((IRequestPostBehaviour) requestHandler).getPostBehaviourLogic(sessionUserProfile);
					postBehaviourLogic.execute(applicationContext, null, sessionUserProfile, requestVO);
				}
				catch (ClassCastException e)
				{
					throw new RequestConfigurationException("Unable to perform post behaviour", e);
				}
			logger.info("Authorised request kind=" + requestKind + " ,requestOid=" + requestVO.getObjectReference().getObjectOid()
					+ " ,status=" + requestVO.getCurrentStatus());
			return requestVO;
			
		} 
		catch (RemoteException e) 
		{
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);
		} 
		catch (CreateException e) 
		{
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);		
		} 
		catch (za.co.garvevan.security.exceptions.SecurityException e1) 
		{
		    ejbContext.setRollbackOnly();
			// A security failure becomes a RequestException with its message appended.
			throw new RequestException("Unable to authorise request due to a security error - " + e1.getMessage(), e1);
		} 
		catch (RuntimeException e1) 
		{
		    ejbContext.setRollbackOnly();
		    throw e1;
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public RequestVO authoriseRequestNewTransaction(ApplicationContext applicationContext, RequestKindType requestKind, Long requestId, ISessionUserProfile sessionUserProfile) throws RequestException, RequestConfigurationException
	{
		return authoriseRequest(applicationContext, requestKind, requestId, sessionUserProfile);
	}

	
	@Override
	public RequestVO declineRequest(ApplicationContext applicationContext, RequestKindType requestKind, Long requestOid, ISessionUserProfile sessionUserProfile) throws RequestException, RequestConfigurationException {
		/*
		 * Validate security : must have authorisation right for requested request kind  
		 */
	    if (!sessionUserProfile.isAllowAuthorise(requestKind))
			throw new RequestSecurityException(RequestActionType.DECLINE.getRequestSecurityErrorMessage(requestKind));
		
	    requestLockManager.getRequestLock(requestOid);
	    
	    IRequestHandler requestHandler = getRequestHandler(requestKind);
		
		AgreementManagerBPO agreementManagerBPO = null;
		
		try {
		    
		    if (serverManagementBean.isOnlineSystemInReadOnlyMode() || serverManagementBean.isOnlineSystemInBatchOnlyMode())
                throw new RequestException(requestOid, "No requests may be declined as the system is in read-only mode or batch-only mode");
		    
			agreementManagerBPO = agreementManagerBPOHome.create();
			
			RequestVO requestVO = null;
			/*
			 * Find request VO
			 */
			try {
				requestVO = agreementManagerBPO.getRequest(applicationContext, new AgreementObjectReference(-1L, -1L, requestOid.longValue()));
				if (logger.isDebugEnabled())
					logger.debug("Retrieved request : request id=" + requestVO.getObjectReference());
			} catch (OnlyActualNotFoundException e1) {
				throw new RequestException(requestOid, e1);
			}
			
			/*
			 * If no request VO then throw exception : a valid reference of a request is needed to be declined
			 */
			if (requestVO == null)
				throw new RequestException(requestOid, "Unable to find request with id \"" + requestOid + "\"");
			
			/*
			 * Verify kind of the request VO and the request type. 
			 */
			if (requestVO.getKind() != requestKind.getRequestKind())
				throw new RequestConfigurationException("The request kind of the requestVO does not match the passed request kind.");

			/*
			 * System :  no requests of the new Gui type may be processed through this method.
			 */
			if (requestKind.isNewGuirequest())
				throw new RequestConfigurationException("New requests may not be declined in this method");	
			
			/*
			 * Test if request is in REQUIRES AUTHORISATION state
			 */
			String status = requestVO.getCurrentStatus();
			if (!RequestStatusType.REQUIRES_AUTHORISATION.getPsdDescription().equalsIgnoreCase(status))
				throw new RequestException(requestOid, "You may only decline requests in \""
						+ RequestStatusType.REQUIRES_AUTHORISATION.getDescription() +"\" status.");
			
			/*
			 * Decline request
			 */
			if (!(requestHandler instanceof IRequestRules)) 
			{
				requestProcessControlProxyBean.declineRequest(applicationContext, sessionUserProfile, requestVO);
			}
			else
			{
				// The count starts at 0 and is not filled from existing authoriser roles. After
				// this user is added it is always 1, so the stored status becomes DECLINED only
				// when the handler requires at most one authoriser. For example, a handler
				// requiring 2 leaves the stored status unchanged.
				int alreadyAuthorisedCount = 0;
				
				try {
					/*
					 * Inhibit authorisation if authoriser is the same as the requestor
					 */
					AgreementRoleVO[] agreementRoleVOs = requestVO.getRolesOfKind(RoleKindEnumeration.REQUESTOR.getValue());
					
					if (agreementRoleVOs.length != 1)
						throw new InconsistentConfigurationException("Unable to retrieve the requestor for request id \"" + requestOid + "\"");
					AgreementRoleVO agreementRoleVO = agreementRoleVOs[0];
					// Even when declining, the requestor may not act on their own request.
					if (agreementRoleVO.getRolePlayerRef().getObjectOid() == sessionUserProfile.getPartyOid())
						throw new RequestSecurityException(requestOid, "You may not authorise a request you raised.");
					
				} catch (KindNotFoundException e) {
					throw new InconsistentConfigurationException("Request id \"" + requestOid + "\" has no requestor role");
				}
				
				/*
				 * In this case authoriser is the same as the declinor
				 */
				
				/*
				 * Role authoriser : add the role unconditionally 
				 */
				
				ObjectReference requestorObjectReference = new ObjectReference();
				requestorObjectReference.setObjectOid(sessionUserProfile.getPartyOid());
				requestorObjectReference.setComponentOid(ComponentEnum.PARTY.getValue());
				requestorObjectReference.setTypeOid(SRSType.PERSON);
				addRoleOfKind(applicationContext, requestVO, RoleKindEnumeration.AUTHORISOR.getValue(), requestorObjectReference);
				++alreadyAuthorisedCount;
				
				String newStatus = RequestStatusType.DECLINED.getPsdDescription();
				try {
					
					/*
					 * Only update status to DECLINED if the required number of authorisers is met
					 */
					if (requestHandler.getNumberOfAuthorisers(sessionUserProfile, null) <= alreadyAuthorisedCount)
						agreementBPOHome.create().changeStatus(applicationContext, (RequestVO)requestVO, newStatus);
					
				} catch (ProductNotFoundException e1) {
			        throw new RequestException(e1);
				} catch (VOtoDOConversionException e) {
				    throw new RequestException(e);
				} catch (OnlyActualCreateException e) {
			        throw new RequestException(e);
			    } catch (SpecificationDoesNotSupportActualsException e) {
					throw new RequestException("Specification does not support actual", e);
			    } catch (SpecificationViolationException e){
		        	throw new RequestException("Unable to update status to 'Requires Authorisation'", e);
		        }
				requestVO.setCurrentStatus(newStatus);
			}
			
			/*
			 * Call post behaviour event
			 */
			if (requestHandler instanceof IRequestPostBehaviour)
				try
				{
					IPostRequestBehaviourLogic postBehaviourLogic = ((IRequestPostBehaviour) requestHandler).getPostBehaviourLogic(sessionUserProfile);
					// The decline hook runs, not execute, and it receives a null DTO.
					postBehaviourLogic.decline(applicationContext, null, sessionUserProfile, requestVO);
				}
				catch (ClassCastException e)
				{
					throw new RequestConfigurationException("Unable to perform post behaviour", e);
				}
			
			logger.info("Declined request kind=" + requestKind + " ,requestOid=" + requestVO.getObjectReference().getObjectOid()
					+ " ,status=" + ((RequestVO)requestVO).getCurrentStatus());
			return requestVO;
			
		} catch (RemoteException e) {
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);
		} catch (CreateException e) {
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);		
		} catch (za.co.garvevan.security.exceptions.SecurityException e) {
		    ejbContext.setRollbackOnly();
			throw new RequestException("Unable to decline request due to a security error - " + e.getMessage(), e);
		} catch (RuntimeException e1) {
		    ejbContext.setRollbackOnly();
		    throw e1;
		}
		
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public RequestVO declineRequestNewTransaction(ApplicationContext applicationContext, RequestKindType requestKindType, Long requestId, ISessionUserProfile sessionUser) throws RequestException, RequestConfigurationException
    {
        return declineRequest(applicationContext, requestKindType, requestId, sessionUser);
    }

    @Override
    public RequestVO declineRequestForGuiRequest(ApplicationContext appContext, RequestKindType requestKind, long requestOid, ISessionUserProfile sessionUserProfile, IGuiRequestDTO guiRequestDTO) throws RequestConfigurationException, RequestException {
	    /*
		 * Validate the type of the gui request dto 
		 */
	    if (guiRequestDTO.getClass() != GuiRequestManagement.GuiRequestDTO.class)
	        throw new IllegalArgumentException("Invalid type of GuiRequest DTO");
	    
		/*
		 * Validate security : must have decline right for requested request kind  
		 */
	    if (!sessionUserProfile.isAllowDecline(requestKind))
			throw new RequestSecurityException(RequestActionType.DECLINE.getRequestSecurityErrorMessage(requestKind));
		
	    requestLockManager.getRequestLock(requestOid);
		
	    IRequestHandler requestHandler = getRequestHandler(requestKind);
		
		AgreementManagerBPO agreementManagerBPO = null;
		
		try {
		    
		    // System users are exempt from read-only mode but not from batch-only mode here,
		    // whereas raising exempts them from both.
		    if ((!(sessionUserProfile instanceof ISystemUserProfile) && serverManagementBean.isOnlineSystemInReadOnlyMode())
		            || serverManagementBean.isOnlineSystemInBatchOnlyMode())
		        throw new RequestException("No requests may be declined as the system is in read-only mode or batch-only mode");
			
			agreementManagerBPO = agreementManagerBPOHome.create();
			
			RequestVO requestVO = null;
			/*
			 * Find request VO
			 */
			try {
				requestVO = agreementManagerBPO.getRequest(appContext, new AgreementObjectReference(-1, -1, requestOid));
				if (logger.isDebugEnabled())
					logger.debug("Retrieved request : request id=" + requestVO.getObjectReference());
			} catch (OnlyActualNotFoundException e) {
				throw new RequestException(e);
			}
			
			/*
			 * If no request VO then throw exception : a valid reference of a request is needed to be declined
			 */
			if (requestVO == null)
				throw new RequestException("Unable to find request with id \"" + requestOid + "\"");
			
			/*
			 * Test if request is in REQUIRES AUTHORISATION state
			 */
			String status = requestVO.getCurrentStatus();
			if (!RequestStatusType.REQUIRES_AUTHORISATION.getPsdDescription().equalsIgnoreCase(status))
				throw new RequestException(requestOid, "You may only decline requests in \""
						+ RequestStatusType.REQUIRES_AUTHORISATION.getDescription() +"\" status.");
			
			/*
			 * Role authoriser : add the role unconditionally 
			 */			
			ObjectReference authoriserObjectReference = new ObjectReference();
			authoriserObjectReference.setObjectOid(sessionUserProfile.getPartyOid());
			authoriserObjectReference.setComponentOid(ComponentEnum.PARTY.getValue());
			authoriserObjectReference.setTypeOid(SRSType.PERSON);
			// There is no requestor check and no authoriser count here: a single decline sets
			// DECLINED directly.
			addRoleOfKind(appContext, requestVO, RoleKindEnumeration.AUTHORISOR.getValue(), authoriserObjectReference);
			
			String newStatus = RequestStatusType.DECLINED.getPsdDescription();
			try {
				
				agreementBPOHome.create().changeStatus(appContext, (RequestVO)requestVO, newStatus);
				
			} catch (ProductNotFoundException e1) {
		        throw new RequestException(e1);
			} catch (OnlyActualCreateException e) {
		        throw new RequestException(e);
		    } catch (SpecificationDoesNotSupportActualsException e) {
				throw new RequestException("Specification does not support actual", e);
		    } catch (SpecificationViolationException e){
	        	throw new RequestException("Unable to update status to 'Requires Authorisation'", e);
	        }
			
			requestVO.setCurrentStatus(newStatus);
			
			/*
			 * Call post behaviour event
			 */
			if (requestHandler instanceof IRequestPostBehaviour)
				try
				{
					IPostRequestBehaviourLogic postBehaviourLogic = ((IRequestPostBehaviour) requestHandler).getPostBehaviourLogic(sessionUserProfile);
					postBehaviourLogic.decline(appContext, guiRequestDTO.getDtoObject(), sessionUserProfile, requestVO);
				}
				catch (ClassCastException e)
				{
					throw new RequestConfigurationException("Unable to perform post behaviour", e);
				}
			
			logger.info("Declined request kind=" + requestKind + " ,requestOid=" + requestVO.getObjectReference().getObjectOid()
					+ " ,status=" + requestVO.getCurrentStatus());
			return requestVO;
			
		} catch (RemoteException e) {
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);
		} catch (CreateException e) {
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);		
		} catch (VOtoDOConversionException e) {
		    ejbContext.setRollbackOnly();
			throw new RequestConfigurationException("Data conversion exception", e);
		} catch (RequestException e1) {
		    ejbContext.setRollbackOnly();
		    throw e1;
		} catch (RuntimeException e2) {
		    ejbContext.setRollbackOnly();
		    throw e2;
		}
		
	}
	
	
	@Override
	public RequestVO raiseRequest(ApplicationContext appContext,
			RequestKindType requestKind, ISessionUserProfile sessionUserProfile,
			IRequestDTO requestDTO) throws RequestConfigurationException,
			RequestException {
		
		// The copying constructor does not set the GUI request id, so it stays 0.
		GuiRequestDTO guiRequestDTO = new GuiRequestDTO(requestDTO);
		
		/*
		 * If no party specified, then default the target party oid to 1.
		 */
		if (guiRequestDTO.targetPartyOid == null)
			guiRequestDTO.targetPartyOid = 1l;
		
			// A new ApplicationContext replaces the appContext passed in.
			return raiseRequestForGuiRequest(new ApplicationContext(), requestKind, sessionUserProfile, guiRequestDTO);
			
	}

	@Override
	public RequestVO findRequestVO(long requestOid) throws RequestException {
		try {
			// A request that is not found becomes a RequestException without marking rollback.
			// Remote and create failures do mark rollback.
			return agreementManagerBPOHome.create().getRequest(new ApplicationContext(), 
				new AgreementObjectReference(-1L, -1L, requestOid));
		} catch (OnlyActualNotFoundException e) {
			throw new RequestException(e);
		} catch (RemoteException e) {
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);
		} catch (CreateException e) {
		    ejbContext.setRollbackOnly();
			throw new CommunicationException(e);
		}
	}
	
	/**
	 * Creates an empty role of the given kind for the request, starting now and played by the
	 * given reference, and adds it through the agreement BPO. Kind, spec, chain and cardinality
	 * failures become RequestException, and remote or create failures become
	 * CommunicationException.
	 */
	private void addRoleOfKind (ApplicationContext applicationContext, RequestVO requestVO, int roleKind, ObjectReference objectReference) throws RequestException {
		try {
		
			AgreementBPO agreementBPO = agreementBPOHome.create();
			AgreementRoleVO role = agreementBPO.createEmptyRoleOfKind(applicationContext, roleKind, requestVO.getAgreementObjectReference());
			role.setStartDate(new Date(System.currentTimeMillis()));
			role.setRolePlayerRef(objectReference);
			requestVO = (RequestVO)agreementBPO.addRoleOfKind(applicationContext, requestVO, role);
		} catch (KindNotFoundException e) {
		    throw new RequestException("Role kind can not be found: " + roleKind, e);
		} catch (SpecNotFoundException e) {
			throw new RequestException(e);
		} catch (CreateChainedException e) {
			throw new RequestException(e);
		} catch (RemoteException e) {
			throw new CommunicationException(e);
		} catch (CardinalityViolationException e) {
			throw new RequestException("Role cardinality violated", e);
		} catch (CreateException e) {
			throw new CommunicationException(e);
		}
	}
	
	
	/**
	 * Populates a request VO with object values.
	 * 
	 * @param currentDto
	 * @param requestVO
	 * @param requestHandler
	 */
	private void populateRequest(Object currentDto, RequestVO requestVO, IRequestHandler requestHandler) throws RequestConfigurationException, RequestException {
		/*
		 * Push DTO values into business object using a DTO to VO converter engine
		 */
		ToRequestConverterEngine toRequestConverter = new ToRequestConverterEngine(); 

		try {
			/*
			 * Complex handler : get DTOs and populate with current instance of DTO.
			 */
			if (requestHandler instanceof AbstractGuiComplexRequestHandler) {
				
				Object dtoWithProperties = ((AbstractGuiComplexRequestHandler) requestHandler).getDtoWithProperties(currentDto);
				toRequestConverter.populateRequestFromObject(dtoWithProperties, requestVO);					
			} 
			/*
			 * Simple handler : Use as is ..
			 */
			else 

			toRequestConverter.populateRequestFromObject(currentDto, requestVO);
			
		} catch (ConversionException e) {
			throw new RequestException("A conversion error occured while trying to populate a request with object values", e);
		} catch (InvalidConfigurationException e) {
			throw new RequestConfigurationException("Unable to populate request with object values", e);
		}
	}

	/*
	 * Copies the properties of the given request to the given object.
	 */
	@Override
	public void copyRequestPropertiesToObject(RequestVO request, Object obj) throws RequestException, RequestConfigurationException {
		/*
		 * Push Request values into a given object using a request to object converter engine
		 */
		FromRequestConverterEngine fromRequestConverter = new FromRequestConverterEngine(); 

		try {
			fromRequestConverter.populateObjectFromRequest(request, obj);			
		} catch (ConversionException e) {
			throw new RequestException("A conversion error occured while trying to populate a request with object values", e);
		} catch (InvalidConfigurationException e) {
			throw new RequestConfigurationException("Unable to populate request with object values", e);
		}
	}

	/*
	 * Retrieves the request with the given oid and copies its properties to the given object.
	 */
	@Override
	public void copyRequestPropertiesToObject(long requestOid, Object obj) throws RequestException, RequestConfigurationException {
		
		/*
		 * First retrieve the RequestVO
		 */
		RequestVO requestVO = null;
		try {
			AgreementManagerBPO agreementManagerBPO = agreementManagerBPOHome.create();

			requestVO = agreementManagerBPO.getRequest(new ApplicationContext(), 
					new AgreementObjectReference(-1L, -1L, requestOid));
			
			if (logger.isDebugEnabled())
				logger.debug("Retrieved request : request id=" + requestVO.getObjectReference());
			
		} catch (OnlyActualNotFoundException | RemoteException | CreateException e1) {
			// Every retrieval failure, remote ones included, becomes a RequestException carrying
			// the oid.
			throw new RequestException(requestOid, e1);
		}
		
		/*
		 * If no request VO then throw exception : a valid reference of a request is needed
		 */
		if (requestVO == null)
			throw new RequestException(requestOid, "Unable to find request with id \"" + requestOid + "\"");

		copyRequestPropertiesToObject(requestVO, obj);
	}

	
	/**
	 * Returns a clone of the cached empty request for the kind. A null reference leaves the target
	 * actual as it is on the template.
	 */
	public RequestVO raiseEmptyRequestOfKind(ApplicationContext appContext, RequestKindType requestKind, AgreementObjectReference agreementReference) throws RequestConfigurationException 
	{
		/*
		 * Get cached request VO object (or create a new one)
		 */
		RequestVO requestVO = getCachedRequestVOForKind(requestKind);
		/*
		 * Should a agreement object reference be specified ? In that case
		 * save this uniquely on the request VO object
		 */
		if (agreementReference != null)
			requestVO.setTargetActual(agreementReference);
		
		/*
		 * Return request VO proxy object
		 */
		return requestVO;
	}
	
	
	@Override
	public RequestVO raiseEmptyRequestOfKind(ApplicationContext appContext, RequestKindType requestKind) throws RequestConfigurationException 
	{
		return raiseEmptyRequestOfKind(appContext, requestKind, null);
	}


	public RequestVO getCachedRequestVOForKind(RequestKindType requestKind) throws RequestConfigurationException
	{
		/*
		 * Try to get the request VO proxy object from the map - if not exists we must raise one and cache it.
		 */
		RequestVO requestVO = requestVOMap.get(requestKind);
		if (requestVO != null)
		{
			// Each caller gets a clone of the cached empty request. Setting the target actual,
			// properties and dates on the returned object therefore never changes the template
			// that later callers of the same kind start from.
			return requestVO.getClone(); 
		}
		/*
		 * We have a cache miss : raise one and cache it with its request kind type. 
		 */
		try
		{
			AgreementManagerBPO agreementManagerBPO = agreementManagerBPOHome.create();
			requestVO = agreementManagerBPO.raiseEmptyRequestOfKind(new ApplicationContext(), requestKind.getRequestKind());
			// The template is cached only after the remote raise succeeds, so a failed raise
			// leaves the map unchanged and the next call tries again. If two callers miss at the
			// same time, both raise a template and the later put replaces the earlier one.
			requestVOMap.put(requestKind, requestVO);
			// The clone is returned even on the first call, so the cached instance is never handed
			// out directly.
			return requestVO.getClone();
		}
		/*
		 * Raise all possible exception since we are actually performing a remote call.
		 */
		catch (RemoteException e) 
		{
			throw new CommunicationException(e);
		} 
		catch (CreateException e) 
		{
			throw new CommunicationException(e);
		} 
		catch (KindNotFoundException e) 
		{
			throw new InconsistentConfigurationException("The requested kind '" + requestKind  + "' can not be found.", e);
		}
		catch (SpecificationViolationException e1) {
			throw new InconsistentConfigurationException("The specification for the requested kind '" + requestKind 
					+ "' can not be found.", e1);				
		}
		catch (SpecificationDoesNotSupportActualsException e2) {
			throw new InconsistentConfigurationException("Specification/target actual error when processing request kind '" + requestKind 
					+ "'", e2);				
		} catch (CreateChainedException e) {
			throw new RequestConfigurationException("Unable to raise an empty request of kind '" + requestKind + "'");
		}
	}
	
	

	@Override
	public boolean isRequestConverted(RequestKindType requestKind, java.util.Date requestDate) {
		
		// Kinds that are not new GUI requests are never reported as converted.
		if (!requestKind.isNewGuirequest()) // Is an old request ? Precondition of the post conversion code base : Gui request dto, only !
			return false;

		// Every new-GUI kind must have a request kind row, otherwise the entity here is null.
		RequestKindEntity entity = getRequestKindEntityMap().get(requestKind);
		// A kind with no conversion time counts as converted for every date. Otherwise only
		// requests dated strictly after the conversion time count, and an equal time gives false.
		if (entity.getConversionTime() == null)
			return true;
		
		return entity.getConversionTime().compareTo(requestDate) < 0;
	}
	

	@Override
	public boolean isRequestPropertiesMappedToAnObject(RequestKindType requestKind) 
	{
		try
		{
			/*
			 * True if the request handler has this capability (request -> object) or not (false)
			 */
			IRequestHandler handler = getRequestHandler(requestKind);
			return handler != null && handler.isCopyRequestProperties() && handler instanceof IRequestObjectMapping;
		}
		catch (RequestConfigurationException e)
		{
			// Configuration errors are reported as false here rather than thrown.
			return false;
		}
	}


	@Override
	public Object newRequestObjectInstance(RequestKindType requestKind) throws RequestConfigurationException
	{
		/*
		 * Only handlers with the request -> object mapping capability can create new objects
		 */
		IRequestHandler handler = getRequestHandler(requestKind);
		if (!(handler instanceof IRequestObjectMapping))
			throw new RequestConfigurationException("Can only create new objects for handlers that implement IRequestObjectMapping");  
		
		try
		{
			// The mapped class needs an accessible no-argument constructor.
			return ((IRequestObjectMapping)handler).getRequestObjectClass().newInstance();
		}
		catch (IllegalAccessException e)
		{
			throw new RequestConfigurationException(e);
		}
		catch (InstantiationException e2)
		{
			throw new RequestConfigurationException(e2);
		}
	}
	
	@Override
	public boolean isRequestHasAlternativeGUI(RequestKindType requestKind) {
		
		// Only VAT and PAYE have an alternative GUI.
		if (requestKind == RequestKindType.VAT) return true;
		if (requestKind == RequestKindType.PAYE) return true;
		
		return false;
	}
	
	
	@Override
	public int getNumberOfAuthorisersForRequestKind(RequestKindType requestKind) {
		// The kind must have a request kind row; the count comes from that row, not from the
		// handler.
		return getRequestKindEntityMap().get(requestKind).getRequiredAuthorisers();
	}
	
	/**
	 * Get the request handler for a request kind type.
	 * @return the (cached) request handler instance
	 * @throws RequestConfigurationException 
	 */
	@SuppressWarnings("unchecked")
	private IRequestHandler getRequestHandler(RequestKindType requestKindType) throws RequestConfigurationException
	{
		/*
		 * Check if we already have a handler instance
		 */
		IRequestHandler requestHandler = requestHandlerInstanceMap.get(requestKindType);
		if (requestHandler != null)
			return requestHandler;
		
		/*
		 * Derive the handler class name by naming convention from the request kind type
		 */
		String className = this.getClass().getPackage().getName()
			+ ".handlers.request." + requestKindType.name() + "RequestHandler";
		
		try {
			/*
			 * Load the request handler class and cache an instance of it
			 */
		    Class c = Class.forName(className);
		    requestHandlerClassMap.put(requestKindType, c);
		    // The handler needs an accessible no-argument constructor. Failing to instantiate it
		    // is reported as an inconsistent configuration, while a missing class is a
		    // RequestConfigurationException.
		    Object obj = c.newInstance();
			// The cast to IRequestHandler happens before the instance is cached. A class that does
			// not implement the interface therefore never enters the instance map and fails again
			// on every call.
			requestHandlerInstanceMap.put(requestKindType, (IRequestHandler)obj);
			return (IRequestHandler)obj;
		} catch (ClassNotFoundException e) {
			throw new RequestConfigurationException("No request handler is defined for the specified request kind '" +
					requestKindType + "'", e);
		} catch (IllegalAccessException e) {
			throw new InconsistentConfigurationException("Unable to instantiate class '"
					+ className + "'", e);
		} catch (InstantiationException e) {
			throw new InconsistentConfigurationException("Unable to instantiate class '"
					+ className + "'", e);			
		} catch (ClassCastException e) {
			throw new InconsistentConfigurationException("Class '"
					+ className + "' does not implement the correct interface", e);			
		}
	}


	private Map<RequestKindType, RequestKindEntity> getRequestKindEntityMap() {
		
		// The request kind rows are loaded once and then held statically, so later changes to
		// those rows are not seen by this class. The map is built in a local variable and assigned
		// only when complete.
		if (requestKindEntityMap == null) {
			
			List<RequestKindEntity> list = requestEnumEntityManagerBean.findAllRequestKinds();
			Map<RequestKindType, RequestKindEntity> map = new EnumMap<RequestKindType, RequestKindEntity>(RequestKindType.class);
			for (RequestKindEntity e : list) {
				
				// Rows with id 0 are skipped. Ids with no matching enum are logged and dropped, so
				// lookups for those kinds return null.
				if (e.getId().shortValue() == 0)
					continue;
				
				RequestKindType t = RequestKindType.getRequestKindTypeForKind(e.getId().shortValue());
				if (t == null) {
					logger.warn("Unable to retrieve the requestKind enum for kind=" + e.getId());
					continue;
				}
				map.put(t, e);
			}
			requestKindEntityMap = map;
		}
		return requestKindEntityMap;
	}


	public static IRequestManagement getInstance() throws NamingException {
	    // Looks up the local business view under "ejblocal:" followed by the fully qualified
	    // interface name.
	    return (IRequestManagement)new InitialContext().lookup("ejblocal:" + IRequestManagement.class.getName());
	    
	}


	@Override
	public boolean stringPropertyExistsOnRequest(RequestStatusType status,
			long propertyKind, String checkValue, long agreementNumber) 
	{		
		return requestEntityManager.stringPropertyExistsOnRequest(status, propertyKind, checkValue, agreementNumber);
	}
	
	@Override
	public boolean longPropertyExistsOnRequest(RequestStatusType status, long propertyKind, long checkValue, long agreementNumber) 
	{	    
		return requestEntityManager.longPropertyExistsOnRequest(status, propertyKind, checkValue, agreementNumber);
	}
	
	
	private String convertLogicExceptionToPrettyError(LogicExecutionException e) {
		
		ChainDetailI chainDetail = e.getChainDetail();
		// The first exception detail's message is preferred. Without details, the exception's own
		// message is used.
		if (chainDetail != null && chainDetail.getExceptionDetailList().size() != 0) {
			
			ExceptionDetail detail = (ExceptionDetail)chainDetail.getExceptionDetailList().get(0);
			logger.warn("Intercepted a logicExcecution Exception - " + detail.getMessage(), e);
			return detail.getMessage();
		}
		return e.getMessage();
	}
	   
	 
    /**
     * Adapts a caller DTO to IGuiRequestDTO for raiseRequestForGuiRequest. It is the only class
     * the GUI authorise and decline methods accept.
     */
    static class GuiRequestDTO
    implements IGuiRequestDTO
    {
    	
        private long 	guiRequestId;
        private Object 	dtoObject;
        private Long 	targetAgreementNr;
        private Long 	targetPartyOid;
        private Long	targetActualId;
                
        private GuiRequestDTO(long guiRequestId, Object dtoObject, Long targetAgreementNr, Long targetPartyOid, Long targetActualId)
        {
            this.guiRequestId  		= guiRequestId;
            this.dtoObject     		= dtoObject;
            this.targetAgreementNr  = targetAgreementNr;
            this.targetPartyOid  	= targetPartyOid;
            this.targetActualId		= targetActualId;
        }
        
        private GuiRequestDTO(long guiRequestId, Object dtoObject)
        {
            this(guiRequestId, dtoObject, null, null, null);
        }
        
        private GuiRequestDTO(IRequestDTO dto) {
        	
        	dtoObject 			= dto.getDtoObject();
         	targetActualId 		= dto.getTargetActualId();
        	targetAgreementNr 	= dto.getTargetAgreementNr();
        	targetPartyOid 		= dto.getTargetPartyOid();
    	}

        @Override
        public Object getDtoObject()
        {
            return dtoObject;
        }
        
        @Override
        public long getGuiRequestId()
        {
            return guiRequestId;
        }

		@Override
		public Long getTargetAgreementNr() {
			return targetAgreementNr;
		}
		
		@Override
		public Long getTargetPartyOid() {
			return targetPartyOid;
		}

		@Override
		public Long getTargetActualId() {
			return targetActualId;
		}

		@Override
		public GuiRequestKindType getGuiRequestKind() {
			// The GUI request kind is always null.
			return null;
		}

    }


	@Override
	@SuppressWarnings("rawtypes")
	public void updateAUMRequest(RecordPolicyInfoDTO requestDto)
	{
	    // A null DTO is ignored.
	    if (requestDto != null)
	    {	    
            RecordPolicyInfoEntity policyInfoEntity = new RecordPolicyInfoEntity();
            if (requestDto.getBatchId() != null)
                policyInfoEntity.setBatchId(new Long(requestDto.getBatchId().intValue()));
            policyInfoEntity.setExecutedTimestamp(requestDto.getExecutedTimeStamp());
            // The fund asset value and unit price must be non-null; only the two dates are
            // null-checked.
            policyInfoEntity.setFundAssetValue(requestDto.getFundAssetValue().getValue());
            policyInfoEntity.setFundCode(requestDto.getFundCode());
            policyInfoEntity.setFundUnitCount(requestDto.getFundUnitCount());
            policyInfoEntity.setFundUnitPrice(requestDto.getFundUnitPrice().getValue());
            policyInfoEntity.setInfoKind(requestDto.getInfoKind());
            policyInfoEntity.setLineNumber(requestDto.getLineNumber());
            policyInfoEntity.setOwnerName(requestDto.getLifeAssured());
            policyInfoEntity.setPolicyReference(requestDto.getPolicyNr());
            // The dates are converted to java.sql.Date through their millisecond values.
            policyInfoEntity.setPolicyStartDate(requestDto.getPolicyStartDate() == null ? null : new Date(requestDto.getPolicyStartDate().getTime()));            
            policyInfoEntity.setPricingDate(requestDto.getPricingDate() == null ? null : new Date(requestDto.getPricingDate().getTime()));
            policyInfoEntity.setProductReference(requestDto.getProductCode());
            policyInfoEntity.setStructuredActId(requestDto.getOid());
            
            this.requestEntityManager.updateAUMRequest(policyInfoEntity);
	    }		
	}
	
	
    @Override
    @SuppressWarnings("rawtypes")
    public void updateDPERequest(DistributePolicyEarningDTO policyEarningDTO)
    {
        if (policyEarningDTO != null)
        {
            // A null DTO is ignored.
            this.requestEntityManager.updateDPEMRequest(policyEarningDTO);
        }
    }	

	@Override
	public void validateRuleForRaiseRequest(RequestKindType requestKind,
											ISessionUserProfile sessionUserProfile,
											IRequestDTO guiRequestDTO)
			throws RequestConfigurationException, RequestException, ValidationException {

	    IRequestHandler requestHandler = getRequestHandler(requestKind);
	        
	    // Only rule handlers that apply on raise are checked; for any other kind this method does
	    // nothing. Nothing is raised or persisted here.
	    if (requestHandler != null &&
	    		requestHandler instanceof IRequestRules &&
					((IRequestRules)requestHandler).isApplyForRaise() )
	    		{
	    			try {
	    			RequestVO requestVO = null;
	    			
	    			AgreementObjectReference ref = null;
	    			
	    			if (guiRequestDTO.getTargetAgreementNr() != null) {
	    				ref = new AgreementObjectReference();
	    				if (guiRequestDTO.getTargetActualId() != null) {
	    				    ref.setObjectOid(guiRequestDTO.getTargetActualId());
	    				} else {
	    				    ref.setObjectOid(guiRequestDTO.getTargetAgreementNr());
	    				}
	    			}
	    			
	    			requestVO = raiseEmptyRequestOfKind(new ApplicationContext(), requestKind, ref); //Empty request are cached per request kind.	    			
	    			
	    			if (requestHandler.isCopyRequestProperties()) {
	    				populateRequest(guiRequestDTO.getDtoObject(), requestVO, requestHandler);
	    			}
	    			requestVO.setRequestDate(new Date(System.currentTimeMillis()));
	    			
	    			if(null == requestVO.getRequestedDate()) {
	    				requestVO.setRequestedDate(new Date(System.currentTimeMillis()));
	    			}
	    			
	    	    	IRequestRules ruleHandler = (IRequestRules)requestHandler;
	    	    	
	    	    	if (ruleHandler.isApplyForRaise()) {
	    	    		AgreementManagerBPO manager = agreementManagerBPOHome.create();
	    	    		
	    	    		AgreementObjectReference objReference = new AgreementObjectReference();
	    	    		objReference.setObjectOid(guiRequestDTO.getTargetActualId() != null ? guiRequestDTO.getTargetActualId() :
								guiRequestDTO.getTargetAgreementNr());
	    	    		
	    	    		OnlyActualVO actualVO;
	    				try {
	    					actualVO = manager.getAgreement(new ApplicationContext(), objReference);
	    				} catch (OnlyActualNotFoundException e) {
	    					throw new RequestConfigurationException("Unable to retrieve actual for given agreement or target component", e);
	    				}

	    				RuleResultCollection ruleResultCollection = null;
	    				RequestValuesVOImpl impl = new RequestValuesVOImpl();
	    				
	    				try {
		    				PropertyKindType[] props = ((IRequestRules)requestHandler).getRuleValuePropertyKinds();
		    				if (props != null) {
		    					// Unlike raise, the handler's property list is used for every
		    					// kind, with no special cases for earning or policy info kinds.
		    					for (PropertyKindType p : Arrays.asList(props)) {
		    						impl.setProperty(p.getPropertyKind(),
								requestVO.getValueOfPropertyOfKind(p.getPropertyKind()));
		
		    				  	}
		    				  }
						} catch (KindNotFoundException e1) {
							logger.warn("Property not found, should not happen here", e1);
						}
	    				
	    				try {
	    					ruleResultCollection = evaluateRules("RequestAction", ruleHandler.getProcessName(),
								null, new HashMap(), actualVO, impl,
								null, ruleHandler.isRuleContextTopLevelAgreement());
						if (ruleResultCollection != null && !ruleResultCollection.isSuccess()) {
								Map resultMap = ruleResultCollection.getResultMap();

								for (Iterator iterator = resultMap.keySet().iterator(); iterator
										.hasNext();) {
									String kind = (String) iterator.next();
									RuleResult result = (RuleResult) resultMap.get(kind);
									logger.info("result :" + result + "   ,message="	+ result.getMessage() + "   ,kind=" + kind);
									
									if (!result.isSuccess()) 
										 throw new RequestException("Rule evaluation - " + result.getMessage());
								}
								
							}
							   
							
	    				} catch(RuleLimitArgumentRuntimeException rlare) {
	    					// A rule-limit failure is reported here as a ValidationException
	    					// carrying only the message.
	    					throw new ValidationException(rlare.getMessage());
						}
	    			}
	    			} catch (RemoteException e) {
	    				ejbContext.setRollbackOnly();
	    				throw new CommunicationException(e);
	    			} catch (CreateException e) {
	    			    ejbContext.setRollbackOnly();
	    				throw new CommunicationException(e);		
	    			} catch (RequestException e1) {
	    			    ejbContext.setRollbackOnly();
	    			    throw e1;
	    			} catch (RequestConfigurationException e2) {
	    			    ejbContext.setRollbackOnly();
	    			    throw e2;
	    			} catch (RuntimeException e3) {
	    			    ejbContext.setRollbackOnly();
	    			    throw e3;
	    			}
	    		}

	}

	/**
	 * Retrieve properties needed for rule engine and evaluate rules. Throws an exception if the evaluation fails.
	 * @param actionName
	 * @param processName
	 * @param profile
	 * @param ruleDataMap
	 * @param onlyActualVO
	 * @param valuesVO
	 * @param requestVO
	 * @param isAgreementContext
	 * @return Rule result as returned by the rules engine.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public RuleResultCollection evaluateRules(String actionName, String processName, UserSecurityProfile profile, Map ruleDataMap, OnlyActualVO onlyActualVO, RequestValuesVO valuesVO, RequestVO requestVO, boolean isAgreementContext)
	throws CommunicationException { 


		try {
		// With no profile given, the current user's security profile is fetched remotely.
		if(profile == null) {
			UserSecurityProfile userSecurityProfile = securityContextBPOHome.create().getUserSecurityProfile();
			profile = userSecurityProfile; 
		}
		
		/*
		 * Set the rule arguments and context
		 */
			ruleDataMap.put("processName", processName);
			ruleDataMap.put("actionName", actionName);
		
		// The onlyActualContext argument is 1 when rules run in the top-level agreement context
		// and 2 otherwise.
		if (isAgreementContext)
				ruleDataMap.put("onlyActualContext", new Integer(1));
		else
				ruleDataMap.put("onlyActualContext", new Integer(2));
		
		ruleDataMap.put("checkedException", Boolean.TRUE);
		if (requestVO != null) {
				// The request VO is keyed by class name and added only when given. Raise passes
				// null here, so rules on raise see no RequestVO entry.
				ruleDataMap.put(RequestVO.class.getName(), requestVO);
		}

		ruleDataMap.put(OnlyActualVO.class.getName(), onlyActualVO);
		ruleDataMap.put(RequestValuesVO.class.getName(), valuesVO);
		
		/*
		 * Add metadata for alert generation
		 */
		try {
				ProcessMetadata processMetaData = getProcessMetadata(processName);
				ruleDataMap.put("processMetadata", processMetaData);
			} catch (ServiceNotFoundException e) {
				logger.error("Error finding Rule Meta Data", e);
				// A missing process metadata becomes a RuleException. The outer catch turns that
				// into a RuleLimitArgumentRuntimeException, so callers see it as a rule failure
				// rather than a communication error.
				throw new RuleException("Error finding Rule Meta Data", 0, ExceptionUtils.ERROR);
			}
			
		/*
		 * Evaluate the rules
		 */
			RuleResultCollection ruleResultCollection = rulesManagerBPOHome.create().evaluate(profile, ruleDataMap);
				
		if (ruleResultCollection != null) {

				logger.info("ruleResult=" + ruleResultCollection.isSuccess());
				
				Map resultMap = ruleResultCollection.getResultMap();
			
					for (Iterator iterator = resultMap.keySet().iterator(); iterator.hasNext();) {
						String kind = (String) iterator.next();
					RuleResult result = (RuleResult) resultMap.get(kind);
					logger.info("result :" + result + "   ,message=" + result.getMessage()); 
						}
					
			}

			return ruleResultCollection;
			
		} catch (Exception e) {
			e.printStackTrace();			
			if (e instanceof RuleException)
				throw new RuleLimitArgumentRuntimeException(e.getMessage());
			throw new CommunicationException(e);
		}

	}
    /**
    *
    * Get the process metadata for the supplied process name
    *
    * @param processName - String - Name of the process
    * @return ProcessMetadata - Metadata object containing meta data associated with a given service
    * @throws ServiceNotFoundException - When no process exists in this context.
    */
	private ProcessMetadata getProcessMetadata(String processName) throws ServiceNotFoundException {
	{
		// Metadata is cached statically per process name in a plain map shared by all instances. A
		// null result is stored but still reads as a miss, so it is fetched again next time.
		ProcessMetadata metadata = (ProcessMetadata) processMetadataMap.get(processName);
		if (metadata == null) {
			metadata = requestProcessControlProxyBean.getProcessMetadata(processName);
			processMetadataMap.put(processName, metadata);
		}

		return metadata;
	}
}		

	@Override
	public OnlyActualVO getOnlyActualForAgreementAndCommKind(long agreementNo, int commKind) throws DataNotFoundException, ValidationException {

		  OnlyActualVO[] associatedComponents = null;
		  ObjectReference obj = new ObjectReference();
		  // The reference is built under the AGREEMENT component with the agreement number as oid.
		  obj.setComponentOid(ComponentEnum.AGREEMENT.getValue());
		  obj.setObjectOid(agreementNo);
		
		try {
		      	
			AgreementManagerBPO manager = agreementManagerBPOHome.create();
			AgreementObjectReference[] refArray = manager.getComponentsForAgreementAndKind(
					 new ApplicationContext(),
					 new AgreementObjectReference(obj), commKind);
			// Exactly one component must match the kind. None or several is a validation error
			// identified by a message key.
			if (refArray.length == 0){
				throw new ValidationException("associatedagmt.validator.nocompforcommkind");
			}
			 
			else if (refArray.length > 1) {
				throw new ValidationException("associatedagmt.validator.morecompforcommkind");
			 }
			
			else return manager.getAgreement(new ApplicationContext(), refArray[0]);
				
		} catch (OnlyActualNotFoundException e) {
			throw new DataNotFoundException("DataNotFoundException trying to get agreement with oid [" +agreementNo+ "]", e);
		} catch (RemoteException e) {
			throw new CommunicationException("RemoteException trying to get agreement with oid [" +agreementNo+ "]", e);
		} catch (CreateException e) {
			throw new CommunicationException("CreateException trying to get agreement with oid [" +agreementNo+ "]", e);
	    }
		 
	}

	@Override
	public void testCreateDPE(ISessionUserProfile sessionUserProfile,
			Long agreementNr, CurrencyAmount amount) {
		try {
			// Lists the action profiles of the DistributePolicyEarning process to standard output.
			ProcessMetadata processMetaData = getProcessMetadata("DistributePolicyEarning");
			Map<String, ActionProfile> map = processMetaData.getActionProfileMap();
			for (String s : map.keySet()) {
				ActionProfile prof = map.get(s);
				System.out.println("  s=" + s + "  " + prof.getActionName() + " " + prof);
			}
			System.out.println(processMetaData.toString());
			
			
		} catch (ServiceNotFoundException e) {
			e.printStackTrace();
		}
		
		
	}
	
	
}
