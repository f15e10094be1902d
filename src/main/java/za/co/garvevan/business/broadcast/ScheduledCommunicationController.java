/*
 * Queues outbound broadcasts as persisted scheduled-communication rows and later sends the rows
 * that are due. Each due row is sent through the integration controller that matches its
 * communication type, and the outcome is written back. The scheduleCommunication overloads create
 * the rows, stamp them with the bean's requestId, and may start the timer service. execute loads
 * the due rows and groups them by reference, type and secondary type. It then sends one
 * representative per group through the self reference, so each transmit method runs in its own new
 * transaction, and records the outcome on the whole group. An infrastructure error stops the run
 * and mails a failure summary to configured addresses.
 */
package za.co.garvevan.business.broadcast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.hierarchy.IHierarchyIntegrationController;
import za.co.garvevan.business.proxy.context.IContextProxy;
import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.dto.broadcast.FitAndProperBroadcastResponseDTO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.broadcast.BroadcastException;
import za.co.garvevan.exceptions.broadcast.BroadcastInfrastructureError;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.broadcast.BroadcastSecondaryType;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.interfaces.broadcast.ScheduleBroadcastData;
import za.co.garvevan.persistence.communication.IScheduledCommunicationEntityManager;
import za.co.garvevan.persistence.communication.ScheduledCommunicationFLO;
import za.co.garvevan.persistence.communication.entity.ScheduledCommunicationEntity;

@Stateless
public class ScheduledCommunicationController implements IScheduledCommunicationController {
	
	/**
	 * Used only by sendErrorsToUsers to send the failure summary mail.
	 */
	private MailHelper mailer = new MailHelper();
	
	/**
	 * Parameter key read in init; its value, parsed as a Boolean, decides whether error mails may
	 * go to caller-supplied user addresses.
	 */
	private static final String LDAP_SEND_TO_PARTY_ADDRESSES = "send.to.party.addresses";
	
	/**
	 * Upper limit, in months ahead of today, for the list overload of scheduleCommunication: a
	 * date 121 months out is dropped, while one 120 months out is accepted.
	 */
	private static final long SCHEDULE_MAX_NROFMONTHS = 120;
	
	@EJB
	protected IScheduledCommunicationEntityManager scheduledCommunicationEntityManager;
	
	@EJB
	protected IHierarchyIntegrationController nodeIntegrationController;
	
	@EJB
	protected IAgreementIntegrationController agreementIntegrationController;
	
	@EJB
	protected IPartyIntegrationController partyIntegrationController;
	
	@EJB
	protected IFitAndProperIntegrationController blueprintProfessionalIntegrationController;
	
	@EJB
	protected IScheduledCommunicationTimerService timerService;
	
	//Self reference so that calls go through the container and honour the transaction attributes
	@EJB
	protected IScheduledCommunicationController scheduledCommunicationController;
	
	@EJB
	protected IContextProxy contextProxy;
	
	@Resource
	protected EJBContext ejbContext;
	
	/**
	 * Stays false unless init loads it; while false, sendErrorsToUsers ignores user addresses and
	 * mails the configured error list instead.
	 */
	protected Boolean sendOutCommToStaff = false;
	
	/**
	 * When true, scheduling starts the timer service if it is not already running.
	 */
	protected Boolean autoStartScheduler = false;
	
	/**
	 * Zero means unset; a non-zero value is stamped on every row the scheduleCommunication
	 * overloads create on this bean instance.
	 */
	protected long requestId;
	
	private static final Logger logger = Logger.getLogger(ScheduledCommunicationController.class);
	private HelpersParameterFactory helperParamfactory = HelpersParameterFactory.getInstance(); 
	
	@PostConstruct
	private void init() {
		// Without an injected context proxy, both flags keep their false defaults. new
		// Boolean(String) yields true only for "true" in any case, so a missing parameter reads as
		// false.
		if(contextProxy != null) {
			ComponentContext context = contextProxy.getSRSContext();
			sendOutCommToStaff = new Boolean(context.getParameterFactory().getParameter(LDAP_SEND_TO_PARTY_ADDRESSES));
			autoStartScheduler = (Boolean) helperParamfactory.getParameter(HelperConfigParameterTypes.BROADCAST_AUTOSTART, Boolean.class);
		}
	}
	
	/**
	 * Wraps the single ID in a list so it gets the same date cap, de-duplication and timer start
	 * as the list overload.
	 */
	@Override
	public void scheduleCommunication(long communicationID, CommunicationType type, 
			String secondaryCommunicationType, Date scheduledDate, long requestorPartyOID) {
		List<Long> lst = new ArrayList<Long>(1);
		lst.add(communicationID);
		this.scheduleCommunication(lst, type, secondaryCommunicationType, scheduledDate, requestorPartyOID);
	}
	
	@Override
	public void scheduleCommunication(List<Long> communicationIDs, CommunicationType type, 
			String secondaryCommunicationType, Date scheduledDate, long requestorPartyOID) {
		// A null list returns before anything is persisted, and the timer is not started either.
		if(communicationIDs == null) {
			return;
		}
		logger.info("KIM - scheduleCommunications");
		// A null date skips the month cap entirely.
		if(scheduledDate != null) {
			long months = 0;
			try{
				// If the month difference throws IllegalArgumentException, months stays 0, so the
				// request is still scheduled.
				months = DateUtil.getInstance().getDifferenceInMonths(DateUtil.getInstance().getTodayDatePart(), scheduledDate); 
			} catch(IllegalArgumentException ee) {
				
			}
			if(months > SCHEDULE_MAX_NROFMONTHS) {
				logger.warn("ScheduleCommunication ignored - Date to far in the future .  Months in future = " + months);
				return;
			}
		}
		
		List<ScheduledCommunicationEntity> lst = new ArrayList<ScheduledCommunicationEntity>(communicationIDs.size());
		List<Long> addedIDs = new ArrayList<Long>(communicationIDs.size());
		// Repeated IDs are skipped, keeping the first: [5, 7, 5] produces two rows, for 5 and for
		// 7.
		for(Long id : communicationIDs) {
			if(addedIDs.contains(id)) {
				continue;
			}
			addedIDs.add(id);
			ScheduledCommunicationEntity rebroadcast = new ScheduledCommunicationEntity();
			rebroadcast.setCommunicationReferenceID(id);
			// type must be non-null, since getName is called on it for every ID.
			rebroadcast.setCommunicationType(type.getName());
			rebroadcast.setCommunicationSecondaryType(secondaryCommunicationType);
			rebroadcast.setRequestorPartyOID(requestorPartyOID);
			rebroadcast.setScheduledDate(scheduledDate);
			rebroadcast.setTimeAdded(new Date());
			if(requestId != 0) {
				rebroadcast.setRequestId(requestId);
			}
			lst.add(rebroadcast);
		}
		// All rows are persisted in one call before the timer is touched.
		scheduledCommunicationEntityManager.persistList(lst);
		// Any failure reaching the timer service is logged and swallowed, so the caller still
		// returns normally after the rows are persisted.
		try {
			if(!timerService.isCurrentlyRunning() && autoStartScheduler) {
				timerService.startService();
			}
		} catch(Throwable t) {
			logger.error("#KIM - Issue with timer service retrieval", t);
		}
	}
	
	/**
	 * Builds a single row from the data object, using the party ID as the reference. A null
	 * scheduled date means now. Unlike the list overload, there is no month cap or duplicate
	 * check.
	 */
	@Override
	public void scheduleCommunication(ScheduleBroadcastData scheduleBroadcast) {
		
		
		if(scheduleBroadcast != null) {
			ScheduledCommunicationEntity rebroadcast = new ScheduledCommunicationEntity();
			rebroadcast.setCommunicationReferenceID(scheduleBroadcast.getPartyId());
			rebroadcast.setRequestorPartyOID(scheduleBroadcast.getRequestorPartyId());
			
			if(scheduleBroadcast.getAgreementNumber() != null) {
				rebroadcast.setAgreementNumber(scheduleBroadcast.getAgreementNumber());
			}
			
			if(scheduleBroadcast.getBroadcastType() != null) {
				rebroadcast.setCommunicationType(scheduleBroadcast.getBroadcastType().getName());
			}
			if(scheduleBroadcast.getBroadcastSecondaryType() != null) {
				rebroadcast.setCommunicationSecondaryType(scheduleBroadcast.getBroadcastSecondaryType().getName());
			}
			
			final Date scheduleDate = scheduleBroadcast.getScheduledDate() == null ? new Date() : scheduleBroadcast.getScheduledDate();
			
			rebroadcast.setScheduledDate(scheduleDate);
			rebroadcast.setTimeAdded(new Date());
			
			// Only when the data carries no request id (null or 0) is the bean's non-zero
			// requestId copied onto the row.
			if(scheduleBroadcast.getRequestId() == null || scheduleBroadcast.getRequestId() == 0){
				if(this.requestId != 0) {
					rebroadcast.setRequestId(this.requestId);
				}
			}
			
			scheduledCommunicationEntityManager.persist(rebroadcast);
		}
		
		// Runs even when scheduleBroadcast is null. Unlike the list overload, a failure here
		// propagates to the caller.
		if(!timerService.isCurrentlyRunning() && autoStartScheduler) {
			timerService.startService();
		}
	}

	@Override
	public void persistBroadcastSuccess(long communicationID, CommunicationType type, 
			String secondaryCommunicationType) {
		logger.info("KIM  persistBroadcastSuccess");
		// The entity manager marks the rows matching ID, type and secondary type as sent, using
		// the current time.
		scheduledCommunicationEntityManager.updateForSuccess(new Date(), communicationID, type, secondaryCommunicationType);
	}

	@Override
	public void persistBroadcastFailure(long communicationID, CommunicationType type, 
			String secondaryCommunicationType, Exception e) {
		logger.info("KIM persistFailure");
		// e must be non-null, because its message becomes the stored error.
		scheduledCommunicationEntityManager.updateForFailure(new Date(), 
				communicationID, type, secondaryCommunicationType, e.getMessage());
	}
	
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
	public void execute(Date effectiveDate, final long maxTimeToRun) {
		// Start time for the time budget checked after each group.
		final long time = System.currentTimeMillis();
		logger.info("Schedule Broadcast - Start");
		if(scheduledCommunicationEntityManager != null) {
			logger.info("Schedule Broadcast - Find all scheduled comms - Start");
			Collection<ScheduledCommunicationFLO> lst = scheduledCommunicationEntityManager.findAllScheduledCommunicationFLOs(effectiveDate);
			logger.info("Schedule Broadcast - Find all scheduled comms - End");
			// Groups the loaded rows by reference, type and secondary type, so one send covers
			// every queued request for the same item.
			ScheduledCommunicationEntityContainer container = new ScheduledCommunicationEntityContainer(lst);
			
			// One representative per group: the first row loaded for that key.
			final Collection<ScheduledCommunicationFLO> list = container.getAllDistinctEntities();
			final Collection<ScheduledCommunicationFLO> processed = new ArrayList<ScheduledCommunicationFLO>(list.size());
			BroadcastInfrastructureError error = null;
			int count = 0;
			if(list != null) {
				logger.info("Schedule Broadcast - Start broadcasting " + list.size() + " items");
				for(ScheduledCommunicationFLO entity : list) {
					try {
						// Added before sending so the failure mail can list it. It is taken out
						// again if this very send hits an infrastructure error.
						processed.add(entity);
						//TODO if error occurs here then we must process all the applicable comms for this reference
						scheduledCommunicationController.runBroadcast(entity, effectiveDate, 
								container.getEntityList(entity));
					} catch(BroadcastInfrastructureError e) {
						logger.error("#KIM - broadcast infra issue " + e.getMessage());
						error = e;
						processed.remove(entity);
						break;
					} catch(Throwable t) {
						logger.error("#KIM - SERIOUS ISSUE - We caught some other error here", t);
					}
					
					// Budget is eight tenths of maxTimeToRun after integer division: 300000 gives
					// 30000*8 = 240000 ms, and 15 gives 1*8 = 8. It is checked only after a send,
					// so one slow group can overrun it.
					if(System.currentTimeMillis() - time > maxTimeToRun/10*8) {
						logger.warn("Stopping processing the scheduled broadcasts at this point as it has taken more that 2/3 the time before the next run");
						break;
					}
				}
				// The summary mail is sent only when the loop stopped on an infrastructure error.
				if(error != null) {
					sendErrorsToSystemUsers(processed, error);
				}
				logger.info("Schedule Broadcast - End");
			}
		}
	}
	
	/**
	 * Picks the transmit method from the representative's type. Every call goes through the self
	 * reference so the REQUIRES_NEW attribute applies. A BroadcastInfrastructureError from a
	 * transmit method passes straight out to execute.
	 */
	@Override
	public void runBroadcast(ScheduledCommunicationFLO entity, Date effectiveDate, 
			List<ScheduledCommunicationFLO> subList) throws BroadcastInfrastructureError {
		logger.info("Running a broadcast start");
		try {
			// A row with no type is logged and left unchanged, so it is loaded again on later
			// runs.
			if(entity.getCommunicationTypeEnum() == null) {
				logger.warn("communication id " + entity.getId() + " with nodeid " + 
						entity.getCommunicationReferenceID() + " does not have a broadcast type in the DB");
				return;
			}
			if(entity.getCommunicationTypeEnum() == CommunicationType.HIERARCHY_BROADCAST) {
				scheduledCommunicationController.transmitNode(entity, effectiveDate, subList);
			} else if(entity.getCommunicationTypeEnum() == CommunicationType.AGREEMENT_BROADCAST) {
				if(logger.isDebugEnabled()) logger.debug("Calling transmitAgreement- start");
				scheduledCommunicationController.transmitAgreement(entity, effectiveDate, subList);
				if(logger.isDebugEnabled()) logger.debug("Calling transmitAgreement- end");
			} else if(entity.getCommunicationTypeEnum() == CommunicationType.PARTY_BROADCAST) {
				scheduledCommunicationController.transmitParty(entity, effectiveDate, subList);
			} else if(entity.getCommunicationTypeEnum() == CommunicationType.FITANDPROPER_BROADCAST){
				scheduledCommunicationController.transmitFitAndProperBroadcast(entity, effectiveDate, subList);
				// transmitFitAndProperBroadcast can add the representative to subList. This loop
				// finds the last entry with the same id but a different timeAdded, counting a null
				// time as 0, and removes it. The representative itself has equal times, so it is
				// kept. When nothing matches, remove(null) is called and the log shows false.
				if(subList!=null){	
					ScheduledCommunicationFLO entityToRemove = null;
					for(ScheduledCommunicationFLO scEntity: subList){
						if(scEntity.getId()==entity.getId()){
							long broadcastedModTime = entity.getTimeAdded() != null ? entity.getTimeAdded().getTime() : 0;
							long inListEntityModTime = scEntity.getTimeAdded() != null ? scEntity.getTimeAdded().getTime() : 0;
							if(broadcastedModTime != inListEntityModTime ){
								entityToRemove = scEntity;
							}
						}
					}
					logger.info("removed entity from the list : " +subList.remove(entityToRemove) );
				}
			} else {
				logger.warn("Broadcast type[" + entity.getCommunicationTypeEnum().getName() + 
						"] has not been catered for as yet");
			}
		} finally {
			if(logger.isDebugEnabled()) logger.debug("Running a broadcast End");
		}
		
	}

	@Override
	public void runBroadcastFailureReport() throws AddressException, NamingException, MessagingException {
		String defaultToAddress = (String) helperParamfactory.getParameter(HelperConfigParameterTypes.BROADCAST_REPORT_TO_ADDRESS, String.class);
		// Splits the configured report addresses on commas; a missing or blank value leaves the
		// array null.
		String [] toAddresses = null;
		if(defaultToAddress != null && !defaultToAddress.trim().equals("")) {
			toAddresses = defaultToAddress.split(",");
		}
	}
	protected Collection<ScheduledCommunicationEntity> getAllErrors() {
		return this.scheduledCommunicationEntityManager.findAllErrors();
	}

	/**
	 * Persists the entity through the entity manager.
	 */
	public void updateEntity(ScheduledCommunicationEntity entity) {
		this.scheduledCommunicationEntityManager.persist(entity);
	}

	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
	public void transmitNode(ScheduledCommunicationFLO entity, Date effectiveDate, 
			List<ScheduledCommunicationFLO> subList) throws BroadcastInfrastructureError {
		// Every Exception is recorded as a failure on the whole group, so a node send never raises
		// BroadcastInfrastructureError and never stops execute.
		try {
			nodeIntegrationController.broadcastHierarchyNode(entity.getCommunicationReferenceID(), entity.getRequestorPartyOID());
			this.scheduledCommunicationEntityManager.updateForSuccess(subList);
		} catch(CommunicationException ee) {
			logger.error("Communication error trying to broadcast node [ " + entity.getCommunicationReferenceID() + " ]   msg="+ee.getMessage());
			this.scheduledCommunicationEntityManager.updateForFailure(subList, ee.getMessage());
		} catch(DataNotFoundException ee) {
			this.scheduledCommunicationEntityManager.updateForFailure(subList, ee.getMessage());
			logger.error("Data not found when trying to broadcast node [ " + entity.getCommunicationReferenceID() + " ]", ee);
		} catch(Exception ee) {
			logger.error("Error trying to broadcast node [ " + entity.getCommunicationReferenceID() + " ]", ee);
			this.scheduledCommunicationEntityManager.updateForFailure(subList, ee.getMessage());
		}
	}
	
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
	public void transmitAgreement(ScheduledCommunicationFLO entity, Date effectiveDate, 
			List<ScheduledCommunicationFLO> subList) throws BroadcastInfrastructureError {
		try {
			// A null secondary type maps to Broadcast_Action.NULL; otherwise the upper-cased name
			// goes through valueOf. An unknown name throws IllegalArgumentException, which is
			// recorded below as a failure.
			agreementIntegrationController.broadcastAgreementSynchronous(entity.getCommunicationReferenceID(), 
					entity.getRequestorPartyOID(),
					(entity.getCommunicationSecondaryType() == null ? AgreementManagement.Broadcast_Action.NULL : 
						AgreementManagement.Broadcast_Action.valueOf(entity.getCommunicationSecondaryType().toUpperCase())), false );
			this.scheduledCommunicationEntityManager.updateForSuccess(subList);
		} catch(Exception e) {
			//This will throw if broadcast infrastructureError occurs
			this.checkTransmitException(e);
			logger.error("Error trying to broadcast agreement [ " + entity.getCommunicationReferenceID() + " ]", e);
			// The stored failure text is the stack trace cut to 499 characters.
			this.scheduledCommunicationEntityManager.updateForFailure(subList, this.getFailureString(e));
		} catch(Error err) { //throw this immediately
			throw err;
		}
	}

	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
	public void transmitParty(ScheduledCommunicationFLO entity, Date effectiveDate, 
			List<ScheduledCommunicationFLO> subList) throws BroadcastInfrastructureError {
		try {
			// Same pattern as transmitAgreement: on success the group is marked sent; otherwise it
			// is first checked for an infrastructure error, then recorded as a failure.
			partyIntegrationController.broadcastPartySynchronous(entity.getCommunicationReferenceID(), entity.getRequestorPartyOID());
			this.scheduledCommunicationEntityManager.updateForSuccess(subList);
		} catch(Exception e) {
			//This will throw if broadcast infrastructureError occurs
			this.checkTransmitException(e);
			logger.error("Error trying to broadcast party [ " + entity.getCommunicationReferenceID() + " ]", e);
			this.scheduledCommunicationEntityManager.updateForFailure(subList, this.getFailureString(e));
		}
	}
	
	@Override
	@TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
	public void transmitFitAndProperBroadcast(ScheduledCommunicationFLO entity, Date effectiveDate, List<ScheduledCommunicationFLO> subList) throws BroadcastInfrastructureError {
		try {
			long partyOid = entity.getCommunicationReferenceID();
			long requestorPartyOid = entity.getRequestorPartyOID();
			Long agreementNumber = entity.getAgreementNumber();
			// The stored secondary type name is mapped back to a BroadcastSecondaryType before the
			// call.
			BroadcastSecondaryType broadcastSecondaryType = BroadcastSecondaryType.getTypeForName(entity.getCommunicationSecondaryType());
			logger.info("ScheduleComm entity ="+ entity + " partyoid="+ partyOid);
			FitAndProperBroadcastResponseDTO dto = blueprintProfessionalIntegrationController.broadcastFitAndProperData(
					partyOid, requestorPartyOid, agreementNumber, broadcastSecondaryType, false);
			// Three outcomes. Success marks the group sent. No-retry stores the message, raises
			// the tries count by 10 (2 becomes 12), adds the representative to the group and marks
			// it sent, so it is not queued again. Anything else records the message as a failure.
			if(dto.isSuccess()){
				this.scheduledCommunicationEntityManager.updateForSuccess(subList);
			}
			else if(dto.isNoRetry()){
				entity.setLastError(dto.getMessage());
				entity.setTriesCount(entity.getTriesCount() + 10);
				subList.add(entity);
				this.scheduledCommunicationEntityManager.updateForSuccess(subList);
			} else {
				this.scheduledCommunicationEntityManager.updateForFailure(subList, dto.getMessage());
			}
		} catch(Exception e) {
		//This will throw if broadcast infrastructureError occurs
			this.checkTransmitException(e);
			logger.error("Error trying to broadcast fit and proper data to blueprint online for party [ " + entity.getCommunicationReferenceID() + " ]", e);
			// Unlike the agreement and party paths, only the exception message is stored here, not
			// a trace.
			this.scheduledCommunicationEntityManager.updateForFailure(subList, e.getMessage());
		}
	}

	/**
	 * Unwraps EJBTransactionRolledbackException, then EJBException, then SystemException. Only
	 * when that chain message contains "MQJE001" does it throw, which stops execute. Any other
	 * shape returns normally, and the caller records an ordinary failure.
	 */
	private void checkTransmitException(Exception e) throws BroadcastInfrastructureError {
		if(e instanceof EJBTransactionRolledbackException) {
			if(((EJBTransactionRolledbackException)e).getCausedByException() instanceof EJBException) {
				if(((EJBException)((EJBTransactionRolledbackException)e).getCausedByException()).getCausedByException() instanceof SystemException) {
					if(((SystemException)((EJBException)((EJBTransactionRolledbackException)e).getCausedByException()).getCausedByException()).getChainMessage().contains("MQJE001")) {
						throw new BroadcastInfrastructureError(e);
					}
				}
			}
		}
	}
	
	/**
	 * Sets a back-off of 10 minutes per try, counted from now. A null count becomes 1 and gives 10
	 * minutes; a count of 3 becomes 4 and gives 40 minutes.
	 */
	protected void updateEntityFailure(ScheduledCommunicationEntity entity, String error) {
		entity.setSuccess(0);
		entity.setLastError(error);
		entity.setLastErrorTime(new Date());
		entity.setTimeSent(new Date());
		entity.setTries_count(entity.getTries_count() != null  ? entity.getTries_count() +1 : 1); 
		long minutesInterval = 10 ; 
		int minuteAdditional = (int)(minutesInterval * entity.getTries_count());
		GregorianCalendar cal = new GregorianCalendar();
		cal.add(GregorianCalendar.MINUTE, minuteAdditional);
		entity.setScheduledDate(cal.getTime());
	}
	/**
	 * Writes the first 499 characters of the stack trace into the entity as a failure, through
	 * updateEntityFailure.
	 */
	protected void getFailureString(ScheduledCommunicationEntity entity, Exception e) {
		ByteArrayOutputStream stackTrace = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream(stackTrace);
		e.printStackTrace(stream);
		String trace = stackTrace.toString();
		updateEntityFailure(entity, trace.substring(0, Math.min(trace.length(), 499)));
	}
	
	protected String getFailureString(Throwable e) {
		ByteArrayOutputStream stackTrace = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream(stackTrace);
		// For a BroadcastException with a cause, the cause's trace is used instead of the
		// wrapper's.
		if(e instanceof BroadcastException && e.getCause() != null) {
			e.getCause().printStackTrace(stream);
		} else{
			e.printStackTrace(stream);
		}
		String trace = stackTrace.toString();
		// Truncates to 499 characters: a 1200-character trace keeps its first 499.
		return trace.substring(0, Math.min(trace.length(), 499));
	}
	
	
	/**
	 * Clears error fields and stamps the send time; an existing tries count is kept, and only a
	 * null count becomes 1.
	 */
	protected void updateEntitySuccess(ScheduledCommunicationEntity entity) {
		entity.setSuccess(1);
		
		entity.setLastError(null);
		entity.setLastErrorTime(null);
		entity.setTimeSent(new Date());
		if(entity.getTries_count() == null) {
			entity.setTries_count(1);
		}
	}
	
	/**
	 * Copies one entity's outcome to another. On failure, updateEntityFailure first increments
	 * to's count. Both entities then end with the lower count and its scheduled date: if from has
	 * 5 and to had null (now 1), from takes 1 and to's date. Both finally share from's send time.
	 */
	private void updateSimilarEntity(ScheduledCommunicationEntity from, ScheduledCommunicationEntity to) {
		//if they were successful 
		if(from.isSuccess()) {
			this.updateEntitySuccess(to);
		} else {
			this.updateEntityFailure(to, from.getLastError());
			to.setLastErrorTime(from.getLastErrorTime());
			if(to.getTries_count() < from.getTries_count()) {
				from.setTries_count(to.getTries_count());
				from.setScheduledDate(to.getScheduledDate());
			} else {
				to.setTries_count(from.getTries_count());
				to.setScheduledDate(from.getScheduledDate());
			}
		}
		to.setTimeSent(from.getTimeSent());
	}
	
	/**
	 * Passing null user addresses sends the mail to the configured error list.
	 */
	protected void sendErrorsToSystemUsers(Collection<ScheduledCommunicationFLO> processedEntities, 
			BroadcastInfrastructureError error) {
		sendErrorsToUsers(null, processedEntities, error);
	}
	
	protected void sendErrorsToUsers(String[] userAddresses, 
			Collection<ScheduledCommunicationFLO> processedEntities, 
			BroadcastInfrastructureError error) {
		// Sized for about 1000 characters per entity.
		StringBuilder message = new StringBuilder(processedEntities.size() * 1000);
		message.append("The following scheduled communications/broadcasts failed:\n ");
		// A non-null error forces a mail even if every listed entity reports success.
		boolean sendMessage = error != null;
		for(ScheduledCommunicationFLO entity : processedEntities) {
			if(!entity.isSuccess()){
				sendMessage = true;
				message.append("\t");
				message.append("Type(");message.append(entity.getCommunicationType());
				message.append(") ID(");message.append(entity.getCommunicationReferenceID());
				message.append(") Error Time(");message.append(entity.getLastErrorTime());
				message.append(") Error(");
					// Only the first line of the stored error is kept, with carriage returns
					// removed; a null error prints Unknown.
					message.append(entity.getLastError() != null ? entity.getLastError().split("\n")[0].replace("\r","") : "Unknown");
				
				message.append(")\n\n");
			}
		}
		
		if(sendMessage) {
			String defaultEmailTo = (String) helperParamfactory.getParameter(HelperConfigParameterTypes.ERROR_MAILS_TO, String.class);
			String defaultFromAddress = (String) helperParamfactory.getParameter(HelperConfigParameterTypes.DEFAULT_FROM_ADDRESS, String.class);
			String [] ccAddresses = null;
			if(defaultEmailTo != null && !defaultEmailTo.trim().equals("")) {
				ccAddresses = defaultEmailTo.split(",");
			}
			try {
				// When staff sending is off or no user addresses are given, the error list becomes
				// the To list and no CC is sent. With null user addresses and an error list of
				// "a,b", the mail goes to a and b.
				if(!sendOutCommToStaff || userAddresses == null || userAddresses.length == 0){
					userAddresses = ccAddresses;
					ccAddresses = null;
				}
				if(error!=null){
		        	message.append("\n\nScheduler has stopped processing due to an infrastructure error, please rectify asap so all communications can be sent : \nERROR MSG:"+error.getMessage()+"\n");
				}
				message.append("\nPlease check the database and logs for more information\n\nKind Regards,\nSRS Systems");
				
				mailer.sendMail(userAddresses, ccAddresses, defaultFromAddress, "SRS Broadcast Failures",message.toString(), null);
			} catch (NamingException e) {
				throw new CommunicationException(e);
			} catch (MessagingException e) {
				throw new CommunicationException(e);
			}
		}
	}
	
	/**
	 * Groups due rows by key for execute, which processes one representative per group and updates
	 * the whole group.
	 */
	private class ScheduledCommunicationEntityContainer {
		
		private HashMap<String, List<ScheduledCommunicationFLO>> entitiesMap = 
			new HashMap<String, List<ScheduledCommunicationFLO>>();
		
		/**
		 * Keeps load order inside each group, so element 0 is the first row loaded for that key.
		 */
		public ScheduledCommunicationEntityContainer(Collection<ScheduledCommunicationFLO> list) {
			if(list != null) {
				for(ScheduledCommunicationFLO entity : list) {
					String key = createKey(entity);
					List<ScheduledCommunicationFLO> subList = entitiesMap.get(key);
					if(subList == null) {
						subList = new ArrayList<ScheduledCommunicationFLO>();
						entitiesMap.put(key, subList);
					}
					subList.add(entity);
				}
			}
		}
		
		public List<ScheduledCommunicationFLO> getEntityList(ScheduledCommunicationFLO entity) {
			String key = createKey(entity);
			// Returns the live group list, so changes made by transmit methods or runBroadcast
			// show up in the container.
			return entitiesMap.get(key);
		}
		
		/**
		 * HashMap iteration order is not defined, so groups are sent in no fixed order.
		 */
		public List<ScheduledCommunicationFLO> getAllDistinctEntities() {
			List<ScheduledCommunicationFLO> ret = new ArrayList<ScheduledCommunicationFLO>();
			for(String key : entitiesMap.keySet()) {
				ret.add(entitiesMap.get(key).get(0));
			}
			return ret;
		}
		
		/**
		 * A key looks like "42~type~null" when there is no secondary type, because string
		 * concatenation turns null into the text "null".
		 */
		private String createKey(ScheduledCommunicationFLO entity) {
			return (""+entity.getCommunicationReferenceID() + "~" + 
					entity.getCommunicationType() +"~"+ 
					entity.getCommunicationSecondaryType());
		}
		
	}
	
	@Override
	public void setRequestIdForBroadcast(long requestId) {
		// Sets requestId on this instance; later scheduling calls on the same instance stamp it on
		// new rows.
		this.setRequestId(requestId);
		
	}

	public long getRequestId() {
		return requestId;
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}
}
