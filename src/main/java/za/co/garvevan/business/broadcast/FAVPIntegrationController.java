/*
 * Builds and sends one XML partnership message for an intermediary agreement and its single
 * partner agreement, and stores each sent message so the same pair is not broadcast again.
 * broadcastForFAVPLetters drives the flow. It resolves the partner through the 'in association
 * with' role and stops if a message is already stored for the pair. It then fills an individual VO
 * for each side from agreement codes, branch, intermediary name, gender and contact preferences,
 * and marshals, persists and queues the XML. The stored record and the queue send share one new
 * transaction, and any failure is logged, rolls that transaction back and is e-mailed to a
 * configured recipient.
 */
package za.co.garvevan.business.broadcast;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.business.agreement.AgreementManagement;
import za.co.garvevan.business.agreement.IAgreementCodesManagement;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.proxy.context.IContextProxy;
import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.exceptions.broadcast.BroadcastException;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.helpers.config.HelpersContext;
import za.co.garvevan.integration.common.DatagramMessengerLocal;
import za.co.garvevan.integration.common.DatagramMessengerLocalHome;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.PersonVO;
import za.co.garvevan.persistence.srs.IFAVPLetterMessageEntityManager;
import za.co.garvevan.persistence.srs.entity.FAVPLetterMessageEntity;
import za.co.garvevan.xml.JAXBUtil;
import za.co.garvevan.xml.party.LibertyFAVPPartnershipVO;
import za.co.garvevan.xml.party.LibertyIndividualPartnerVO;
import za.co.garvevan.xml.party.LibertyPersonNameVO;
import za.co.garvevan.xml.party.ObjectFactory;
import za.co.garvevan.xml.partycontactdetails.LibertyContactPreferenceVO;

@Stateless
public class FAVPIntegrationController implements IFAVPIntegrationController {

    private final static Logger logger = Logger.getLogger(FAVPIntegrationController.class);

    @EJB
    protected IPartyManagement partyManagement;

    @EJB
    protected IAgreementManagement agreementManagement;

    @EJB
    protected IPartyXmlConverter partyXmlConverter;

    @EJB
    protected IFAVPLetterMessageEntityManager letterMessageEntityManager;

    @EJB
    protected IContextProxy contextProxy;

    @EJB
    protected IAgreementCodesManagement agreementCodesManagement;

    @Resource
    private SessionContext sessionContext;

    /**
     * This is a parameter key, not a queue name: sendMessage resolves it through the SRS context's
     * parameter factory to get the destination queue.
     */
    protected static final String FAVP_SEND_QUEUE = "za.co.garvevan.broadcast.favpletter.send.queue";

    /**
     * The namespace and its prefix are passed to JAXBUtil.marshall when the partnership XML is
     * built.
     */
    private static final String PARTNERSHIP_NAMESPACE = "lib.biz.expo.srs.partnershipbroadcast";

    private static final String PARTNERSHIP_NS_PREFIX = "ns0";

    private MailHelper mailHelper = new MailHelper();

    protected ObjectFactory objectFactory = new ObjectFactory();

    /**
     * This helper parameter key holds the recipient of failure mails; sendErrorMail reads the
     * sender from the shared 'error.email.from' key.
     */
    public static final String HELPER_PARAM_ERROR_FAVP_EMAIL_TO = "error.email.favpletter.to";

    /**
     * REQUIRES_NEW gives each broadcast its own transaction, so marking it rollback-only on
     * failure discards the stored message without touching the caller's transaction.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    @Override
    public void broadcastForFAVPLetters(AgreementVO agreementVO, AgreementManagement.Broadcast_Action broadcastAction) {
        try {

            /*Check for Partner Details Exists */
            AgreementRoleDTO partnerRoleDTO = getPartnerRoleDTO(agreementVO, RoleKindType.INASSOCIATIONWITH);
            // A null role covers both no partner and more than one partner; in either case nothing
            // is sent and no error mail goes out.
            if (partnerRoleDTO == null) {
                logger.info("No Partners found for the Intermediary Areement");
                return;
            }

            // The role player id of the partner role is the partner's agreement oid, and the
            // role's effective-from date becomes the partnership start date in the message.
            long partnerAgmtNo = partnerRoleDTO.getRolePlayerID();
            Date partnershipStartDt = partnerRoleDTO.getEffectiveFrom();
            AgreementVO partnerVO = agreementManagement.getAgreementVOWithObjectOID(partnerAgmtNo);

            /*Check if the Message has been previously broadcast or not*/
            FAVPLetterMessageEntity letterMessageEntity = getFAVPLetterMessageEntity(agreementVO, partnerVO);

            // This is the duplicate guard: a stored message for this intermediary and partner pair
            // ends the call quietly.
            if (letterMessageEntity != null) {
                logger.info("The Partnerhisp broadcast for the Interemdiary & Partner was already done.No Broadcast possible now...");
                return;
            }

            LibertyFAVPPartnershipVO libertyFAVPPartnershipVO = objectFactory.createLibertyFAVPPartnershipVO();

            /*Populate Intermediary and Partner Details xml VO*/
            LibertyIndividualPartnerVO intermediaryDetailsVO = populateFAVPIndividualVO(agreementVO);
            LibertyIndividualPartnerVO partnerDetailsVO = populateFAVPIndividualVO(partnerVO);

            libertyFAVPPartnershipVO.setIntermediaryDetailVO(intermediaryDetailsVO);
            libertyFAVPPartnershipVO.setPartnerDetailVO(partnerDetailsVO);
            // The date conversion can throw DatatypeConfigurationException, which reaches the
            // catch below like any other failure.
            libertyFAVPPartnershipVO.setPartnershipStartDt(partyXmlConverter.convertDateToXMLDate(partnershipStartDt));

            doBroadcastFAVP(libertyFAVPPartnershipVO, agreementVO, partnerVO);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            // Roll back so a message record stored before a failed send is not kept.
            sessionContext.setRollbackOnly();
            // The subject carries the intermediary agreement oid; the body is only the exception
            // message, which may be null.
            sendErrorMail("FAVP Letter Broadcast Error - Agreement No : "
                    + agreementVO.getAgreementObjectReference().getObjectOid(),
                    e.getMessage());
        }
    }

    protected void doBroadcastFAVP(LibertyFAVPPartnershipVO libertyFAVPPartnershipVO, AgreementVO agreementVO,
            AgreementVO partnerVO) throws JAXBException, BroadcastException, XMLStreamException {
        // Marshalling happens before anything is stored, so a marshalling failure leaves no record
        // behind.
        String broadcastXML = JAXBUtil.marshall(libertyFAVPPartnershipVO, PARTNERSHIP_NAMESPACE,
                PARTNERSHIP_NS_PREFIX);
        // The current time is taken once and becomes the stored message's start date.
        Calendar calendar = GregorianCalendar.getInstance();

        /*Persist the Message before sending it */
        persistMessage(agreementVO, partnerVO, broadcastXML, calendar);
        // A send failure propagates as BroadcastException to broadcastForFAVPLetters; because the
        // record is then rolled back, a later call finds no stored message and tries the pair
        // again.
        sendMessage(broadcastXML, agreementVO, partnerVO);

    }

    protected void sendMessage(String broadcastXML,
            AgreementVO agreementVO, AgreementVO partnerVO) throws BroadcastException {
        try {
            logger.info("FAVP Letter Message:" + broadcastXML);
            System.out.println("FAVP Letter Message:" + broadcastXML);
            // The messenger is looked up through JNDI and created on every send rather than
            // injected.
            DatagramMessengerLocal datagramMessengerLocal = ((DatagramMessengerLocalHome) new InitialContext()
                    .lookup("ejblocal:ejb/za/co/garvevan/agreement/integration/common/DatagramMessenger")).create();

            ComponentContext srsContext = contextProxy.getSRSContext();

            String broadcastQueue = srsContext.getParameterFactory().getParameter(FAVP_SEND_QUEUE);

            logger.info("broadcastQueue" + broadcastQueue);

            // The returned message id is only logged; it is not stored on the persisted entity.
            String messageId = datagramMessengerLocal.sendMessage(broadcastXML, broadcastQueue,srsContext,false);

            logger.info("messageId" + messageId);

            logger.info("successfully broadcast FAVP Letter msg");
        } catch (Exception e) {
            logger.error("Broadcast failed msg: " + e.getMessage(), e);
            // Any lookup, parameter or send failure is wrapped in BroadcastException with the
            // original exception as cause.
            throw new BroadcastException(e);
        }
    }

    /*Persist Broadcast XML Message */
    protected void persistMessage(AgreementVO agreementVO, AgreementVO partnerVO, String broadcastXML,
            Calendar calendar) {
        FAVPLetterMessageEntity messagesEntity = new FAVPLetterMessageEntity();
        messagesEntity.setAgmtId(agreementVO.getAgreementObjectReference().getObjectOid());
        messagesEntity.setPartnerAgmtId(partnerVO.getAgreementObjectReference().getObjectOid());
        messagesEntity.setMessage(broadcastXML);
        messagesEntity.setStartDate(calendar.getTime());
        // Only the two agreement oids, the XML and the start date are set, and
        // getFAVPLetterMessageEntity searches on that same oid pair.
        letterMessageEntityManager.persist(messagesEntity);
    }

    protected AgreementRoleDTO getPartnerRoleDTO(AgreementVO agreementVO,
            RoleKindType roleKindType) throws DataNotFoundException {

        AgreementRoleDTO partnerRoleDTO = null;
        long intermedAgmtNo = agreementVO.getAgreementObjectReference().getObjectOid();
        Collection<AgreementRoleDTO> partnerRoleDTOs = agreementManagement.getAgreementRoleDTOForAgreement(intermedAgmtNo,
                roleKindType);

        // Null and empty results are treated alike, as no partner.
        if (partnerRoleDTOs == null || partnerRoleDTOs.size() == 0) {
            return null;
        }

        /*Only one 'Partner' may be returned under the 'InAssociationWith' role.*/
        if (partnerRoleDTOs.size() > 1) {
            logger.info("More than one Partner Found with 'inAssociationWIth' "
                    + "relationship with agreement" + intermedAgmtNo + " which is not correct");
            // Ambiguous partners yield null rather than an error, so the caller skips the
            // broadcast; for example, two roles for agreement 123 log a message and nothing is
            // sent.
            return null;
        }

        Iterator<AgreementRoleDTO> iter = partnerRoleDTOs.iterator();

        // Exactly one element remains at this point, so the loop just takes that single role.
        while (iter.hasNext()) {
            partnerRoleDTO = iter.next();
        }

        return partnerRoleDTO;
    }

    private LibertyIndividualPartnerVO populateFAVPIndividualVO(AgreementVO agreementVO)
            throws KindNotFoundException, DataNotFoundException {
        long agmtNo = agreementVO.getAgreementObjectReference().getObjectOid();

        LibertyIndividualPartnerVO individualPartnerVO = objectFactory
                .createLibertyIndividualPartnerVO();

        // The thirteen-digit consultant code property is unboxed to long, so a null value would
        // throw NullPointerException and end the broadcast through the caller's catch.
        long consCode = (Long) agreementVO.getPropertyOfKind(PropertyKindType.ThirteenDigitConsCode.getPropertyKind())
                .getValue();

        AgreementCodesDTO agreementDTO = agreementCodesManagement.findAgreementCodesWithObjectId(agmtNo);

        individualPartnerVO.setConsultantCode(consCode);
        individualPartnerVO.setCompassCode(agreementDTO.getCompassCode());

        /*Get the Branch Name for the Agreement */
        String branchName = agreementManagement.getBranchNameForAgreement(agmtNo);
        individualPartnerVO.setBranchName(branchName);

        /*Get Intermediary from the Agreement */
        ResultPartyDTO partyDTO = partyManagement.findPartyIntermediaryWithAgreementNr(agmtNo);
        // A missing intermediary party aborts the whole broadcast with DataNotFoundException.
        if (partyDTO == null) {
            throw new DataNotFoundException("Unable to retreive partyDTO for agreementNo-" + agmtNo);
        }

        populateFAVPVONameAndContactFromParty(agmtNo, partyDTO, individualPartnerVO);
        return individualPartnerVO;

    }

    private void populateFAVPVONameAndContactFromParty(long agmtNo, ResultPartyDTO partyDTO,
            LibertyIndividualPartnerVO individualPartnerVO) throws DataNotFoundException {
        String gender = null;

        // First and last names come from the search result DTO, while gender and contact details
        // come from the full party VO loaded below.
        LibertyPersonNameVO libertyPersonNameVO = new LibertyPersonNameVO();
        libertyPersonNameVO.setFirstName(partyDTO.getFirstName());
        libertyPersonNameVO.setLastName(partyDTO.getLastName());
        individualPartnerVO.setPersonNameVO(libertyPersonNameVO);


        long partyOID = partyDTO.getPartyOid();
        // A second lookup by agreement number loads the party VO that carries contact preferences;
        // partyOID is used only in the error text.
        PartyVO partyWithContactDet = partyManagement.findPartyVOWithAgreementNr(new ApplicationContext(), agmtNo,
                (short) 5, 1654L);

        // Gender is set only for persons; any other party type leaves it null in the XML VO.
        if (partyWithContactDet instanceof PersonVO) {
            PersonVO personVO = (PersonVO) partyWithContactDet;
            gender = personVO.getGenderVO().getName();
        }

        individualPartnerVO.setGender(gender);

        Collection<ContactPreferenceVO> contactPrefs = partyWithContactDet.getContactPreferences();

        // At least one contact preference is required; when there are none, DataNotFoundException
        // ends the broadcast.
        if (contactPrefs == null || contactPrefs.isEmpty()) {
            throw new DataNotFoundException("Contact Details not found for PartyOID - ["
                    + partyOID + "],Agreement No - [" + agmtNo + "]");
        } else {
            try {
                List<LibertyContactPreferenceVO> libCTPVO = partyXmlConverter
                        .getBroadcastContactPreferenceVOs(contactPrefs);
                // The list getter is used in place of a setter, so clearing it first ensures the
                // VO holds only the converted preferences.
                individualPartnerVO.getContactPreferenceVO().clear();
                individualPartnerVO.getContactPreferenceVO().addAll(libCTPVO);
            } catch (PartyDetailsBroadcastException e) {
                // A conversion failure is reported as DataNotFoundException, so callers handle it
                // the same way as absent contact data.
                throw new DataNotFoundException("Exception caused while retrive Contact Details for Party using ContactPreferenceVO");
            }
        }
    }

    private FAVPLetterMessageEntity getFAVPLetterMessageEntity(
            AgreementVO agreementVO, AgreementVO partnerVO) {
        FAVPLetterMessageEntity favpLetterMessageEntity;
        try {
            // The lookup uses the intermediary and partner agreement oids, the same pair that
            // persistMessage stores.
            favpLetterMessageEntity = letterMessageEntityManager
                    .findFAVPLetterMsgByAgreementIdAndPartnerId(agreementVO.getAgreementObjectReference()
                            .getObjectOid(), partnerVO.getAgreementObjectReference().getObjectOid());
        } catch (DataNotFoundException e1) {
            // Not-found is the normal case for a first broadcast, so it is logged at info level
            // and mapped to null.
            logger.info("No FAVP Letter Message found , it is a new Message to be broadcast ");
            favpLetterMessageEntity = null;
        }
        return favpLetterMessageEntity;
    }

    protected void sendErrorMail(String subject, String message) {
        try {
            // Both addresses are read on each call from the helpers context parameters.
            String fromAddress = HelpersContext.getHelpersContext().getParameterFactory().getParameter("error.email.from");
            String toAddress = HelpersContext.getHelpersContext().getParameterFactory()
                    .getParameter(HELPER_PARAM_ERROR_FAVP_EMAIL_TO);
            this.mailHelper.sendMail(toAddress, fromAddress, subject, message, null);
        } catch (Exception e) {
            // Mail failures are swallowed with a warning, so reporting an error never throws from
            // the broadcast's catch block.
            logger.warn("Send out MAIL not functioning, msg: " + message + " \nerror : " + e.getMessage(), e);
        }
    }

}
