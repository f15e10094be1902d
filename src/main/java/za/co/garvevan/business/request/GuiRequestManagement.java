/*
 * Manages GUI requests, where one front-end change gives rise to several underlying requests of
 * different kinds. raiseGuiRequest converts the current DTO, and an optional before DTO, into
 * stored instance entities grouped per request kind. It then raises one underlying request per
 * current-image instance, in the handler's priority order, and writes each new request oid back
 * onto its sub-request. Authorise and decline find the GUI request, match the given request ids
 * against enquiry rows, check status and permission, lock every id, then act in handler order
 * using the current-image data. Handlers are loaded reflectively by kind name and cached in static
 * maps. The raise, authorise-many and decline-many paths mark the transaction rollback-only on the
 * exceptions they catch before rethrowing them.
 */
package za.co.garvevan.business.request;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.business.request.converters.FromGuiRequestConverterEngine;
import za.co.garvevan.business.request.converters.ToGuiRequestConverterEngine;
import za.co.garvevan.business.request.converters.ToGuiRequestResultDTO;
import za.co.garvevan.business.request.handlers.IGuiRequestAuthoriseRule;
import za.co.garvevan.business.request.handlers.IGuiRequestDeclineRule;
import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.dto.agreement.request.RequestResultDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.DataUpdateException;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.error.request.RequestSecurityException;
import za.co.garvevan.exceptions.fatal.InconsistentConfigurationException;
import za.co.garvevan.helpers.exceptions.InvalidConfigurationException;
import za.co.garvevan.helpers.exceptions.converters.ConversionException;
import za.co.garvevan.interfaces.agreements.requests.RequestActionType;
import za.co.garvevan.interfaces.agreements.requests.RequestEnquiryFetchType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;
import za.co.garvevan.persistence.srs.IGuiRequestEntityManager;
import za.co.garvevan.persistence.srs.IRequestLockManager;
import za.co.garvevan.persistence.srs.entity.GuiRequestEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestImageTypeEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestInstanceEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestRequestEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestRequestInstanceLinkEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestTypeEntity;

/**
 * The handler caches below are static, so every pooled instance of this stateless bean shares
 * them.
 */
@Stateless(name = "GuiRequestController")
public class GuiRequestManagement implements IGuiRequestManagement {

	/**
	 * Handler instances per GUI request kind, filled lazily by getGuiRequestHandler. A cached
	 * handler is reused by every later call, including concurrent ones, so handlers must not hold
	 * per-call state.
	 */
	static private ConcurrentHashMap<GuiRequestKindType, IGuiRequestHandler> requestHandlerInstanceMap = new ConcurrentHashMap<GuiRequestKindType, IGuiRequestHandler>();

	/**
	 * Records the loaded handler class per kind; getGuiRequestHandler writes it when it first
	 * creates a handler.
	 */
	static private ConcurrentHashMap<GuiRequestKindType, Class<IGuiRequestHandler>> requestHandlerClassMap = new ConcurrentHashMap<GuiRequestKindType, Class<IGuiRequestHandler>>();

	final static private Logger logger = Logger.getLogger(GuiRequestManagement.class);

	/**
	 * Stores GUI request entities, finds them by GUI request id or by request oid, and reads and
	 * updates their target party and agreement.
	 */
	@EJB
	IGuiRequestEntityManager entityManager;

	/**
	 * Raises, authorises and declines the underlying requests; each call receives a GuiRequestDTO
	 * carrying the object rebuilt from a stored instance.
	 */
	@EJB
	IRequestManagement requestManager;

	/**
	 * Used only by findAllRequestDataForGuiRequest to fetch the enquiry rows, with status and
	 * kind, for the linked requests.
	 */
	@EJB
	private IRequestEnquiryManagement requestEnquiryManagementBean;

	/**
	 * getRequestLock is called for every requested id after validation and before any authorise or
	 * decline call.
	 */
	@EJB
	IRequestLockManager requestLockEntityManager;

	/**
	 * Marks the current container transaction rollback-only when raise, authorise or decline
	 * fails.
	 */
	@Resource
	EJBContext ejbContext;

	/**
	 * Carrier handed to the request manager. It holds the GUI request id, the object rebuilt from
	 * a stored instance, and optionally the target agreement, target party and GUI kind. There are
	 * no setters, and getTargetActualId always returns null.
	 */
	static class GuiRequestDTO implements IGuiRequestDTO {
		private long guiRequestId;
		private Object dtoObject;
		private Long targetAgreementNr;
		private Long targetPartyOid;
		private GuiRequestKindType guiRequestKind;

		/**
		 * Used by authorise and decline, which pass only the GUI request id and the data object;
		 * targets and kind stay null.
		 */
		private GuiRequestDTO(long guiRequestId, Object dtoObject) {
			this(guiRequestId, dtoObject, null, null, null);
		}

		/**
		 * Used by raiseGuiRequest, whose targets may have been turned from 0 into null or re-read
		 * from the stored GUI request.
		 */
		private GuiRequestDTO(long guiRequestId, Object dtoObject, Long targetAgreementNr, Long targetPartyOid,
				GuiRequestKindType guiRequestKind) {
			this.guiRequestId = guiRequestId;
			this.dtoObject = dtoObject;
			this.targetAgreementNr = targetAgreementNr;
			this.targetPartyOid = targetPartyOid;
			this.guiRequestKind = guiRequestKind;
		}

		@Override
		public Object getDtoObject() {
			return this.dtoObject;
		}

		@Override
		public long getGuiRequestId() {
			return this.guiRequestId;
		}

		@Override
		public Long getTargetAgreementNr() {
			return this.targetAgreementNr;
		}

		@Override
		public Long getTargetPartyOid() {
			return this.targetPartyOid;
		}

		@Override
		public GuiRequestKindType getGuiRequestKind() {
			return this.guiRequestKind;
		}

		@Override
		public Long getTargetActualId() {
			return null;
		}

	}

	/**
	 * Kinds are raised in the handler's priority order, not in the order of requestKinds. For
	 * example, a handler ordering [A, B] and a caller passing [B, A] gets A's requests raised
	 * first. The GUI request is stored before any underlying request is raised, so a later failure
	 * relies on the rollback below to undo it.
	 */
	@Override
	public RaiseGuiRequestResultDTO raiseGuiRequest(ApplicationContext appContext,
			ISessionUserProfile sessionUserProfile, Long targetAgreementNr, Long targetPartyOid,
			GuiRequestKindType guiRequestKind, RequestKindType[] requestKinds, Object currentDto, Object beforeDto)
			throws RequestConfigurationException, RequestException {

		try {
			List<RequestResultDTO> requestResultList = new ArrayList<RequestResultDTO>();
			// A target of 0 means no target and is kept as null. For example, targetPartyOid 0
			// becomes null, while 57 stays 57. Either target may also be null on entry.
			targetPartyOid = targetPartyOid != null && targetPartyOid.longValue() == 0 ? null : targetPartyOid;
			targetAgreementNr = targetAgreementNr != null && targetAgreementNr.longValue() == 0 ? null
					: targetAgreementNr;
			// Throws RequestConfigurationException when no handler class exists for the kind; the
			// outer catch then marks rollback.
			IGuiRequestHandler guiRequestHandler = this.getGuiRequestHandler(guiRequestKind);
			// The two checks are separate. Every passed kind must be allowed by the handler, and
			// every kind the handler requires must be among those passed.
			if (!guiRequestHandler.isAllowableRequestKinds(requestKinds)) {
				throw new RequestConfigurationException("GuiRequest kind '" + guiRequestKind
						+ "' does not allow some of the required request kinds '" + Arrays.toString(requestKinds) + "'");
			}
			if (!guiRequestHandler.hasRequiredRequestKinds(requestKinds)) {
				throw new RequestConfigurationException("GuiRequest kind '" + guiRequestKind
						+ "' requires additional requests that were not specified.  Passed kinds were '"
						+ Arrays.toString(requestKinds) + "'");
			}

			/* Verify user has permission to create all the requests */
			for (RequestKindType reqType : requestKinds) {
				// Permission is checked for each kind before anything is converted or stored, so
				// one missing permission aborts the whole raise.
				if (!sessionUserProfile.isAllowRaise(reqType)) {
					throw new RequestSecurityException(RequestActionType.RAISE.getRequestSecurityErrorMessage(reqType));
				}
			}

			/* Convert all Objects into instances */
			ToGuiRequestConverterEngine engine = new ToGuiRequestConverterEngine();
			// Declared outside the inner try because the raising loop below reads both after the
			// entity is stored.
			ToGuiRequestResultDTO currentProcessedDto = null;
			GuiRequestEntity guiRequest = null;
			try {
				/* Convert the current dto into instances */
				currentProcessedDto = engine.createGuiRequest(currentDto, requestKinds);
				guiRequest = new GuiRequestEntity();
				guiRequest.setAgreementNr(targetAgreementNr);
				guiRequest.setCreatedByOid(sessionUserProfile.getPartyOid());
				guiRequest.setGuiRequestKind(guiRequestKind.getGuiRequestKind());
				guiRequest.setPartyOid(targetPartyOid);
				// Request date and requested date both take the current time, read by two separate
				// calls.
				guiRequest.setRequestDate(new Timestamp(System.currentTimeMillis()));
				guiRequest.setRequestedDate(new Timestamp(System.currentTimeMillis()));
				logger.info("Riasing GUI Request \"" + guiRequestKind + "\"  for requests = " + Arrays.toString(requestKinds)
						+ "Processing Current Image - uacf = " + sessionUserProfile.getUacfId());
				// The current image is added with addNewRequests true, creating one sub-request
				// per kind it contains. This must come before the before image, which attaches its
				// instances to those sub-requests by kind.
				this.addProcessedDtoToEntity(guiRequest, currentProcessedDto, GuiRequestImageTypeEntity.CurrentImage,
						true);
				if (beforeDto != null) { /* Front end has a known before dto */
					logger.info("Processing Before Image- uacf = " + sessionUserProfile.getUacfId());
					// The before image is converted with the same kinds, but it only supplies
					// links; no request is ever raised from it.
					ToGuiRequestResultDTO beforeProcessedDto = engine.createGuiRequest(beforeDto, requestKinds);
					this.addProcessedDtoToEntity(guiRequest, beforeProcessedDto, GuiRequestImageTypeEntity.BeforeImage,
							false);
				}
				/* Store the gui request */
				this.entityManager.storeGuiRequest(guiRequest);
			} catch (InvalidConfigurationException e) {
				// A conversion configuration failure in either image becomes a RequestException,
				// which the outer catch turns into rollback.
				throw new RequestException("Unable to persist an image of the request object", e);
			}
			// guiRequest.getId() is read after storeGuiRequest and becomes the id carried by every
			// raised request.
			logger.info("Raising requests for GuiRequest id=" + guiRequest.getId() + "  ,guiRequestKind="
					+ guiRequestKind + " uacf = " + sessionUserProfile.getUacfId());

			/* Now walk them by order of priority and raise them */
			int instanceCount = 0;
			// The handler order is filtered to the passed kinds. For example, with order [A, B, C]
			// and passed [C, A], A is raised, then C, and B is skipped.
			for (RequestKindType allowableType : guiRequestHandler.getOrderedListOfAllowableRequestKinds()) {

				boolean isValid = false;
				for (RequestKindType type : requestKinds) {
					if (allowableType == type) {
						isValid = true;
					}
				}
				if (!isValid) {
					continue;
				}

				// Each current-image instance of this kind raises its own request, so a kind with
				// two instances raises two requests.
				List<GuiRequestInstanceEntity> instanceList = currentProcessedDto.getInstanceLinkMap().get(
						allowableType);
				for (GuiRequestInstanceEntity instanceLink : instanceList) {
					// From the second raised request on, a target that is still null is re-read
					// from the stored GUI request, picking up any value written there since it was
					// saved. DataNotFoundException leaves the target null.
					if (instanceCount++ > 0) {
						if (targetAgreementNr == null) {
							try {
								targetAgreementNr = this.retrieveTargetAgreementNrForGuiRequest(guiRequest.getId());
							} catch (DataNotFoundException e) {
							}
						}

						if (targetPartyOid == null) {
							try {
								targetPartyOid = this.retrieveTargetPartyOidForGuiRequest(guiRequest.getId());
							} catch (DataNotFoundException e) {
							}
						}
					}
					Object dataObject = null;
					// The data object is rebuilt from the stored instance rather than taken from
					// currentDto, so each request receives exactly the object stored for its
					// instance.
					FromGuiRequestConverterEngine fromEngine = new FromGuiRequestConverterEngine();
					try {
						dataObject = fromEngine.retrieveObjectFromGuiRequest(instanceLink);
					} catch (ConversionException e) {
						// Both conversion failures are reported as configuration errors naming the
						// instance id, and the outer catch rolls back.
						throw new RequestConfigurationException("Unable to retrieve data for entity id "
								+ instanceLink.getId(), e);
					} catch (InvalidConfigurationException e) {
						throw new RequestConfigurationException("Unable to retrieve data for entity id "
								+ instanceLink.getId(), e);
					}
					/* Raise request and add id to result list */
					logger.info("Raising request kind=" + allowableType + "  ,guiRequestId=" + guiRequest.getId()
							+ " ,uacf=" + sessionUserProfile.getUacfId());
					// The DTO carries the possibly refreshed targets and the GUI kind, unlike the
					// authorise and decline paths.
					RequestVO requestVO = this.requestManager.raiseRequestForGuiRequest(appContext, allowableType,
							sessionUserProfile, new GuiRequestDTO(guiRequest.getId(), dataObject, targetAgreementNr,
									targetPartyOid, guiRequestKind));
					// Finds the sub-request owning this instance. It must have the same kind and a
					// link whose instance is this very object, compared by reference. That holds
					// because addProcessedDtoToEntity linked the same instance objects.
					GuiRequestRequestEntity currentSubRequest = null;
					subRequestSearch:
					for (GuiRequestRequestEntity subRequest : guiRequest.getRequestList()) {
						if (subRequest.getRequestKind() != allowableType.getRequestKind()) {
							continue;
						}
						for (GuiRequestRequestInstanceLinkEntity subRequestLink : subRequest.getRequestInstanceList()) {
							if (subRequestLink.getRequestInstance() == instanceLink) {
								currentSubRequest = subRequest;
								// The labelled break leaves both loops at the first match.
								break subRequestSearch;
							}
						}
					}
					if (currentSubRequest == null) {
						// Reached only if no sub-request of this kind links the instance, meaning
						// the entity lists and the link map disagree.
						throw new RequestException("Unable to find the subrequest for request kind " + allowableType);
					}

					try {
						// Writes the new request oid over the 0 placeholder set in
						// addProcessedDtoToEntity. DataUpdateException signals that the oid had
						// already been set.
						this.entityManager.updateRequestOidForGuiRequestRequest(currentSubRequest.getId(),
								requestVO.getObjectReference().getObjectOid());
						// The status returned by the request manager is a description string,
						// mapped back to RequestStatusType.
						requestResultList.add(new RequestResultDTO(requestVO.getObjectReference().getObjectOid(),
								allowableType, RequestStatusType.getRequestStatusTypeForPsdDescription(requestVO
										.getCurrentStatus())));
					} catch (DataNotFoundException e) {
						throw new RequestException(requestVO.getAgreementObjectReference().getObjectOid(),
								"Unable to find the subrequest for request kind " + allowableType
										+ " and sub request id " + currentSubRequest.getId(), e);
					} catch (DataUpdateException e) {
						throw new RequestException(requestVO.getAgreementObjectReference().getObjectOid(),
								"Unable to update requestOid on a sub request as it has already been set", e);
					}
				}
			}
			// The agreement and party returned are the values stored on the entity, not the locals
			// that may have been refreshed during raising.
			return new RaiseGuiRequestResultDTO(guiRequestKind, guiRequest.getId(), requestResultList,
					guiRequest.getAgreementNr(), guiRequest.getPartyOid());
		} catch (RequestConfigurationException e) {
			ejbContext.setRollbackOnly();
			throw e;
		} catch (RequestException e) {
			ejbContext.setRollbackOnly();
			throw e;
		} catch (RuntimeException e) {
			ejbContext.setRollbackOnly();
			throw e;
		}
	}

	/**
	 * Finds the owning GUI request by request oid, then authorises a one-element id list. It is
	 * called through this, so it shares the caller's transaction.
	 */
	@Override
	public void authoriseRequestForGuiRequest(ApplicationContext appContext, ISessionUserProfile sessionUser,
			Long requestId) throws RequestConfigurationException, RequestException, DataNotFoundException {
		GuiRequestEntity entity = this.findGuiRequestEntityWithRequestId(requestId);
		this.authoriseRequestsForGuiRequest(appContext, sessionUser, entity.getId(), Arrays.asList(requestId));
	}

	/**
	 * REQUIRES_NEW applies only when this method is invoked through the bean's container proxy; a
	 * rollback then stays inside that new transaction.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void authoriseRequestForGuiRequestNewTransaction(ApplicationContext appContext,
			ISessionUserProfile sessionUser, Long requestId) throws RequestConfigurationException, RequestException,
			DataNotFoundException {
		authoriseRequestForGuiRequest(appContext, sessionUser, requestId);
	}

	/**
	 * All requested ids are validated first, then all are locked, and only then authorised in
	 * handler order. A failure at any step marks rollback-only.
	 */
	@Override
	public List<RequestResultDTO> authoriseRequestsForGuiRequest(ApplicationContext appContext,
			ISessionUserProfile sessionUserProfile, Long guiRequestOid, List<Long> requestIds)
			throws RequestConfigurationException, RequestException, DataNotFoundException {

		List<RequestResultDTO> requestResultList = new ArrayList<RequestResultDTO>();
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("Search for GUI Request ");
			}
			GuiRequestEntity guiRequestEntity = this.findGuiRequestEntity(guiRequestOid);
			if (logger.isDebugEnabled()) {
				logger.debug("Found GuiRequestEntity " + guiRequestEntity.getId());
			}
			// The stored numeric kind is mapped back to its enum to choose the handler.
			IGuiRequestHandler guiRequestHandler = this.getGuiRequestHandler(GuiRequestKindType
					.getGuiRequestKindTypeForKind((int) guiRequestEntity.getGuiRequestKind()));
			/* Get the existing requests information */
			List<RequestEnquiryRowDTO> requestEnquiryList = this.findAllRequestDataForGuiRequest(guiRequestEntity);
			if (logger.isDebugEnabled()) {
				logger.debug("Found GUI request data from DB " + guiRequestEntity.getId());
			}
			Map<Long, RequestEnquiryRowDTO> requestIdMap = new HashMap<Long, RequestEnquiryRowDTO>();
			Map<RequestKindType, RequestEnquiryRowDTO> requestKindMap = new HashMap<RequestKindType, RequestEnquiryRowDTO>();
			List<RequestEnquiryRowDTO> fullRequestList = new ArrayList<RequestEnquiryRowDTO>();
			// Each id must match a row, be in REQUIRES_AUTHORISATION and be authorisable by the
			// user. Any failure aborts before a lock is taken.
			for (Long requestId : requestIds) {
				RequestEnquiryRowDTO matchedDto = null;
				for (RequestEnquiryRowDTO dto : requestEnquiryList) {
					if (requestId.longValue() == dto.getRequestId().longValue()) {
						matchedDto = dto;
						break;
					}
				}
				if (matchedDto == null) {
					// A runtime exception, so it also reaches the rollback catch below.
					throw new InconsistentConfigurationException("Unable to retrieve request data for request");
				}
				if (matchedDto.getStatusType() != RequestStatusType.REQUIRES_AUTHORISATION) {
					throw new RequestException(requestId, "Requests may only be authorised when in \""
							+ RequestStatusType.REQUIRES_AUTHORISATION + "\" status");
				}
				if (!sessionUserProfile.isAllowAuthorise(matchedDto.getRequestKindType())) {
					throw new RequestSecurityException(
							RequestActionType.AUTHORISE.getRequestSecurityErrorMessage(matchedDto.getRequestKindType()));
				}
				requestIdMap.put(requestId, matchedDto);
				// Keyed by kind: if two passed ids share a kind, the later one replaces the
				// earlier, and only one request of that kind is authorised below.
				requestKindMap.put(matchedDto.getRequestKindType(), matchedDto);
				fullRequestList.add(new RequestEnquiryRowDTO());
			}
			/* Lock all the requests first */
			if (logger.isDebugEnabled()) {
				logger.debug("Create locks for requests " + guiRequestEntity.getId());
			}
			// Locks are taken only after every id has passed validation and before the first
			// authorise call.
			for (Long requestId : requestIds) {
				this.requestLockEntityManager.getRequestLock(requestId);
			}

			if (logger.isDebugEnabled()) {
				logger.debug("Start authorisation of requests " + guiRequestEntity.getId());
			}
			/* Now walk them by order of priority and authorise them */
			for (RequestKindType requestKindType : guiRequestHandler.getOrderedListOfAllowableRequestKinds()) {
				RequestEnquiryRowDTO requestDto = requestKindMap.get(requestKindType);
				if (requestDto == null) {
					continue;
				}
				// The rule hook is optional. Requested ids are passed as an unmodifiable view so
				// the handler cannot alter the caller's list.
				if (guiRequestHandler instanceof IGuiRequestAuthoriseRule) {
					logger.info("Request kind:" + requestKindType + "  , " + requestDto);
					for (RequestEnquiryRowDTO dto : requestEnquiryList) {
						logger.info("  -- current dtos  " + dto.getRequestId() + " , " + dto.getRequestKindType()
								+ "  ," + dto.getStatusType());
					}
					((IGuiRequestAuthoriseRule) guiRequestHandler).validateAuthoriseRules(requestDto, requestEnquiryList,
							Collections.unmodifiableList(requestIds));
				}

				if (logger.isDebugEnabled()) {
					logger.debug("Retrieve data object for " + guiRequestEntity.getId());
				}

				// The data object comes from the current-image link of the sub-request whose oid
				// equals this request id.
				Object dataObject = this.retrieveDTOFromGuiRequest(guiRequestEntity, requestDto.getRequestId(),
						GuiRequestImageTypeEntity.CurrentImage);

				if (logger.isDebugEnabled()) {
					logger.debug("Start authorise " + guiRequestEntity.getId());
				}

				RequestVO requestVO = this.requestManager.authoriseRequestForGuiRequest(appContext,
						requestDto.getRequestKindType(), requestDto.getRequestId(), sessionUserProfile,
						new GuiRequestDTO(guiRequestEntity.getId(), dataObject));
				RequestStatusType updatedStatus = RequestStatusType.getRequestStatusTypeForPsdDescription(requestVO
						.getCurrentStatus());
				// requestDto is the same object held in requestEnquiryList, so rules checked for
				// later kinds see this request's new status.
				requestDto.setStatusType(updatedStatus);
				requestResultList.add(new RequestResultDTO(requestVO.getObjectReference().getObjectOid(),
						requestKindType, updatedStatus));
			}
			return requestResultList;
		} catch (DataNotFoundException e) {
			ejbContext.setRollbackOnly();
			throw e;
		} catch (RequestException e) {
			ejbContext.setRollbackOnly();
			throw e;
		} catch (RuntimeException e) {
			ejbContext.setRollbackOnly();
			throw e;
		}
	}

	/**
	 * Collects the sub-requests whose request oid is set, skipping 0 placeholders, and fetches
	 * their enquiry rows in one search. A row is required for each. For example, oids 101, 0 and
	 * 102 produce a search for [101, 102] that must return 2 rows.
	 */
	private List<RequestEnquiryRowDTO> findAllRequestDataForGuiRequest(GuiRequestEntity guiRequestEntity) {
		List<RequestResultDTO> linkedRequestDtoList = new ArrayList<RequestResultDTO>();
		List<Long> linkedRequestIdList = new ArrayList<Long>();
		if (logger.isDebugEnabled()) {
			logger.debug("Get each requests info " + guiRequestEntity.getId());
		}

		for (GuiRequestRequestEntity requestE : guiRequestEntity.getRequestList()) {
			if (requestE.getRequestOid() == 0L) {
				continue;
			}

			linkedRequestDtoList.add(new RequestResultDTO(requestE.getRequestOid(), RequestKindType
					.getRequestKindTypeForKind((int) requestE.getRequestKind()), null));
			linkedRequestIdList.add(requestE.getRequestOid());
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Find the request info for each " + guiRequestEntity.getId());
		}
		/* Get a full list of the gui request - so we can validate all statuses */
		List<RequestEnquiryRowDTO> requestEnquiryList = null;
		RequestEnquirySearchDTO searchDto = new RequestEnquirySearchDTO();
		searchDto.setRequestIdList(linkedRequestIdList);
		try {
			requestEnquiryList = this.requestEnquiryManagementBean.findRequests(searchDto, 1,
					linkedRequestIdList.size() + 1, RequestEnquiryRowDTO.class, (RequestEnquiryFetchType[]) null)
					.getResultList();
			// A count mismatch in either direction is treated as inconsistent data and thrown as a
			// runtime exception.
			if (requestEnquiryList.size() != linkedRequestIdList.size()) {
				throw new InconsistentConfigurationException(
						"Unable to find all the requests linked to this GUI request " + guiRequestEntity.getId());
			}
			return requestEnquiryList;
		} catch (RequestException e) {
			// Checked search failures are wrapped as RuntimeException, so the callers'
			// RuntimeException catch still marks rollback.
			throw new RuntimeException("Unable to retrieve request information", e);
		} catch (QueryTimeoutException e) {
			throw new RuntimeException("Unable to retrieve request information in the alloted time", e);
		}
	}

	/**
	 * Finds the owning GUI request by request oid, then declines a one-element id list within the
	 * caller's transaction.
	 */
	@Override
	public void declineRequestForGuiRequest(ApplicationContext appContext, ISessionUserProfile sessionUser,
			Long requestId) throws RequestConfigurationException, RequestException, DataNotFoundException {
		GuiRequestEntity entity = this.findGuiRequestEntityWithRequestId(requestId);
		this.declineRequestsForGuiRequest(appContext, sessionUser, entity.getId(), Arrays.asList(requestId));
	}

	/**
	 * REQUIRES_NEW applies only when this method is invoked through the bean's container proxy.
	 */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void declineRequestForGuiRequestNewTransaction(ApplicationContext appContext,
			ISessionUserProfile sessionUser, Long requestId) throws RequestConfigurationException, RequestException,
			DataNotFoundException {
		declineRequestForGuiRequest(appContext, sessionUser, requestId);
	}

	/**
	 * Follows the same validate, lock, then act-in-handler-order sequence as authorise. Unlike
	 * authorise, it does not write the new status back into the enquiry rows.
	 */
	@Override
	public List<RequestResultDTO> declineRequestsForGuiRequest(ApplicationContext appContext,
			ISessionUserProfile sessionUserProfile, Long guiRequestOid, List<Long> requestIds)
			throws RequestConfigurationException, RequestException, DataNotFoundException {

		List<RequestResultDTO> requestResultList = new ArrayList<RequestResultDTO>();
		try {
			GuiRequestEntity guiRequestEntity = this.findGuiRequestEntity(guiRequestOid);
			if (logger.isDebugEnabled()) {
				logger.debug("Found GuiRequestEntity " + guiRequestEntity.getId());
			}
			IGuiRequestHandler guiRequestHandler = this.getGuiRequestHandler(GuiRequestKindType
					.getGuiRequestKindTypeForKind((int) guiRequestEntity.getGuiRequestKind()));
			/* Get the existing requests information */
			List<RequestEnquiryRowDTO> requestEnquiryList = this.findAllRequestDataForGuiRequest(guiRequestEntity);
			Map<Long, RequestEnquiryRowDTO> requestIdMap = new HashMap<Long, RequestEnquiryRowDTO>();
			Map<RequestKindType, RequestEnquiryRowDTO> requestKindMap = new HashMap<RequestKindType, RequestEnquiryRowDTO>();
			for (Long requestId : requestIds) {
				RequestEnquiryRowDTO matchedDto = null;
				for (RequestEnquiryRowDTO dto : requestEnquiryList) {
					if (requestId.longValue() == dto.getRequestId().longValue()) {
						matchedDto = dto;
						break;
					}
				}
				if (matchedDto == null) {
					throw new InconsistentConfigurationException("Unable to retrieve request data for request");
				}
				if (matchedDto.getStatusType() != RequestStatusType.REQUIRES_AUTHORISATION) {
					throw new RequestException(requestId, "Requests may only be declined when in \""
							+ RequestStatusType.REQUIRES_AUTHORISATION + "\" status");
				}
				// Decline permission is checked with isAllowAuthorise, while the error message is
				// built for the DECLINE action.
				if (!sessionUserProfile.isAllowAuthorise(matchedDto.getRequestKindType())) {
					throw new RequestSecurityException(
							RequestActionType.DECLINE.getRequestSecurityErrorMessage(matchedDto.getRequestKindType()));
				}
				requestIdMap.put(requestId, matchedDto);
				// Keyed by kind: if two passed ids share a kind, only the later one is declined.
				requestKindMap.put(matchedDto.getRequestKindType(), matchedDto);
			}
			for (Long requestId : requestIds) {
				this.requestLockEntityManager.getRequestLock(requestId);
			}
			/* Now walk them by order of priority and decline them */
			for (RequestKindType requestKindType : guiRequestHandler.getOrderedListOfAllowableRequestKinds()) {
				RequestEnquiryRowDTO requestDto = requestKindMap.get(requestKindType);
				if (requestDto == null) {
					continue;
				}
				// The optional decline rule sees the full enquiry list and an unmodifiable view of
				// the requested ids.
				if (guiRequestHandler instanceof IGuiRequestDeclineRule) {
					((IGuiRequestDeclineRule) guiRequestHandler).validateDeclineRules(requestDto, requestEnquiryList,
							Collections.unmodifiableList(requestIds));
				}

				Object dataObject = this.retrieveDTOFromGuiRequest(guiRequestEntity, requestDto.getRequestId(),
						GuiRequestImageTypeEntity.CurrentImage);
				RequestVO requestVO = this.requestManager.declineRequestForGuiRequest(appContext,
						requestDto.getRequestKindType(), requestDto.getRequestId(), sessionUserProfile,
						new GuiRequestDTO(guiRequestEntity.getId(), dataObject));
				requestResultList.add(new RequestResultDTO(requestVO.getObjectReference().getObjectOid(), requestKindType,
						RequestStatusType.getRequestStatusTypeForPsdDescription(requestVO.getCurrentStatus())));
			}
			return requestResultList;
		} catch (DataNotFoundException e) {
			ejbContext.setRollbackOnly();
			throw e;
		} catch (RequestException e) {
			ejbContext.setRollbackOnly();
			throw e;
		} catch (RuntimeException e) {
			ejbContext.setRollbackOnly();
			throw e;
		}
	}

	/**
	 * Adds one image-type record holding every instance, then links the instances to sub-requests
	 * per kind. With addNewRequests true, each kind gets a new sub-request with oid 0. With false,
	 * instances join the first existing sub-request of that kind, and one is created if missing.
	 * For example, a current image of A and B plus a before image of A and C gives sub-requests A,
	 * B and C, and C has no current image.
	 */
	protected void addProcessedDtoToEntity(GuiRequestEntity guiRequest, ToGuiRequestResultDTO currentProcessedDto,
			GuiRequestImageTypeEntity entityType, boolean addNewRequests) {
		/* Create instance type object and set type and entity list */
		GuiRequestTypeEntity type = new GuiRequestTypeEntity();
		type.setRequestImageType(entityType);
		type.setInstanceList(currentProcessedDto.getInstanceList());
		guiRequest.getInstanceTypeList().add(type);

		/* Link the various instances to a request */
		for (RequestKindType kindType : currentProcessedDto.getInstanceLinkMap().keySet()) {
			List<GuiRequestInstanceEntity> instanceList = currentProcessedDto.getInstanceLinkMap().get(kindType);
			/* Make sure the request exist only if additional images are detected */
			GuiRequestRequestEntity agreementRequest = null;
			// A sub-request created here has oid 0 and no current-image instance, so raising never
			// fills it and findAllRequestDataForGuiRequest skips it.
			if (addNewRequests == false) {
				for (GuiRequestRequestEntity searchEntity : guiRequest.getRequestList()) {
					if (searchEntity.getRequestKind() == kindType.getRequestKind()) {
						agreementRequest = searchEntity;
						break;
					}
				}
				if (agreementRequest == null) {
					logger.warn("Image type '" + entityType + "' is not available for kind " + kindType.getRequestKind()
							+ " for target party '" + guiRequest.getPartyOid() + "' and target agreement '"
							+ guiRequest.getAgreementNr() + "'");
					agreementRequest = new GuiRequestRequestEntity();
					agreementRequest.setRequestKind(kindType.getRequestKind());
					agreementRequest.setRequestOid(0L);
					guiRequest.getRequestList().add(agreementRequest);
				}
			} else {
				agreementRequest = new GuiRequestRequestEntity();
				agreementRequest.setRequestKind(kindType.getRequestKind());
				agreementRequest.setRequestOid(0L);
				guiRequest.getRequestList().add(agreementRequest);
			}

			// Each link records its image type, so one sub-request can hold both current and
			// before links; retrieval picks them by type.
			for (GuiRequestInstanceEntity instanceLink : instanceList) {
				GuiRequestRequestInstanceLinkEntity link = new GuiRequestRequestInstanceLinkEntity();
				link.setRequestImageType(entityType);
				link.setRequestInstance(instanceLink);
				agreementRequest.getRequestInstanceList().add(link);
			}
		}
	}

	@Override
	public GuiRequestEntity findGuiRequestEntity(long guiRequestId) throws DataNotFoundException {
		// Looks up by GUI request id; DataNotFoundException is declared for a missing entity.
		return this.entityManager.findGuiRequest(guiRequestId, true);
	}

	@Override
	public GuiRequestEntity findGuiRequestEntityWithRequestId(long requestOid) throws DataNotFoundException {
		return this.entityManager.findGuiRequestWithRequestId(requestOid, true);
	}

	/**
	 * Returns the object rebuilt from the first instance of the first record with the matching
	 * image type, ignoring sub-requests. An image with an empty instance list makes get(0) throw
	 * IndexOutOfBoundsException.
	 */
	@Override
	public Object retrieveDTOFromGuiRequest(GuiRequestEntity guiEntity, GuiRequestImageTypeEntity imageType)
			throws DataNotFoundException, RequestConfigurationException {
		GuiRequestInstanceEntity instanceEntity = null;
		for (GuiRequestTypeEntity type : guiEntity.getInstanceTypeList()) {
			if (type.getRequestImageType() == imageType) {
				instanceEntity = type.getInstanceList().get(0);
				break;
			}
		}

		if (instanceEntity == null) {
			throw new DataNotFoundException("No instance not found for image type " + imageType + " for entity id "
					+ guiEntity.getId());
		}
		System.out.println("Found instance : " + instanceEntity);
		FromGuiRequestConverterEngine fromEngine = new FromGuiRequestConverterEngine();
		try {
			Object obj = fromEngine.retrieveObjectFromGuiRequest(instanceEntity);
			return obj;
		} catch (ConversionException e) {
			throw new RequestConfigurationException("Unable to retrieve data for entity id " + guiEntity.getId(), e);
		} catch (InvalidConfigurationException e) {
			throw new RequestConfigurationException("Unable to retrieve data for entity id " + guiEntity.getId(), e);
		}
	}

	/**
	 * Resolves the sub-request whose request oid equals requestId, then reads its link of the
	 * given image type. The placeholder oid 0 can be matched only if requestId is 0.
	 */
	private Object retrieveDTOFromGuiRequest(GuiRequestEntity guiRequestEntity, Long requestId,
			GuiRequestImageTypeEntity imageType) throws DataNotFoundException, RequestConfigurationException {
		GuiRequestRequestEntity requestEntity = null;
		for (GuiRequestRequestEntity tmpRequestEntity : guiRequestEntity.getRequestList()) {
			if (tmpRequestEntity.getRequestOid() == requestId.longValue()) {
				requestEntity = tmpRequestEntity;
				break;
			}
		}
		if (requestEntity == null) {
			throw new DataNotFoundException("Unable to find request id \"" + requestId + "\" for gui request");
		}
		return retrieveDTOFromGuiRequest(guiRequestEntity, requestEntity, imageType);
	}

	@Override
	public Object retrieveDTOFromGuiRequest(GuiRequestEntity guiEntity, GuiRequestRequestEntity requestEntity,
			GuiRequestImageTypeEntity imageType) throws DataNotFoundException, RequestConfigurationException {
		GuiRequestInstanceEntity instanceEntity = null;
		// Takes the first link of the requested type; DataNotFoundException follows when the
		// sub-request has no link of that type.
		for (GuiRequestRequestInstanceLinkEntity link : requestEntity.getRequestInstanceList()) {
			if (link.getRequestImageType() == imageType) {
				instanceEntity = link.getRequestInstance();
				break;
			}
		}

		if (instanceEntity == null) {
			throw new DataNotFoundException("No instance found for image type " + imageType + " for entity id "
					+ guiEntity.getId() + " and request oid " + requestEntity.getRequestOid());
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Found instance : " + instanceEntity);
		}
		FromGuiRequestConverterEngine fromEngine = new FromGuiRequestConverterEngine();
		try {
			Object obj = fromEngine.retrieveObjectFromGuiRequest(instanceEntity);
			return obj;
		} catch (ConversionException e) {
			throw new RequestConfigurationException("Unable to retrieve data for entity id " + guiEntity.getId(), e);
		} catch (InvalidConfigurationException e) {
			throw new RequestConfigurationException("Unable to retrieve data for entity id " + guiEntity.getId(), e);
		}
	}

	/**
	 * Handlers are found by naming convention and cached per kind. A kind whose name is NAME loads
	 * za.co.garvevan.business.request.handlers.guirequest.NAMEGuiRequestHandler. The class needs an
	 * accessible no-argument constructor.
	 */
	@Override
	public IGuiRequestHandler getGuiRequestHandler(GuiRequestKindType requestKindType)
			throws RequestConfigurationException {
		// Fast path returns the cached handler. On a cache miss, two concurrent callers may each
		// create an instance, and the later put replaces the earlier in the cache.
		IGuiRequestHandler requestHandler = requestHandlerInstanceMap.get(requestKindType);
		if (requestHandler != null) {
			return requestHandler;
		}

		/* Package is alwayts a specific defined package previx + handlers . request kind */
		String className = this.getClass().getPackage().getName() + ".handlers.guirequest."
				+ requestKindType.name() + "GuiRequestHandler";

		try {
			// A missing class is the expected case for an unsupported kind and becomes
			// RequestConfigurationException. Instantiation problems are treated as inconsistent
			// configuration.
			Class<?> c = Class.forName(className);
			requestHandlerClassMap.put(requestKindType, (Class<IGuiRequestHandler>) c);
			Object obj = c.newInstance();
			requestHandlerInstanceMap.put(requestKindType, (IGuiRequestHandler) obj);
			return (IGuiRequestHandler) obj;
		} catch (ClassNotFoundException e) {
			throw new RequestConfigurationException("No request handler is defined for the specified Gui request kind '"
					+ requestKindType + "'", e);
		} catch (IllegalAccessException e) {
			throw new InconsistentConfigurationException("Unable to instantiate class '" + className + "'", e);
		} catch (InstantiationException e) {
			throw new InconsistentConfigurationException("Unable to instantiate class '" + className + "'", e);
		} catch (ClassCastException e) {
			// Raised by the cast to IGuiRequestHandler when the loaded class does not implement
			// it; nothing is cached then.
			throw new InconsistentConfigurationException("Class '" + className
					+ "' does not implement the correct interface", e);
		}
	}

	@Override
	public Long retrieveTargetPartyOidForRequestOid(Long requestOid) throws DataNotFoundException {
		// Looks the GUI request up by request oid and returns its target party, which may be null.
		return this.entityManager.findGuiRequestWithRequestId(requestOid, false).getPartyOid();
	}

	@Override
	public Long retrieveTargetPartyOidForGuiRequest(Long guiRequestId) throws DataNotFoundException {
		// Returns the stored target party directly; raiseGuiRequest uses this to refresh a null
		// target between requests.
		return this.entityManager.retrieveTargetPartyOidForGuiRequest(guiRequestId);
	}

	@Override
	public void updateTargetPartyOidForGuiRequest(Long guiRequestId, long partyOid) throws DataNotFoundException,
			DataUpdateException {
		// Writes the target party on the stored GUI request; DataUpdateException is declared for
		// an update that cannot be applied.
		this.entityManager.updateTargetPartyOidForGuiRequest(guiRequestId, partyOid);
	}

	@Override
	public Long retrieveTargetAgreementNrForGuiRequest(Long guiRequestId) throws DataNotFoundException {
		// Returns the stored target agreement; raiseGuiRequest uses this to refresh a null target
		// between requests.
		return this.entityManager.retrieveTargetAgreementNrForGuiRequest(guiRequestId);
	}

	@Override
	public void updateTargetAgreementNrForGuiRequest(Long guiRequestId, long partyOid) throws DataNotFoundException,
			DataUpdateException {
		// The second parameter is passed through as the agreement number to store.
		this.entityManager.updateTargetAgreementNrForGuiRequest(guiRequestId, partyOid);
	}

	public List<Long> findRequestIdsForPartyOid(long partyOid) {
		// Zero and negative oids are rejected before any query.
		if (partyOid <= 0L) {
			throw new IllegalArgumentException("PartyOid is required");
		}

		return this.entityManager.findRequestIdsForPartyOid(partyOid);
	}

	@Override
	public List<Long> findRequestIdsForPartyOidAndRequestKinds(long partyOid, RequestKindType... requestKindTypes) {
		// Zero and negative oids are rejected before any query; the kinds are passed as given,
		// including an empty array.
		if (partyOid <= 0L) {
			throw new IllegalArgumentException("PartyOid is required");
		}

		return this.entityManager.findRequestIdsForPartyOid(partyOid, requestKindTypes);
	}

	@Override
	public List<Long> findRequestIdsForTemplateRequestKinds(RequestKindType[] requestKindTypes) {
		// The kinds array is passed straight through, with no check for null or empty.
		return this.entityManager.findRequestIdsForTemplateRequestKinds(requestKindTypes);
	}

}
