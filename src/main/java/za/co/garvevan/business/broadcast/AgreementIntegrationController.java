package za.co.garvevan.business.broadcast;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementRoleListVO;
import za.co.garvevan.agreement.client.vo.AgreementRoleVO;
import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.TemporalPropertyVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.TemporalPropertyValue;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.agreement.IAgreementBusinessProxy;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.hierarchy.vo.IHierarchyNodeVOHelper;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.ComponentEnum;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.security.bpo.SecurityContextBPOHome;

/**
 * The agreement broadcast controller is responsible for managing the broadcast of agreements and the management related to
 * the broadcast of agreements.
 * There are a bunch of other components that depend on agreements which need to make sure that they are sent at the same time
 * as agreement.
 */
@Stateless(name = "AgreementIntegrationController")
public class AgreementIntegrationController extends AbstractBroadcastController implements IAgreementIntegrationController {

    //bpo

    @EJB protected AgreementManagerBPOHome agreementManagerBPOHome;

    //bpo helper
    @EJB protected IAgreementManagement agreementManagement;
    //pssver schedule helper
    @EJB protected IScheduledCommunicationController scheduledCommunicationController;
    @EJB protected IHierarchyNodeVOHelper nodeHelper;
    @EJB protected RolePlayerManagerHome rolePlayerManagerHome;
    @EJB protected SecurityContextBPOHome securityContextBPOHome;
    @EJB protected IAgreementBusinessProxy agreementBusinessProxy;
    @EJB protected IPartyManagement partyManagement;
    @EJB protected IPartyIntegrationController partyIntegrationController;

    @Resource protected EJBContext ejbContext;

    // Astute registration
    @EJB IAstuteIntegrationController astuteIntegrationController;

    @EJB  IFAVPIntegrationController favpIntegrationController;


    private static final Logger logger = Logger.getLogger(AgreementIntegrationController.class);

    public AgreementIntegrationController () {
    }

    /**
     * Schedule broadcast of the agreement to take place immediately (at the earliest the Schedular runs the process to action this)
     *
     * @param agreementid
     * @param requestorPartyID
     * @param broadcastAction the type of action that caused this broadcast
     */
    public void scheduleAgreementBroadcast (long agreementid, long requestorPartyID, AgreementManagement.Broadcast_Action broadcastAction) {
        // The request is scheduled before the agreement lookup, so it stays scheduled even when
        // the lookup fails. A missing agreement is only logged. RemoteException and
        // CreateException are rethrown as CommunicationException after scheduling has already been
        // asked for.
        persistRebroadcast(agreementid, CommunicationType.AGREEMENT_BROADCAST, broadcastAction != null ? broadcastAction.getActionString() : null, new Date(), requestorPartyID);
        ObjectReference obj = new ObjectReference();
        obj.setComponentOid(ComponentEnum.AGREEMENT.getValue());
        obj.setObjectOid(agreementid);

        AgreementVO agreementVO = null;
        try {
            agreementVO = agreementManagerBPOHome.create().getAgreement(new ApplicationContext(), new AgreementObjectReference(obj));
        } catch (OnlyActualNotFoundException e) {
            try {
                throw new DataNotFoundException("Could not find agreement with id " + agreementid + " msg:" + e.getMessage(), e);
            } catch (DataNotFoundException e1) {
                logger.error(e1, e1);
            }
        } catch (RemoteException e) {
            throw new CommunicationException("An error occured while trying to boadcast msg : " + e.getMessage(), e);
        } catch (CreateException e) {
            throw new CommunicationException("An error occured while trying to boadcast msg : " + e.getMessage(), e);
        }
    }

    /**
     * Schedule broadcast of the agreement to take place on the date specified
     *
     * @param agreementid
     * @param requestorPartyID
     * @param scheduledDate
     * @param broadcastAction the type of action that caused this broadcast
     */
    public void scheduleAgreementBroadcast (long agreementid, long requestorPartyID, Date scheduledDate, AgreementManagement.Broadcast_Action broadcastAction) {
        // No lookup is done here. The agreement id and date are passed on as given.
        persistRebroadcast(agreementid, CommunicationType.AGREEMENT_BROADCAST, broadcastAction != null ? broadcastAction.getActionString() : null, scheduledDate, requestorPartyID);
    }

    /**
     * broadcasts the details of the agreement synchronously
     *
     * @param agreementid
     * @param requestorPartyID
     * @param broadcastAction the type of action that caused this broadcast
     */
    public void broadcastAgreementSynchronous (long agreementid, long requestorPartyID, AgreementManagement.Broadcast_Action broadcastAction) throws DataNotFoundException {
        broadcastAgreementSynchronous(agreementid, requestorPartyID, broadcastAction, true);
    }

    /**
     * broadcasts the details of the agreement synchronously
     *
     * @param agreementid
     * @param requestorPartyID
     * @param broadcastAction the type of action that caused this broadcast
     */

    public void broadcastAgreementSynchronous (long agreementid, long requestorPartyID, AgreementManagement.Broadcast_Action broadcastAction, boolean updateDBWhenSuccess) throws DataNotFoundException {
        // Loads the agreement with a fresh ApplicationContext. OnlyActualNotFoundException is
        // reported to the caller as DataNotFoundException.
        ObjectReference obj = new ObjectReference();
        obj.setComponentOid(ComponentEnum.AGREEMENT.getValue());
        obj.setObjectOid(agreementid);
        AgreementVO agreementVO;
        try {
            agreementVO = agreementManagerBPOHome.create().getAgreement(new ApplicationContext(), new AgreementObjectReference(obj));

            broadcastAgreementSynchronous(agreementVO, requestorPartyID, broadcastAction, updateDBWhenSuccess);

        } catch (OnlyActualNotFoundException e) {
            throw new DataNotFoundException("Could not find agreement with id " + agreementid + " msg:" + e.getMessage(), e);
        } catch (RemoteException e) {
            throw new CommunicationException("An error occured while trying to boadcast msg : " + e.getMessage(), e);
        } catch (CreateException e) {
            throw new CommunicationException("An error occured while trying to boadcast msg : " + e.getMessage(), e);
        }
    }

    /**
     * broadcasts the details of the agreement synchronously
     *
     * @param agreementVO
     * @param requestorPartyID
     * @param broadcastAction the type of action that caused this broadcast
     */
    public void broadcastAgreementSynchronous (AgreementVO agreementVO, long requestorPartyID, AgreementManagement.Broadcast_Action broadcastAction) {
        broadcastAgreementSynchronous(agreementVO, requestorPartyID, broadcastAction, true);
    }

    /**
     * broadcasts the details of the agreement synchronously
     *
     * @param agreementVO
     * @param requestorPartyID
     * @param broadcastAction the type of action that caused this broadcast
     */
    public void broadcastAgreementSynchronous (AgreementVO agreementVO, long requestorPartyID, AgreementManagement.Broadcast_Action broadcastAction, boolean updateDBWhenSuccess) {

        // Order matters: future-dated broadcasts are scheduled first, then the immediate
        // broadcast, Astute registration and FAVP letters. An exception in any step skips all
        // later steps, including the success update.
        scheduleAgreementFutureBroadcasts(agreementVO, broadcastAction, requestorPartyID);
        broadcastAgreement(agreementVO, broadcastAction, requestorPartyID);

        // Astute registration
        astuteIntegrationController.registerWithFSB(agreementVO, broadcastAction);
        favpIntegrationController.broadcastForFAVPLetters(agreementVO, broadcastAction);


        // A failure to record success is only logged and not rethrown, because the broadcast has
        // already gone out.
        if (updateDBWhenSuccess) {
            try {
                //update the communication table to say that the broadcast was successfull
                persistBroadcastSuccess(agreementVO.getObjectReference().getObjectOid(), CommunicationType.AGREEMENT_BROADCAST, broadcastAction != null ? broadcastAction.getActionString() : null);
            } catch (Exception e) {
                logger.error("Synchronous Broadcast was successful but updating the database wasnt, left alone as it will remain scheduled an rebroadcast later", e);
            }
        }
    }


    private void scheduleAgreementFutureBroadcasts (AgreementVO agreementVO, AgreementManagement.Broadcast_Action broadcastAction, long requestorPartyID) throws CommunicationException {

        // add 2 minutes to the current time
        Calendar c = Calendar.getInstance();
        // Treating "now" as two minutes ahead stops start dates within the next two minutes from
        // getting their own rebroadcast. For end dates only the date part counts, so the shift
        // matters near midnight. At 23:59 "today" becomes 00:01 on the next day, so an end date on
        // that next day is no longer after it and is skipped.
        c.add(Calendar.MINUTE, 2);
        Date today = c.getTime();

        // check all of the role lists for roles
        AgreementRoleListVO[] roleLists = agreementVO.getRoleLists();
        for (AgreementRoleListVO roleList : roleLists) {
            AgreementRoleVO[] roles = roleList.getAgreementRoles();
            for (AgreementRoleVO role : roles) {
                //make sure we actually have a start date, if not warn in the log, but don't throw an error
                if (role.getStartDate() == null) {
                    // Roles without a start date are skipped because checkFutureChanges needs a
                    // non-null effectiveFrom.
                    logger.warn("One agreement role has a null start date: roleid[" + role.getObjectReference().getObjectOid() + "] role kind [" + role.getKind() + "] role type = " + role.getTypeOid());
                } else {
                    // Each role may schedule its own start and end dates. The same date from
                    // several roles is passed on once per role.
                    checkFutureChanges(agreementVO.getObjectReference().getObjectOid(), CommunicationType.AGREEMENT_BROADCAST, broadcastAction != null ? broadcastAction.getActionString() : null, today, role.getStartDate(), role.getEndDate(), requestorPartyID);
                }
            }
        }

        // check all of the properties for temporal properties
        PropertyVO[] properties = agreementVO.getProperties();
        for (PropertyVO property : properties) {
            // only get the effective dates for the temporal properties
            if (property instanceof TemporalPropertyVO) {
                TemporalPropertyVO tempProp = (TemporalPropertyVO) property;
                TemporalPropertyValue[] values = tempProp.getTemporalValues();
                for (TemporalPropertyValue value : values) {
                    //make sure we actually have a start date, if not warn in the log, but don't throw an error
                    if (value.getEffectiveFrom() == null) {
                        logger.warn("One agreement property has a null start date: property kind[" + property.getKind() + "] property value [" + value.getValue() + "]");
                    } else {
                        checkFutureChanges(agreementVO.getObjectReference().getObjectOid(), CommunicationType.AGREEMENT_BROADCAST, broadcastAction != null ? broadcastAction.getActionString() : null, today, value.getEffectiveFrom(), value.getEffectiveTo(), requestorPartyID);
                    }
                }
            }
        }

        // schedule future dated broadcasts for the effectiveTo dates of the effective AQC values
        List<EffectiveAQCDTO> effectiveList = null;
        SegmentDTO segmentDTO = null;
        try {
            // The segment is looked up first because the AQC values are read for that segment.
            segmentDTO = agreementManagement.getApplicableSegmentTypeForAgreementNo(agreementVO.getAgreementObjectReference().getObjectOid(), null);
            effectiveList = agreementManagement.getEffectiveAQCValuesForAgreement(agreementVO.getAgreementObjectReference().getObjectOid(), null, segmentDTO);
            if (effectiveList != null && effectiveList.size() > 0) {
                DateUtil dateUtil = DateUtil.getInstance();
                //only effectiveTo dates after today and before perpetuity are scheduled, each date once
                Date currentDate = dateUtil.getDatePart(new Date());
                List<java.util.Date> processedDates = new ArrayList<Date>();
                for (EffectiveAQCDTO aqcDto : effectiveList) {
                    if (aqcDto.getEffectiveTo() != null && dateUtil.compareDatePart(aqcDto.getEffectiveTo(), currentDate) > 0 && dateUtil.compareDatePart(aqcDto.getEffectiveTo(), dateUtil.getMaxDatePart()) < 0) {
                        // Date.equals matches exact milliseconds. Two values ending on the same
                        // day at different times are both scheduled.
                        boolean alreadyProcessed = processedDates.contains(aqcDto.getEffectiveTo());
                        // A copy is stored so later changes to the DTO's date cannot affect the
                        // duplicate check.
                        processedDates.add(new Date(aqcDto.getEffectiveTo().getTime()));
                        logger.info("Schedule future dated broadcast for agreement " + agreementVO.getAgreementObjectReference().getObjectOid() + " for " + aqcDto.getEffectiveTo() + " due to an effectiveTo date of " + aqcDto.getEffectiveTo() + ".   Date already processed = " + alreadyProcessed);
                        if (!alreadyProcessed) {
                            logger.info("  -- scheduling now for " + aqcDto.getEffectiveTo());
                            // Goes straight to the scheduling controller, so the secondary type is
                            // not narrowed to "Update" as it is in checkFutureChanges.
                            scheduledCommunicationController.scheduleCommunication(agreementVO.getObjectReference().getObjectOid(), CommunicationType.AGREEMENT_BROADCAST, broadcastAction != null ? broadcastAction.getActionString() : null, new Date(aqcDto.getEffectiveTo().getTime()), requestorPartyID);
                        }
                    }
                }
            }
        } catch (DataNotFoundException e) {
            // Missing AQC data is only logged, so party-based scheduling below still runs.
            logger.warn("DataNotFoundException when retrieveing AQC for agreement broadcast " + agreementVO.getAgreementObjectReference().getObjectOid(), e);
        }


        // lets now get the party associated with the agreement, and create appropriate future dated broadcasts
        PartyVO party = null;
        try {
            party = partyIntegrationController.getPartyForAgreement(new ApplicationContext(), agreementVO.getObjectReference().getObjectOid(), (short)2);
            partyIntegrationController.checkForPartyChangesAndScheduleBroadcasts(party, agreementVO.getObjectReference().getObjectOid(), CommunicationType.AGREEMENT_BROADCAST, broadcastAction != null ? broadcastAction.getActionString() : null, requestorPartyID);
		}
		catch (PartyDetailsBroadcastException e) {
			// A party lookup failure is logged and not rethrown, so the synchronous broadcast
			// still goes ahead.
			logger.error("could not get the party for agreement number "+agreementVO.getObjectReference().getObjectOid(), e);
		}

    }


    /**
     * the logger used to log information to logs
     *
     * @return the logger to use
     */
    protected Logger getLogger () {
        return logger;
    }

    /**
     * A null agreement is ignored. A null actionType is passed on as a null action string.
     */
    private void broadcastAgreement (AgreementVO agg, AgreementManagement.Broadcast_Action actionType, long requestorPartyOID) {
        if (agg == null)
            return;

        // the requestor is identified by UACFID
        String uacfid = null;
        // The requestor's UACFID is looked up only for a positive party oid. Any failure leaves it
        // null, and the broadcast is sent without it.
        if (requestorPartyOID > 0) {
            try {
                uacfid = partyManagement.findPartyWithObjectOid(requestorPartyOID).getExternalReference();
            }
            catch (Exception e) {
            }
        }

        agreementBusinessProxy.triggerBroadcast(new ApplicationContext(), agg, actionType != null ? actionType.getActionString() : null, uacfid);
        // The activity is recorded only after triggerBroadcast returns normally.
        agreementManagement.createActivity("Compass Request", agreementManagement.getActivityDescription(agg.getAgreementObjectReference().getObjectOid(), true), uacfid);
    }

    /*
     * tests the scheduling of an agreement broadcast.
     * The transaction is rolled back after the call.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void testScheduleAgreementBroadcast (long agreementid, long requestorPartyID, AgreementManagement.Broadcast_Action broadcastAction) {
        // REQUIRES_NEW keeps the rollback inside this call's own transaction, so the caller's
        // transaction is not marked for rollback.
        scheduleAgreementBroadcast(agreementid, requestorPartyID, broadcastAction);
        ejbContext.setRollbackOnly();
    }

    @Override
    protected IScheduledCommunicationController getScheduledCommunicationController () {
        return scheduledCommunicationController;
    }


}
