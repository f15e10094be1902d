/*
 * Computes a party's fit-and-proper accreditation data and sends it as an XML message to a queue,
 * and keeps a schedule of future rebroadcasts. The main broadcastFitAndProperData method collects
 * the party's agreement numbers, keeps those whose status and kind allow a broadcast, recalculates
 * derived values and the Find an FA flag, builds per-agreement category groupings of product
 * accreditations, marshals them with JAXB and sends them through a looked-up datagram messenger.
 * Future rebroadcasts are recorded through persistRebroadcast from the abstract base controller,
 * and are planned around CPD and regulatory deadlines and supervision end dates. The auto-schedule
 * entry points catch every failure, mail the error recipients and record a retry 30 minutes later.
 * Success is recorded with persistBroadcastSuccess, and each sent message is also stored as a
 * BroadcastMessagesEntity.
 */
package za.co.garvevan.business.broadcast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.proxy.context.IContextProxy;
import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.ProductAccreditationDTO;
import za.co.garvevan.dto.broadcast.FitAndProperBroadcastResponseDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyNameAgreementFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.exceptions.broadcast.BroadcastException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.integration.MessengerException;
import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.helpers.communication.MailingException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.integration.common.DatagramMessengerLocal;
import za.co.garvevan.integration.common.DatagramMessengerLocalHome;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IAgreementRoleFLO;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.broadcast.BroadcastSecondaryType;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.interfaces.broadcast.ScheduleBroadcastData;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.interfaces.services.FitAndProperExternalSystemCode;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.external.FitAndProperDetailsServiceController;
import za.co.garvevan.persistence.external.IFitAndProperDetailsServiceController;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.rating.IFitAndProperAPLBroadcastRulesEntityManager;
import za.co.garvevan.persistence.rating.IFitAndProperMIDataEntityManager;
import za.co.garvevan.persistence.rating.entity.FitAndProperAPLBroadcastRules;
import za.co.garvevan.persistence.srs.IBroadcastMessagesEntityManager;
import za.co.garvevan.persistence.srs.entity.BroadcastMessagesEntity;
import za.co.garvevan.srs.data.broadcast.FPBroadcastData;
import za.co.garvevan.srs.integration.api.moodle.qualification.GetQualifications;
import za.co.garvevan.srs.integration.api.moodle.qualification.Qualification;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.xml.JAXBUtil;
import za.co.garvevan.xml.bbp.fitprop.SetAccreditationReq;

/**
 * Stateless session bean, so it holds no per-caller state between calls; all collaborators are
 * container-injected and shared with the abstract base class through getLogger and
 * getScheduledCommunicationController.
 */
@Stateless
public class FitAndProperIntegrationController extends AbstractBroadcastController implements IFitAndProperIntegrationController {

    private static final Logger logger = Logger.getLogger(FitAndProperIntegrationController.class);

    @EJB
    private IScheduledCommunicationController scheduledCommunicationController;
    @EJB
    private IAgreementManagement agreementManagement;
    @EJB
    private IPartyManagement partyManagement;
    @EJB
    private IPartyXmlConverter partyXmlConverter;
    @EJB
    private IContextProxy contextProxy;
    /**
     * Reference to a bean of this same business interface; calls made through it go through the
     * container, so their transaction attributes, such as REQUIRES_NEW on
     * scheduleFitAndProperBroadcastWithNewTransaction, take effect, which a plain call on this
     * would bypass.
     */
    @EJB
    private IFitAndProperIntegrationController blueprintProfessionalIntegrationController;
    @EJB
    IFitAndProperDetailsServiceController fitAndProperDetailsServiceController;
    @EJB
    private IAgreementEntityManager agreementEntityManager;
    @EJB
    private IPartyEntityManager partyEntityManager;
    @EJB
    private IFitAndProperMIDataEntityManager fitAndProperMIDataEntityManager;
    @EJB
    private IFitAndProperAPLBroadcastRulesEntityManager aplBroadcastRulesEntityManager;
    @EJB
    IBroadcastMessagesEntityManager broadcastEntityManager;

    /**
     * Shared DateUtil instance used for the day-level date comparisons and for adding days to
     * deadlines.
     */
    private DateUtil dateUtil = DateUtil.getInstance();

    /**
     * Parameter key read from the SRS context's parameter factory to get the name of the queue the
     * XML message is sent to.
     */
    private final static String LDAP_BPP_FP_BROADCAST_QUEUE_NAME_LOCATION = "za.co.garvevan.broadcast.bbp.fitprop";

    /**
     * Agreement kinds that may be broadcast; getValidAgreementsFromList drops any agreement whose
     * kind maps to something outside this set.
     */
    private static Set<AgreementKindType> ALLOWED_AGREEMENT_KIND_SET = new HashSet<AgreementKindType>(Arrays.asList(AgreementKindType.AGENT, AgreementKindType.BROKER,
            AgreementKindType.BROKER_CONSULTANT, AgreementKindType.DIRECT, AgreementKindType.FRANCHISE));


    /**
     * Entry point that never lets a broadcast failure escape: the broadcast covers all of the
     * party's agreements, and any exception leads to an error mail and a retry record 30 minutes
     * ahead.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void broadcastFitAndProperDataWithAutoSchedule(long partyoid, long requestorpartyoid) {
        try {
            broadcastFitAndProperData(partyoid, requestorpartyoid);
        }
        catch(Exception e) {
            // Broadcast failed; the steps below run in order, and each one has its own try so that
            // a mail failure cannot stop the retry from being scheduled.
            logger.error("Error broadcasting the Fit and Proper data to Blueprint professional", e);
            MailHelper mailHelper = new MailHelper();
            try {
                // The message names the party oid and the exception message so the recipients can
                // trace which broadcast failed.
                mailHelper.sendErrorEmailToLDAPErrorRecipients("Blueprint profession F&P broadcast failure", "An error occured while broadcasting to " +
                    "BBP for party oid " + partyoid + ", please investigate. Retry will be in 30 mins.\n\n ERROR:" + e.getMessage(), null);
            }
            catch(MailingException e1) {
                // A mailing failure is only logged; control falls through to rescheduling so the
                // retry still happens.
                logger.error("Error sending out mail", e1);
            }
            // Retry time is the current time plus 30 minutes; a failure at 10:05 gives a retry
            // record for 10:35.
            GregorianCalendar cal = new GregorianCalendar();
            cal.add(GregorianCalendar.MINUTE, 30);
            try {
                // Scheduled through the injected interface in its own transaction, so the retry
                // record is committed on its own, apart from this method's transaction.
                blueprintProfessionalIntegrationController.scheduleFitAndProperBroadcastWithNewTransaction(partyoid, requestorpartyoid,
                        cal.getTime());
            }
            catch(Exception ex) {
                // If rescheduling also fails, only this log entry remains and no further retry is
                // recorded for the party.
                logger.error("Error rescheduling the BBP fit and proper broadcast, please investigate URGENTLY!!", ex);
            }
        }
    }


    /**
     * Same retry handling as the party-wide overload, but the broadcast itself is limited to the
     * given agreement number; the retry record carries only the party and requestor, since
     * scheduleFitAndProperBroadcastWithNewTransaction takes no agreement number.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void broadcastFitAndProperDataWithAutoSchedule(long partyoid, long requestorpartyoid, Long agreementNumber) {
        try {
            broadcastFitAndProperData(partyoid, requestorpartyoid, agreementNumber);
        }
        catch(Exception e) {
            logger.error("Error broadcasting the Fit and Proper data to Blueprint professional", e);
            MailHelper mailHelper = new MailHelper();
            try {
                mailHelper.sendErrorEmailToLDAPErrorRecipients("F&P broadcast failure", "An error occured while broadcasting to " +
                    "BBP for party oid " + partyoid + ", please investigate. Retry will be in 30 mins.\n\n ERROR:" + e.getMessage(), null);
            }
            catch(MailingException e1) {
                logger.error("Error sending out mail", e1);
            }
            GregorianCalendar cal = new GregorianCalendar();
            cal.add(GregorianCalendar.MINUTE, 30);
            try {
                blueprintProfessionalIntegrationController.scheduleFitAndProperBroadcastWithNewTransaction(partyoid, requestorpartyoid,
                        cal.getTime());
            }
            catch(Exception ex) {
                logger.error("Error rescheduling the BBP fit and proper broadcast, please investigate URGENTLY!!", ex);
            }
        }
    }


    /**
     * For an accredited product, schedules rebroadcasts on each supervision end date still after
     * today, so the data is sent again when supervision lapses; unaccredited products schedule
     * nothing.
     */
    private void checkForFutureDatedSchedules(long partyoid, long agreementnumber, long requestorpartyoid, ProductAccreditationDTO accred) {
        if(accred.isAccredited()) {
            // Holds the millisecond values already scheduled in this call, so a role end date
            // equal to the supervision end date is not scheduled twice; duplicates across
            // different products are not checked here.
            Set<Long> dateSet = new HashSet<Long>();
            // compareDatePart greater than zero limits this to dates later than today; a
            // supervision end date of today or earlier is ignored.
            if(accred.getSupervisionEndDate() != null && dateUtil.compareDatePart(accred.getSupervisionEndDate(), new Date()) > 0) {
                scheduleFitAndProperBroadcast(partyoid, requestorpartyoid, accred.getSupervisionEndDate());
                dateSet.add(accred.getSupervisionEndDate().getTime());
            }
            // For each category the product requires, looks up SUPERVISEDBY roles of that category
            // type on this single agreement, whose end dates may also fall in the future.
            for(ITypeFLO cat : accred.getCategoriesRequired()) {
                List<Long> agmts = new ArrayList<Long>(1);
                agmts.add(agreementnumber);
                List<AgreementRoleDTO> agreementRoles = agreementEntityManager.findAgreementRolesOfKindAndTypeForAgreements(agmts,
                        RoleKindType.SUPERVISEDBY, cat.getOid(), AgreementRoleDTO.class);
                if(agreementRoles != null && agreementRoles.size() > 0) {
                    // The DTO list is iterated as IAgreementRoleFLO so the effective-to date can
                    // be read through the interface.
                    for(IAgreementRoleFLO flo : (List<IAgreementRoleFLO>) (List) agreementRoles) {
                        if(flo.getEffectiveTo() != null && dateUtil.compareDatePart(flo.getEffectiveTo(), new Date()) > 0
                                && !dateSet.contains(flo.getEffectiveTo().getTime())) {
                            scheduleFitAndProperBroadcast(partyoid, requestorpartyoid, flo.getEffectiveTo());
                            dateSet.add(flo.getEffectiveTo().getTime());
                        }
                    }
                }
            }

        }
    }

    /**
     * Schedules a rebroadcast one day after each of the current CPD cycle end, the RE1 deadline
     * and the RE2 deadline that is still after today, so the data is recalculated once each
     * deadline has passed; a deadline falling tomorrow gives a broadcast the day after tomorrow.
     */
    private void checkForFutureDatedSchedules(long partyoid, long requestorpartyoid, FitAndProperDetailsServiceController.FitAndProperDerivedValues derivedValuesData) {
        // The CPD cycle and its end date are both null-checked, because a party can have no
        // current cycle.
        if(derivedValuesData.getCurrentCPDcycle() != null && derivedValuesData.getCurrentCPDcycle().getCycleEndDate() != null &&
                dateUtil.compareDatePart(derivedValuesData.getCurrentCPDcycle().getCycleEndDate(), new Date()) > 0) {
            scheduleFitAndProperBroadcast(partyoid, requestorpartyoid,
                    dateUtil.addDays(derivedValuesData.getCurrentCPDcycle().getCycleEndDate(), 1));
        }
        // The RE1 and RE2 deadlines are checked on their own; no dedup is done here, so two
        // deadlines on the same day schedule two rebroadcasts.
        if(derivedValuesData.getRe1DeadlineDate() != null && dateUtil.compareDatePart(derivedValuesData.getRe1DeadlineDate(), new Date()) > 0) {
            scheduleFitAndProperBroadcast(partyoid, requestorpartyoid, dateUtil.addDays(derivedValuesData.getRe1DeadlineDate(), 1));
        }
        if(derivedValuesData.getRe2DeadlineDate() != null && dateUtil.compareDatePart(derivedValuesData.getRe2DeadlineDate(), new Date()) > 0) {
            scheduleFitAndProperBroadcast(partyoid, requestorpartyoid, dateUtil.addDays(derivedValuesData.getRe2DeadlineDate(), 1));
        }


    }

    /**
     * Party-wide broadcast: no agreement number and no secondary type, so all of the party's
     * intermediary and BPP agreements are considered and success is persisted.
     */
    @Override
    public FitAndProperBroadcastResponseDTO broadcastFitAndProperData(long partyoid, long requestorpartyoid) throws BroadcastException {
        return broadcastFitAndProperData(partyoid, requestorpartyoid, null, null, true);
    }

    /**
     * Broadcast limited to the given agreement plus any BPP user agreements of the party, with
     * success persisted.
     */
    @Override
    public FitAndProperBroadcastResponseDTO broadcastFitAndProperData(long partyoid, long requestorpartyoid, Long agreementNumber)
            throws BroadcastException {
        return broadcastFitAndProperData(partyoid, requestorpartyoid, agreementNumber, null, true);
    }

    /**
     * Main broadcast routine. Phase one picks and filters agreements, phase two recalculates
     * derived values and plans deadline schedules, phase three builds and sends the XML and
     * records success; if no agreement survives the filter, phases two and three are skipped and
     * success is still returned.
     */
    @Override
    public FitAndProperBroadcastResponseDTO broadcastFitAndProperData(long partyoid, long requestorpartyoid, Long agreementNumber,
            BroadcastSecondaryType broadcastSecondaryType, boolean persistSchedules)
            throws BroadcastException {
        logger.info(" broadcastFitAndProperData - partyoid= "
                + partyoid + " ,requestor= " + requestorpartyoid + " ,agreementNumber: " + agreementNumber + " , broadcastSecondaryType: "
                + broadcastSecondaryType);
        // Start time for the elapsed-time log written in the finally block.
        long time = System.currentTimeMillis();
        FitAndProperBroadcastResponseDTO responseDto = new FitAndProperBroadcastResponseDTO();
        // Filtered agreements for this party; it is a HashSet, so the order in which agreements
        // are later added to the broadcast list is not defined.
        Set<IAgreementDetailFLO> agreementsToBroadcast = new HashSet<IAgreementDetailFLO>();
        try{
            // Any failure while choosing agreements, including the RuntimeException thrown by
            // getAgreementIdsForBroadcast, is caught below and rethrown as a BroadcastException.
            List<Long> agreementList = getAgreementIdsForBroadcast(partyoid, agreementNumber, broadcastSecondaryType);
            logger.info("Filtering out agreement using status and agreement kind......");
            agreementsToBroadcast.addAll(getValidAgreementsFromList(agreementList));
            // Organisation mode: with both an agreement number and a secondary type, the given
            // agreement is not broadcast for this party; instead each valid agreement that belongs
            // to it gets its own scheduled broadcast for the parties named on it.
            if(agreementNumber != null && broadcastSecondaryType != null ){
                List<Long> scheduleBroadcastList = new ArrayList<Long>();
                List<AgreementStatusFLO> orgAgreementList = agreementEntityManager.findAllAgmtsThatBelongToAgmt(agreementNumber);
                // A null result from the lookup just means there are no subordinate agreements to
                // schedule.
                if(orgAgreementList != null){
                    for(AgreementStatusFLO agreementStatusFLO : orgAgreementList){
                        logger.info("Adding agreement No: " + agreementStatusFLO.getAgreementNumber() + " belonging to org agreement number: " + agreementNumber);
                        scheduleBroadcastList.add(agreementStatusFLO.getAgreementNumber());
                    }
                }
                if(scheduleBroadcastList.size() > 0){
                    Collection<? extends IAgreementDetailFLO> filteredList = getValidAgreementsFromList(scheduleBroadcastList);
                    // Agreement numbers that passed the status and kind filter, sized at 1.1 times
                    // the filtered count to limit rehashing.
                    Collection<Long> filteredSet = new HashSet<Long>((int)(filteredList.size() * 1.1));
                    for(IAgreementDetailFLO f : filteredList){
                        filteredSet.add(f.getAgreementNumber());
                    }
                    // Resolves the party linked to each filtered agreement; each returned row
                    // becomes one scheduled broadcast for that party and agreement.
                    List<IPartyNameAgreementFLO> partyList = partyEntityManager.findPartyNamesForAgreements(filteredSet, PartyNameAgreementFLO.class);
                    // Schedules are spread out in batches: count starts at zero, so the first row
                    // moves the time 10 minutes ahead, and every 100th row adds another 10
                    // minutes; 250 rows land at now plus 10, 20 and 30 minutes in batches of 100,
                    // 100 and 50.
                    Long currentTime = System.currentTimeMillis();
                    //add 10 mins for every 100 records
                    long count = 0;
                    for(IPartyNameAgreementFLO f : partyList){
                        if((count++)%100==0) currentTime += 600000L;
                        ScheduleBroadcastData scheduleBroadcast = new ScheduleBroadcastData();
                        scheduleBroadcast.setPartyId(f.getPartyOid());
                        scheduleBroadcast.setRequestorPartyId(requestorpartyoid);
                        scheduleBroadcast.setAgreementNumber(f.getAgreementNr());
                        scheduleBroadcast.setScheduledDate(new Date(currentTime));
                        scheduleBroadcast.setBroadcastType(CommunicationType.FITANDPROPER_BROADCAST);
                        // Scheduled through the injected interface so the container handles the
                        // call like any other client call.
                        blueprintProfessionalIntegrationController.scheduleFitAndProperBroadcast(scheduleBroadcast);
                    }
                }
            }
         }catch (Exception e){
             // The cause's message is copied into the BroadcastException text, but the cause
             // itself is not attached, so the stack trace is only in this log entry.
             logger.error("Error recalculating fit and proper data for party " + partyoid + ", retry should be scheduled", e);
             throw new BroadcastException("Error recalculating fit and proper data for party "
                     + partyoid + ". MSG:" + e.getMessage());
        }

        logger.info("Number of agreements to broad cast: " + agreementsToBroadcast.size());

        // Phases two and three run only when at least one agreement passed the filter; otherwise
        // the method falls straight through to returning success.
        if(agreementsToBroadcast.size()>0) {
            GetQualifications moodleData = null;
            try {
                ResultPartyDTO partyDTO = partyManagement.findPartyWithObjectOid(partyoid);
                // Only persons are recalculated and broadcast; any other party type is recorded as
                // a successful broadcast and returns at once, whatever persistSchedules says.
                if(partyDTO.getTypeOid() != SRSType.PERSON) {
                    logger.info("Party is an organisation, ignore FP broadcast " + partyDTO.getPartyOid());
                    try {
                        persistBroadcastSuccess(partyoid, CommunicationType.FITANDPROPER_BROADCAST,
                                broadcastSecondaryType == null ? null : broadcastSecondaryType.getName());
                    }
                    catch (Exception e) {
                        // Failing to record success does not turn the result into a failure; the
                        // pending schedule stays and is broadcast again later.
                        logger.error("Synchronous Broadcast was successful but updating the database wasnt, left alone as it will remain scheduled an rebroadcast later", e);
                    }
                    responseDto.setSuccess(true);
                    return responseDto;
                }
                FitAndProperDetailsServiceController.FitAndProperDerivedValues derivedValues = null;
                try {
                    // The derived values give the moodle qualification data used for the Find an
                    // FA flag and for accreditation lookups, and the CPD and RE deadlines used for
                    // scheduling.
                    derivedValues = fitAndProperDetailsServiceController.calculateAllDerivedfitAndProperValuesForDBStorageWithNewTransaction(
                            partyoid, partyDTO.getTypeOid());
                    moodleData = derivedValues.getMoodleData();
                    boolean qualifies = false;
                    // The party qualifies for Find an FA only if it has at least one qualification
                    // that meets the rule below; with no moodle data or an empty list the flag is
                    // set to false.
                    if(moodleData != null && moodleData.getQualifications() != null && moodleData.getQualifications().size() > 0) {
                        // Configured exam codes are a comma-separated string, turned into a set so
                        // each qualification code is checked with one lookup.
                        String examCodes = (String)HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.FIND_AN_FA_EXAM_CODES, String.class);
                        Set<String> validQualificationSet = new HashSet<String>();
                        for(String s : examCodes.trim().split(",")) {
                            validQualificationSet.add(s);
                        }
                        // Configured minimum NQF level; for example with level 5, a qualification
                        // at level 6 qualifies at once, while one at level 4 qualifies only if its
                        // trimmed code is in the exam code set.
                        int nqfLevel = (Integer)HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.FIND_AN_FA_NQFLEVEL, Integer.class);
                        for(Qualification qual : moodleData.getQualifications()) {
                            /**
                             * A qualification at or above the configured NQF level qualifies,
                             * otherwise its code must be one of the configured exam codes
                             */
                            if(qual.getNqfLevel() >= nqfLevel) {
                               qualifies = true;
                               break;
                            }
                            else if(qual.getQualificationCode() != null && validQualificationSet.contains(qual.getQualificationCode().trim())) {
                               qualifies = true;
                               break;
                            }
                        }
                    }
                    /**
                     * Store the Find an FA qualification flag on the party
                     */
                    partyManagement.updateFindAnFAQualificationForPartyOid(partyoid, qualifies);
                } catch(DataNotFoundException e) {
                    // Missing data is reported as a failure that should not be retried: success
                    // stays unset, noRetry is set, and nothing is broadcast or scheduled.
                    responseDto.setNoRetry(true);
                    responseDto.setMessage(e.getMessage());
                    return responseDto;
                }

                // Deadline rebroadcasts are planned before the message is built, so they are
                // recorded even if the agreement loop or sending later throws.
                checkForFutureDatedSchedules(partyoid, requestorpartyoid, derivedValues);
            }
            catch(Exception e) {
                // Any other failure in this phase becomes a BroadcastException, which the
                // auto-schedule entry points turn into a 30-minute retry.
                logger.error("Error recalculating fit and proper data for party " + partyoid + ", retry should be scheduled", e);
                throw new BroadcastException("Error recalculating fit and proper data for party "
                        + partyoid + ". MSG:" + e.getMessage());
            }
            try {
                List<FPBroadcastData> broadcastDataList = new ArrayList<FPBroadcastData>();
                for(IAgreementDetailFLO agreementDetail : agreementsToBroadcast) {
                    // Null entries and non-positive agreement numbers are skipped, since no
                    // accreditation data can be fetched for them.
                    if(agreementDetail == null || agreementDetail.getAgreementNumber() <= 0) {
                        logger.warn("No agreement, This means no accreditation data could be sent through");
                        continue;
                    }
                    // BPP status of the agreement is sent in the message and also decides whether
                    // supervision end dates are scheduled below.
                    boolean bppUserFlag = isBPPUser(agreementDetail.getAgreementNumber());
                    FPBroadcastData broadcastData = new FPBroadcastData();

                    broadcastData.setAgreementNumber(agreementDetail.getAgreementNumber());
                    broadcastData.setThirteenDigitCode(agreementDetail.getConsCode());
                    broadcastData.setAgreementStatus(agreementDetail.getStatus());
                    broadcastData.setBbpUser(bppUserFlag);
                    List<ProductAccreditationDTO> productAccreditations = null;
                    // APL-requiring systems come from the broadcast rules; this can be null when
                    // no rule matches a known system code, and it is passed on as given.
                    FitAndProperExternalSystemCode[] extSystemCodes = getSystemsRequireBroadcast();
                    // With no moodle data the accreditations are worked out from the party oid;
                    // otherwise the recalculated moodle data is used directly.
                    if(moodleData == null) {
                        productAccreditations = agreementManagement.getProductAccreditationList(
                                partyoid, agreementDetail.getAgreementNumber(), false,
                                extSystemCodes, false);
                    }else {
                        productAccreditations = agreementManagement.getProductAccreditationList(
                                moodleData, agreementDetail.getAgreementNumber(), false,
                                extSystemCodes, false);
                    }
                    /*
                     if there is no fit and proper data returned we skip the agreement and continue
                     */
                    if(productAccreditations == null) {
                        // An agreement with null accreditations is left out of the message
                        // entirely, while an empty list still adds the agreement with no
                        // categories.
                        logger.warn("broadcastFitAndProperData : Product accreditations came back null for partyoid " + partyoid + " continuing");
                        continue;
                    }
                    logger.info("retrieves all exernal products that requires addendum check");
                    // Upper-case-compared system prefixes whose products need a signed corporate
                    // addendum; these rules are read again for every agreement.
                    List<String> consumersRequireAddendum = new ArrayList<String>();
                    List<FitAndProperAPLBroadcastRules> consumerReqAddendumEntities =
                            aplBroadcastRulesEntityManager.findSystemAPLBroadcastRulesRequiresAddendum();
                    for (FitAndProperAPLBroadcastRules extProductAPLAddendum: consumerReqAddendumEntities)
                    {
                        logger.info("External product that requires addendum check --> "+ extProductAPLAddendum);
                        consumersRequireAddendum.add(extProductAPLAddendum.getSystemPrefix());
                    }

                    // Evaluated once per agreement; it is true when no addendum rules exist or
                    // when the addendum property on the agreement, or on its parent for brokers,
                    // is set.
                    boolean addendumAccrediated = addendumAccrediatated(agreementDetail);
                    // Groups product accreditations by category name; a product requiring several
                    // categories is added to each of those lists as the same object.
                    HashMap<String, List<ProductAccreditationDTO>> categoryMap = new HashMap<String, List<ProductAccreditationDTO>>();
                    for(ProductAccreditationDTO accred : productAccreditations) {
                        for(ITypeFLO cat : accred.getCategoriesRequired()) {
                            List<ProductAccreditationDTO> catList = categoryMap.get(cat.getName());
                            if(catList == null) {
                                catList = new ArrayList<ProductAccreditationDTO>();
                                categoryMap.put(cat.getName(), catList);
                            }
                            /**
                             * Make unaccredited if addendum not accredidated and the product's system requires one
                             */

                            String  productPrefix = accred.getProductID() ==  null ? "" : accred.getProductID().indexOf("_") < 0 ? accred.getProductID() : accred.getProductID().substring(0, accred.getProductID().indexOf("_"));
                            // The product prefix is the part of the product ID before the first
                            // underscore, the whole ID if there is none, or empty if it is null;
                            // for "ABC_123" the prefix "ABC" is upper-cased and matched against
                            // the addendum prefixes, and on a match with no signed addendum the
                            // product is marked unaccredited.
                            if(!addendumAccrediated && consumersRequireAddendum != null && consumersRequireAddendum.contains(productPrefix.toUpperCase()))
                                accred.setAccredited(false);
                            catList.add(accred);

                        }
                        // Runs after the category loop, so a product marked unaccredited for a
                        // missing addendum gets no supervision schedules.
                        if(bppUserFlag) {
                            try {
                                checkForFutureDatedSchedules(partyoid, agreementDetail.getAgreementNumber(), requestorpartyoid, accred);
                            } catch(Exception e) {
                               // Scheduling errors are only logged so that they do not stop the
                               // broadcast itself.
                               logger.error("Error scheduling the BBP fit and proper broadcasts, please investigate URGENTLY!!");
                            }
                        }

                    }

                    // Each agreement carries one category entry per distinct category name
                    // collected above.
                    broadcastData.setCategories(assignBroadcastCategories(categoryMap));
                    broadcastDataList.add(broadcastData);
                }




                // The whole party's agreement list is converted into a single JAXB request object;
                // a null result is treated as a broadcast failure.
                SetAccreditationReq bbpMsg = partyXmlConverter.createBBPFitAndProperXML(partyoid, broadcastDataList);
                if(bbpMsg == null) {
                    logger.error("Error converting fit and proper data to XML, JAXB object was null");
                    // Not one of the exceptions caught below, so this BroadcastException passes
                    // straight out, after the finally block logs the elapsed time.
                    throw new BroadcastException("Error converting fit and proper data to XML");
                }
                try {
                    String message = JAXBUtil.marshall(bbpMsg);


                    // The messenger is looked up by its local JNDI name and created again on every
                    // broadcast.
                    DatagramMessengerLocal datagramMessengerLocal
                            = ((DatagramMessengerLocalHome) new InitialContext().lookup("ejblocal:ejb/za/co/garvevan/agreement/integration/common/DatagramMessenger")).create();
                    ComponentContext srsContext = contextProxy.getSRSContext();
                    // Queue name is read from the SRS context's parameters at each send, using the
                    // key held in the constant.
                    String broadcastQueue = srsContext.getParameterFactory().getParameter(LDAP_BPP_FP_BROADCAST_QUEUE_NAME_LOCATION);
                    datagramMessengerLocal.sendMessage(message, broadcastQueue, srsContext, false);
                    logger.info("successfully broadcast BBP fit and proper msg: " + message);
                    // With persistSchedules false the broadcast goes out but no success is
                    // recorded, so any pending schedule for the party stays in place.
                    if(persistSchedules) {
                        try {
                            persistBroadcastSuccess(partyoid, CommunicationType.FITANDPROPER_BROADCAST,
                                    broadcastSecondaryType == null ? null : broadcastSecondaryType.getName());
                        }
                        catch (Exception e) {
                            logger.error("Synchronous Broadcast was successful but updating the database wasnt, left alone as it will remain scheduled an rebroadcast later", e);
                        }
                    }
                    logger.info("BBp fit and proper broadcast for partyoid " + partyoid + " was successful");
                    BroadcastMessagesEntity responseEntity = null;
                    responseEntity = new BroadcastMessagesEntity();
                    // The agreement number is stored only when exactly one agreement was
                    // broadcast; with several, the record holds only the party and the XML.
                    if(agreementsToBroadcast.size()==1) {
                        responseEntity.setAgreementNumber (agreementsToBroadcast.iterator().next().getAgreementNumber());
                    }
                    responseEntity.setPartyOid(partyoid);
                    responseEntity.setBroadcastType(CommunicationType.FITANDPROPER_BROADCAST);
                    responseEntity.setXmlMessage(message);
                    // Stores the exact XML that was sent, for the party and broadcast type.
                    broadcastEntityManager.persistBroadcastMessage(responseEntity);
                } catch(JAXBException e) {
                    logger.error("Error converting party to XML", e);
                    throw new BroadcastException("Error BBP data to XML");
                } catch(CreateException e) {
                    logger.error("Error broadcasting party xml", e);
                    throw new BroadcastException("Error broadcasting BBP data XML");
                } catch(MessengerException e) {
                    logger.error("Error broadcasting party xml", e);
                    throw new BroadcastException("Error broadcasting BBP data XML");
                } catch( NamingException e) {
                    logger.error("Error broadcasting party xml", e);
                    throw new BroadcastException("Error broadcasting BBP data XML");
                }
            }
            finally{
                // Logs the elapsed milliseconds whether the send worked or threw.
                logger.info("finished broadcasting F&P data for partyoid "+
                        partyoid+ " time taken = " +(System.currentTimeMillis()-time));
            }


        } // End of if (agreementsToBroadcast.size()>0)
        // Reached after a send, or when no agreement passed the filter; in both cases the caller
        // sees success.
        responseDto.setSuccess(true);
        return responseDto;
    }


     /**
      * Loads simple details for the given agreement numbers and keeps only those whose status is
      * none of the six excluded statuses and whose kind is in ALLOWED_AGREEMENT_KIND_SET; order
      * follows the loaded detail list.
      */
     private Collection<? extends IAgreementDetailFLO> getValidAgreementsFromList(List<Long> agreementList) {
         /**
          * Filter out dead agreements. Only Get agreements that is not
          * Terminated, BrokerInProgress, Broker Terminated,
          * FranchiseInProgress, Declined and InProgress. Then Filter out agreements by Agreement Kind.
          */
         List<IAgreementDetailFLO> agreementsToBroadcast = new ArrayList<IAgreementDetailFLO>();
         List<IAgreementDetailFLO> agreementDetailList = agreementEntityManager.findAgreementsSimpleDetail(agreementList);
         for (IAgreementDetailFLO agreementStatusInfo : agreementDetailList) {
             // Status codes are compared with each excluded status's spec id; an agreement passes
             // only if it differs from all six and its kind is allowed.
             if (agreementStatusInfo.getStatusCode() != AgreementStatusType.TERMINATED.getSpecId() &&
                     agreementStatusInfo.getStatusCode() != AgreementStatusType.BROKER_IN_PROGRESS.getSpecId() &&
                     agreementStatusInfo.getStatusCode() != AgreementStatusType.BROKER_TERMINATED.getSpecId() &&
                     agreementStatusInfo.getStatusCode() != AgreementStatusType.FRANCHISE_IN_PROGRESS.getSpecId() &&
                     agreementStatusInfo.getStatusCode() != AgreementStatusType.DECLINED.getSpecId() &&
                     agreementStatusInfo.getStatusCode() != AgreementStatusType.IN_PROGRESS.getSpecId()
                     && ALLOWED_AGREEMENT_KIND_SET.contains(AgreementKindType.getAgreementKindType(agreementStatusInfo.getKind().intValue()))) {
                 agreementsToBroadcast.add(agreementStatusInfo);
             }

         }
         return agreementsToBroadcast;
    }

    /**
     * Schedules one party by wrapping its oid in a one-element list for the list variant.
     */
    @Override
    public void scheduleFitAndProperBroadcast(long partyid, long requestorPartyID, Date scheduledDate) {
        List<Long> lst = new ArrayList<Long>(1);
        lst.add(partyid);
        scheduleFitAndProperBroadcast(lst, requestorPartyID, scheduledDate);
    }

    /**
     * Records a rebroadcast for every party in the list at the given date, with no secondary type.
     */
    public void scheduleFitAndProperBroadcast(List<Long> partyids, long requestorPartyID, Date scheduledDate) {
        persistRebroadcast(partyids, CommunicationType.FITANDPROPER_BROADCAST, null, scheduledDate, requestorPartyID);
    }

    /**
     * Records a fully described schedule, including the agreement number and date set by the
     * caller.
     */
    @Override
    public void scheduleFitAndProperBroadcast(ScheduleBroadcastData scheduleBroadcast) {
        persistRebroadcast(scheduleBroadcast);
    }

    /**
     * Records a single party's rebroadcast in a new transaction, so it is committed even if the
     * caller's transaction rolls back.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void scheduleFitAndProperBroadcastWithNewTransaction(long partyid, long requestorPartyID, Date scheduledDate) {
         persistRebroadcast(partyid, CommunicationType.FITANDPROPER_BROADCAST, null, scheduledDate, requestorPartyID);
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    @Override
    protected IScheduledCommunicationController getScheduledCommunicationController() {
        return scheduledCommunicationController;
    }

    /**
     * Schedules every role player that has an active WEALTHCONNECTIONUSER or
     * WEALTHCONNECTIONTESTUSER role for the same date.
     */
    @Override
    public void scheduleAllBBPUsersBroadcasts(long requestorPartyID, Date scheduledDate) {
        List<Long> partyIDS = partyEntityManager.findAllRolePlayerIDSForActivePartyRolesOfTypes(
                new PartyRoleType[]{PartyRoleType.WEALTHCONNECTIONUSER, PartyRoleType.WEALTHCONNECTIONTESTUSER});
        scheduleFitAndProperBroadcast(partyIDS, requestorPartyID, scheduledDate);
    }

    /**
     * Schedules a rebroadcast for every party that has stored fit-and-proper MI data, and logs how
     * long it took in milliseconds.
     */
    @Override
    public void scheduleFPUpdateForStoredParties(long requestorPartyID, Date scheduledDate) {
        long time = System.currentTimeMillis();
        List<Long> partiesStored = fitAndProperMIDataEntityManager.getAllPartiesStored();
        scheduleFitAndProperBroadcast(partiesStored, requestorPartyID, scheduledDate);
        logger.info("Scheduled rebroadcast for F&P of all stored parties time" + (System.currentTimeMillis() - time));
    }

    /**
     * Builds the list of agreement numbers to consider: context ids of the party's
     * WEALTHCONNECTIONUSER roles when partyoid is positive; then all active intermediary
     * agreements when no agreement number is given; or the given agreement number when there is no
     * secondary type. With both an agreement number and a secondary type only the BPP agreements
     * are returned. The same number can appear twice.
     */
    private List<Long> getAgreementIdsForBroadcast(long partyoid, Long agreementNumber, BroadcastSecondaryType broadcastSecondaryType) {
        logger.info("getAgreementIdsForBroadcast - partyoid: " + partyoid +" , agrmntNr " +agreementNumber +" secType " +broadcastSecondaryType);
        try{
        List<Long> agreementList = new ArrayList<Long>();
        if(partyoid>0){
            logger.info("retrieving bbp agreement..........................");
            List<PartyRoleType> wcRoleTypes = new ArrayList<PartyRoleType>() {{add(PartyRoleType.WEALTHCONNECTIONUSER);}};
            Collection<PartyRoleVO> wcRoles = partyManagement.getPartyRolesVOsForPartyOID(partyoid, wcRoleTypes);
            if (wcRoles != null) {
                for (PartyRoleVO partyRoleVO : wcRoles) {
                    logger.info("Adding agreement No: " + partyRoleVO.getContextId() + " for bpp user ");
                    // The role's context id is the agreement number, held as a value parsed with
                    // Long.valueOf.
                    agreementList.add(Long.valueOf(partyRoleVO.getContextId()));
                }
            }
        }
        if(agreementNumber == null) {
            logger.info("retrieving other agreements party has ..........................");
            List<PartyRoleRolePlayerFLO> agreementRoles = new ArrayList<PartyRoleRolePlayerFLO>();
            // Agreements where the party is an active role player of the intermediary role type;
            // the context id of each role is the agreement number.
            agreementRoles = partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(
                    partyoid, PartyRoleType.INTERMEDIARY.getType(), true);
            if (agreementRoles != null) {
                for (PartyRoleRolePlayerFLO agreementRole : agreementRoles) {
                    logger.info("Adding agreement No: " + agreementRole.getContextId() + " associated to party " + partyoid);
                    agreementList.add(agreementRole.getContextId());
                }
            }
        }else if(broadcastSecondaryType == null){
            logger.info("Adding agreement No: " + agreementNumber + " for broadcast");
            agreementList.add(agreementNumber);
        }
        return agreementList;
        }catch(Exception e){
            logger.info("Error occured while retrieving agreements to broadcast" +e.getMessage());
            // Any lookup failure is rethrown unchecked, and the caller's catch turns it into a
            // BroadcastException.
            throw new RuntimeException("Error occured while retrieving agreements to broadcast", e);
        }
    }

    /**
     * Turns the category-name map into the message's category list, one entry per key with its
     * product accreditations; order follows HashMap iteration and is not defined, and a null map
     * gives an empty list.
     */
    private List<FPBroadcastData.Category> assignBroadcastCategories(HashMap<String, List<ProductAccreditationDTO>> categoryMap){
        List<FPBroadcastData.Category> categories = new ArrayList<FPBroadcastData.Category>();
        if(categoryMap!=null){
            for(String key : categoryMap.keySet()) {
                FPBroadcastData data = new FPBroadcastData();
                // Category is an inner class of FPBroadcastData, so a new throwaway
                // FPBroadcastData instance is created for each category to serve as its enclosing
                // object.
                FPBroadcastData.Category category = data.new Category();
                category.setNumber(key);
                category.setProducts(categoryMap.get(key));
                categories.add(category);
            }
        }
        return categories;
    }


    /**
     * An agreement counts as a BPP user agreement when it is the context of at least one active
     * role whose role player type is WEALTHCONNECTIONUSER; a null or empty result means false.
     */
    private boolean isBPPUser(long agreementNumber){
        boolean bbpuser = false;
        final long bppUserType = PartyRoleType.WEALTHCONNECTIONUSER.getType();
        List<PartyRoleRolePlayerFLO> roles = partyEntityManager.findActivePartyRolesWherePartyIsContextWithRolePlayerType(agreementNumber, bppUserType);
        if (roles != null && roles.size() > 0) {
            bbpuser = true;
        }
        return bbpuser;
    }

    /**
     * Maps each APL broadcast rule's system prefix to the FitAndProperExternalSystemCode with
     * exactly that code, skipping prefixes that match none; returns null rather than an empty
     * array when nothing matched.
     */
    private FitAndProperExternalSystemCode[] getSystemsRequireBroadcast(){
        logger.info("Entering getSystemsRequireBroadcast - retrieving all systems that requires APL done");
        List<FitAndProperExternalSystemCode> extSystemCodes = new ArrayList<FitAndProperExternalSystemCode>();
        List<FitAndProperAPLBroadcastRules> consumersRequreAPL =  aplBroadcastRulesEntityManager.findSystemAPLBroadcastRulesRequiresAPL();
        if(consumersRequreAPL != null){
            for(FitAndProperAPLBroadcastRules extProductAPLAddendum: consumersRequreAPL){
                String systemPrefix = extProductAPLAddendum.getSystemPrefix();
                for(FitAndProperExternalSystemCode extSysCode: FitAndProperExternalSystemCode.values()){
                    if(extSysCode.getCode().equals(systemPrefix)){
                        logger.info("getSystemsRequireBroadcast - consumer requires APL --> " + systemPrefix);
                        extSystemCodes.add(extSysCode);
                        break;
                    }
                }
            }
        }
        if(extSystemCodes.size() > 0){
            return extSystemCodes.toArray(new FitAndProperExternalSystemCode[extSystemCodes.size()]);
        }
       return null;
    }

    /**
     * Returns true at once when no addendum rules exist. Otherwise it checks the corporate
     * addendum signed property effective now; for a broker agreement this is read from the
     * agreement it belongs to. Only a property value of 1 counts as signed.
     */
    private boolean addendumAccrediatated(IAgreementDetailFLO agreementDetail){
        logger.info(" ---- Entering accreditBasedOnAddendum ----------");
        List<FitAndProperAPLBroadcastRules> consumerReqAddendum =  aplBroadcastRulesEntityManager.findSystemAPLBroadcastRulesRequiresAddendum();
        if(consumerReqAddendum != null && consumerReqAddendum.size() > 0 ){
            Date effDate = new Date(System.currentTimeMillis());
            long agreementId = agreementDetail.getAgreementNumber();
            Long agreementKind = agreementDetail.getKind();
            if (agreementKind != null && agreementKind.intValue() == AgreementKindType.BROKER.getKind()) {
                // A non-positive result means no parent was found, and the broker's own agreement
                // is checked instead.
                long tmpAgreementId = agreementEntityManager.findBelongsToRoleForAgreement(agreementId);
                if (tmpAgreementId > 0) {
                    agreementId = tmpAgreementId;
                }
            }
            IPropertyFLO<Integer> addendumSigned = null;
            addendumSigned = agreementEntityManager.getAgreementPropertyFLOOfKind(
                    PropertyKindType.CorpAddendumSigned,
                    agreementId, effDate);
            logger.info(addendumSigned + " <-- agreement addendum check required?--> " + (addendumSigned != null && addendumSigned.getValue() == 1));
            return addendumSigned != null && addendumSigned.getValue() == 1;
        }
      return true;
    }



}
