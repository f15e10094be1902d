/*
 * Looks up parties by agreement codes, registration numbers or object ids, answers contact-detail
 * queries with marshalled XML, and broadcasts party XML to a message queue. Every lookup by search
 * type goes through getPartyForCodeAndID, which sends agreement-style types through
 * getSRSAgreementNumber and getPartyForAgreement, and party-style types through
 * findPartyWithPartyTypeAndID. A synchronous broadcast first schedules rebroadcasts for
 * future-dated changes, then converts, marshals and sends the party, records success and stores
 * the sent XML, in that order. The full broadcast starts one work item per party on a work
 * manager, waits for them and mails a summary. Rebroadcast scheduling and success recording are
 * inherited; this class overrides the accessors that give the base class its logger and
 * scheduled-communication controller.
 */
package za.co.garvevan.business.broadcast;

import com.ibm.websphere.asynchbeans.WorkItem;
import com.ibm.websphere.asynchbeans.WorkManager;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.NoSuchElementException;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.agreement.IAgreementCodesManagement;
import za.co.garvevan.business.broadcast.data.PartyBroadcastWorkDTO;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.proxy.context.IContextProxy;
import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.integration.MessengerException;
import za.co.garvevan.helpers.communication.MailHelper;
import za.co.garvevan.helpers.communication.MailingException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;
import za.co.garvevan.integration.common.DatagramMessengerLocal;
import za.co.garvevan.integration.common.DatagramMessengerLocalHome;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.interfaces.broadcast.PartyRetrievalType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.process.organisation.OrganisationEJBKey;
import za.co.garvevan.party.process.organisation.OrganisationEJBLocalHome;
import za.co.garvevan.party.process.party.PartyEJBLocal;
import za.co.garvevan.party.process.party.PartyEJBLocalHome;
import za.co.garvevan.party.process.partymanager.PartyManager;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.process.partyrole.PartyRoleBPOLocal;
import za.co.garvevan.party.process.partyrole.PartyRoleBPOLocalHome;
import za.co.garvevan.party.process.partyrole.PartyRoleEJBLocal;
import za.co.garvevan.party.process.partyrole.PartyRoleManager;
import za.co.garvevan.party.process.partyrole.PartyRoleManagerHome;
import za.co.garvevan.party.process.person.PersonEJBKey;
import za.co.garvevan.party.process.person.PersonEJBLocalHome;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartySearchCriteria;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.srs.IBroadcastMessagesEntityManager;
import za.co.garvevan.persistence.srs.entity.BroadcastMessagesEntity;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.xml.JAXBUtil;
import za.co.garvevan.xml.MarshallPrefix;
import za.co.garvevan.xml.party.LibertyPartyVO;
import za.co.garvevan.xml.partycontactdetails.LibertyContactPreferenceVO;
import za.co.garvevan.xml.partycontactdetails.LibertyPartyContactVO;

/**
 * Stateless session bean, so it holds no per-caller state: every method builds its own search
 * criteria, contexts and DTOs, and the injected homes and managers are the only shared members.
 */
@Stateless(name = "PartyIntegrationController")
public class PartyIntegrationController extends AbstractBroadcastController implements IPartyIntegrationController {

    private static final Logger logger = Logger.getLogger(PartyIntegrationController.class);

    /**
     * Key looked up in the SRS component context's parameter factory to get the name of the queue
     * that party broadcasts are sent to; the queue name itself is not hard-coded.
     */
    private final static String LDAP_PARTY_BROADCAST_QUEUE_NAME_LOCATION = "za.co.garvevan.broadcast.party.queuename";

    @EJB
    protected PartyRoleBPOLocalHome partyRoleHome;

    @EJB
    protected PartyRoleManagerHome partyRoleManagerHome;

    @EJB
    protected IAgreementCodesManagement codesManagement;

    @EJB
    protected PartyEJBLocalHome partyEJBLocalHome;

    @EJB
    protected PartyManagerHome partyManagerHome;

    /**
     * Turns PartyVO data into the JAXB objects that are marshalled for both the contact-details
     * response and the party broadcast.
     */
    @EJB
    protected IPartyXmlConverter partyXmlConverter;

    @EJB
    protected IContextProxy contextProxy;

    @EJB
    protected IScheduledCommunicationController scheduledCommunicationController;

    /**
     * Supplies the list of party work DTOs for a full broadcast, one DTO per party of the
     * requested retrieval type.
     */
    @EJB
    protected IPartyEntityManager partyEntityManager;

    @EJB
    protected IPartyManagement partyManagement;

    @EJB
    protected PersonEJBLocalHome personEJBLocalHome;

    @EJB
    protected OrganisationEJBLocalHome organisationEJBLocalHome;

    /**
     * Stores the XML text of each party message after it has been sent.
     */
    @EJB
    protected IBroadcastMessagesEntityManager broadcastEntityManager;

    /**
     * maximum wait time to broadcast all parties
     */
    private static final int MAX_PARTY_FULL_WAIT_TIME = (1000 * 60 * 60 * 3);

    /**
     * Entry point for the contact-details web service: it always answers with marshalled XML,
     * either the contact preferences or an error element, and throws only when marshalling or
     * lookup fails outright.
     */
    @Override
    public String getContactDetailsWebServiceResponse(String type, String id, String sourceSystem) throws PartyDetailsBroadcastException {

        String contacts = null;
        ServiceSearchType searchType = null;

        try {

            // A value that is null or only whitespace counts as missing; any missing field gives
            // the error XML instead of a lookup.
            if (type == null || id == null || sourceSystem == null
                    || type.trim().equals("") || id.trim().equals("")
                    || sourceSystem.trim().equals("")) {
                contacts = this.getContactDetailsWebServiceXMLWithError(type, id, "Please enter all search Criteria");
            } else {
                // Search type names are matched in upper case after trimming, so " id " and "ID"
                // both select the ID constant; an unknown name makes valueOf throw
                // IllegalArgumentException.
                searchType = ServiceSearchType.valueOf(type.trim().toUpperCase());
                contacts = this.getContactDetailsWebServiceXMLWithNoError(searchType, id);
            }

        } catch (IllegalArgumentException e) {
            // Only valueOf can raise IllegalArgumentException here, because the helper below wraps
            // every exception it catches in PartyDetailsBroadcastException.
            return this.getContactDetailsWebServiceXMLWithError(type, id, "Invalid SERVICE SEARCH TYPE was supplied");
        } catch (PartyDetailsBroadcastException e) {
            throw new PartyDetailsBroadcastException("Error occured whilst getting ContactDetailsWebServiceXMLWithNoError: " + e.getMessage(), e);
        }

        return contacts;
    }

    /**
     * Resolves the party with loading option 5 and excluding deleted parties, converts its contact
     * preferences and marshals them with the ns0 prefix; a party without contact preferences gets
     * the "not found" error XML instead.
     */
    private String getContactDetailsWebServiceXMLWithNoError(ServiceSearchType type, String id) throws PartyDetailsBroadcastException {
        String contacts = null;
        LibertyPartyContactVO partyContactDetails = new LibertyPartyContactVO();
        MarshallPrefix marshallPrefix = null;

        try {

            // A fresh ApplicationContext is used, so the lookup runs with that context's default
            // dates rather than any caller-supplied ones.
            PartyVO party = this.getPartyForCodeAndID(new ApplicationContext(), id, type, (short) 5, false);
            Collection<ContactPreferenceVO> contactPrefs = party.getContactPreferences();

            if (contactPrefs != null && !contactPrefs.isEmpty()) {
                // The prefix is set up only on the success path; the error path builds its own
                // identical prefix.
                marshallPrefix = new MarshallPrefix("ns0", "http://liberty.srs.service.party.contactdetails");
                List<LibertyContactPreferenceVO> jAXBcontactPrefs = partyXmlConverter.getBroadcastContactPreferenceVOs(contactPrefs);
                partyContactDetails.setIdSubmitted(id);
                partyContactDetails.setTypeSubmitted(type.name());
                partyContactDetails.setContactPreferenceVO(jAXBcontactPrefs);
                contacts = JAXBUtil.marshall(partyContactDetails, marshallPrefix);

            } else {
                return this.getContactDetailsWebServiceXMLWithError(type.name().toString(), id, "Contact Details not found");
            }
        } catch (NoSuchElementException e) {
            // NoSuchElementException is turned into the "not found" error XML rather than a
            // failure, so an empty result during lookup still gets a normal reply.
            return this.getContactDetailsWebServiceXMLWithError(type.name().toString(), id, "Contact Details not found");
        } catch (PartyDetailsBroadcastException e) {
            throw new PartyDetailsBroadcastException("Error occured whilst getting ContactDetailsWebServiceXMLWithNoError: " + e.getMessage(), e);
        } catch (Exception e) {
            // Any other exception, including those from conversion or marshalling, is wrapped so
            // that callers only see PartyDetailsBroadcastException.
            throw new PartyDetailsBroadcastException("Error occured whilst getting ContactDetailsWebServiceXMLWithError: " + e.getMessage(), e);
        }
        return contacts;
    }

    /**
     * Builds the error reply: the submitted type and id are echoed only when both are non-null, so
     * a reply to an all-null request carries just the message.
     */
    private String getContactDetailsWebServiceXMLWithError(String type, String id, String errorMsg) throws PartyDetailsBroadcastException {
        String contacts = null;
        LibertyPartyContactVO partyContactDetails = new LibertyPartyContactVO();
        MarshallPrefix marshallPrefix = null;
        try {
            if (type != null && id != null) {
                partyContactDetails.setIdSubmitted(id);
                partyContactDetails.setTypeSubmitted(type);
            }
            marshallPrefix = new MarshallPrefix("ns0", "http://liberty.srs.service.party.contactdetails");
            partyContactDetails.setErrorMessage(errorMsg);
            contacts = JAXBUtil.marshall(partyContactDetails, marshallPrefix);
        } catch (Exception e) {
            throw new PartyDetailsBroadcastException("Error occured whilst getting ContactDetailsWebServiceXMLWithError: " + e.getMessage(), e);
        }
        return contacts;
    }

    /**
     * Finds the role player for an agreement under role type 1654 and loads the full party through
     * the party role manager with the requested loading options.
     */
    @Override
    @SuppressWarnings("unchecked")
    public PartyVO getPartyForAgreement(ApplicationContext appContext, long agreementNumber, short loadingOptions) throws PartyDetailsBroadcastException {

        TypeVO typeVo = new TypeVO();
        typeVo.setOid(1654L);

        try {
            PartyRoleBPOLocal partyRoleBPOBean = partyRoleHome.create();
            // The role player query uses the caller's context, but the party load below uses a
            // fresh ApplicationContext.
            Collection resultList = partyRoleBPOBean.getRolePlayers(appContext, agreementNumber, typeVo, (short) 1);
            // A null or empty result is reported as a failure; when there are several role players
            // only the first one the iterator returns is used.
            if (resultList == null || resultList.size() == 0) {
                throw new PartyDetailsBroadcastException("Could not get party for agreement " + agreementNumber);
            }
            PartyRoleEJBLocal foundObj = (PartyRoleEJBLocal) resultList.iterator().next();
            // The reference reuses the object id of the role player found, with component 1 and
            // the same type 1654 as the query.
            ObjectReference objRef = new ObjectReference();
            objRef.setComponentOid(1L);
            objRef.setObjectOid(foundObj.getObjectOid());
            objRef.setTypeOid(1654L);
            PartyVO partyVO = null;
            PartyRoleManager partyRoleManager = partyRoleManagerHome.create();
            partyVO = partyRoleManager.getParty(new ApplicationContext(), objRef, loadingOptions);
            return partyVO;
        } catch (MissingDataException e) {
            throw new PartyDetailsBroadcastException("Could not get party for agreement " + agreementNumber, e);
        } catch (InvalidRolePlayerException e) {
            throw new PartyDetailsBroadcastException("Could not get party for agreement " + agreementNumber, e);
        } catch (InvalidPartyRegException e) {
            throw new PartyDetailsBroadcastException("Could not get party for agreement " + agreementNumber, e);
        } catch (RemoteException e) {
            throw new PartyDetailsBroadcastException("Could not get party for agreement " + agreementNumber, e);
        } catch (CreateException e) {
            throw new PartyDetailsBroadcastException("Could not get party for agreement " + agreementNumber, e);
        }
    }

    /**
     * Routes by the search type's component type: "AGREEMENT" types are mapped to an SRS agreement
     * number and then to its party, "PARTY" types are looked up directly, and any other component
     * type returns null without an error.
     */
    protected PartyVO getPartyForCodeAndID(ApplicationContext appContext, String id, ServiceSearchType type, short loadingOptions, boolean includeDeletedPartyReturn) throws PartyDetailsBroadcastException {

        long agreementCode = 0;
        PartyVO resultPartyVO = null;

        try {
            if (type == null) {
                throw new PartyDetailsBroadcastException("Null Search Type sent");
            }
            if (type.getComponentType().equalsIgnoreCase("AGREEMENT")) {
                // The id is first mapped to the agreement's object id; for example an srsId type
                // with id "42" gives agreement 42 without any lookup.
                agreementCode = getSRSAgreementNumber(type, id);
                return getPartyForAgreement(appContext, agreementCode, loadingOptions);

            } else {
                if (type.getComponentType().equalsIgnoreCase("PARTY")) {
                    return findPartyWithPartyTypeAndID(appContext, type, id, loadingOptions, includeDeletedPartyReturn);
                }
            }
        } catch (PartyDetailsBroadcastException e) {
            // Each pass through here adds another prefix, so a nested failure message grows one
            // "Error occured whilst getting PartyVO" for each level it crosses.
            throw new PartyDetailsBroadcastException("Error occured whilst getting PartyVO: " + e.getMessage(), e);
        }
        return resultPartyVO;
    }

    /**
     * Maps a search type and id to the object id of the matching agreement by picking the
     * codes-management finder whose name matches the type name, ignoring case.
     */
    @Override
    public long getSRSAgreementNumber(ServiceSearchType type, String id) throws PartyDetailsBroadcastException {

        AgreementCodesDTO agreementCode = null;

        try {
            // Most code types parse the id as a long, so an id with letters or spaces fails with
            // the number-format error; the provident fund, risk fund and offshore unit trust codes
            // pass the id on as a string.
            if (type.name().equalsIgnoreCase("latestProperAgreementCode")) {
                agreementCode = codesManagement.findAgreementCodesWithProperAgreementCode(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("thirteenDigitConsultantCode")) {
                agreementCode = codesManagement.findAgreementCodesWithConsultantCode(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("compassCode")) {
                agreementCode = codesManagement.findAgreementCodesWithCompassCode(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("libertyActiveCode")) {
                agreementCode = codesManagement.findAgreementCodesWithLibertyActiveCode(Long.parseLong(id));
            }else if (type.name().equalsIgnoreCase("stanlibLinkedBusinessCode")) {
                agreementCode = codesManagement.findAgreementCodesWithStanlibLinkedBusinessCode(Long.parseLong(id));
            }else if (type.name().equalsIgnoreCase("stanlinkUnitTrustCode")) {
                agreementCode = codesManagement.findAgreementCodesWithStanlibUnitTrustCode(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("medschemeCode")) {
                agreementCode = codesManagement.findAgreementCodesWithMedschemeCode(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("providentFundNumber")) {
                agreementCode = codesManagement.findAgreementCodesWithProvidentFundNumber(id);
            } else if (type.name().equalsIgnoreCase("standardBankBondAccountNumber1")) {
                agreementCode = codesManagement.findAgreementCodesWithStandardBankBondAccountNumber1(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("standardBankBondAccountNumber2")) {
                agreementCode = codesManagement.findAgreementCodesWithStandardBankBondAccountNumber2(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("standardBankBondAccountNumber3")) {
                agreementCode = codesManagement.findAgreementCodesWithStandardBankBondAccountNumber3(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("standardBankBondAccountNumber4")) {
                agreementCode = codesManagement.findAgreementCodesWithStandardBankBondAccountNumber4(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("standardBankBondAccountNumber5")) {
                agreementCode = codesManagement.findAgreementCodesWithStandardBankBondAccountNumber5(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("srsId")) {
                // For srsId the id already is the agreement object id, so a DTO is built locally
                // and no finder is called.
                agreementCode = new AgreementCodesDTO();
                agreementCode.setObjectId(Long.parseLong(id));
            } else if (type.name().equalsIgnoreCase("lcbQuantumCode")) {
                agreementCode = codesManagement.findAgreementCodesWithLCBQuantumCode(Long.parseLong(id));
            }else if (type.name().equalsIgnoreCase("riskFundCode")) {
                agreementCode = codesManagement.findAgreementCodesWithRiskFundCode(id);
            } else if (type.name().equalsIgnoreCase("stanlibOffshoreUnitTrustcCode")) {
                agreementCode = codesManagement.findAgreementCodesWithStanlibOffshoreUnitTrustCode(id);
            }
            // A type name that matches none of the branches leaves the DTO null and ends here, as
            // does a finder that returns null.
            if (agreementCode == null) {
                throw new PartyDetailsBroadcastException("Could not find Party with type " + type.name() + " and Id " + id);
            }
        } catch (CommunicationException e) {
            throw new PartyDetailsBroadcastException("Communication error occured while retrieving Party Details: " + e.getMessage(), e);
        } catch (NumberFormatException e) {
            // The id is included in the message, but the NumberFormatException is not chained as
            // the cause.
            throw new PartyDetailsBroadcastException("Number Format error occured while retrieving Party Details, Id: " + id);
        } catch (DataNotFoundException e) {
            throw new PartyDetailsBroadcastException("Could not find Party with type " + type.name() + " and Id " + id, e);
        } catch (PartyDetailsBroadcastException e) {
            // This also catches the not-found exception thrown just above, so that message reaches
            // the caller with an extra prefix.
            throw new PartyDetailsBroadcastException("Error occured whilst egtting SRS agreement number for a given type and id: " + e.getMessage(), e);
        }

        return agreementCode.getObjectId();
    }

    /**
     * Loads a single party either by object id through the party manager or by a registration
     * number or external reference search, and fails unless exactly one party is found.
     */
    @SuppressWarnings("unchecked")
    protected PartyVO findPartyWithPartyTypeAndID(ApplicationContext appContext, ServiceSearchType type, String id, short loadingOptions, boolean includeDeletedPartyReturn) throws PartyDetailsBroadcastException {
        try {
            // PARTYOID treats the id as the party object id under component 1; a non-numeric id
            // throws NumberFormatException, which is not caught here.
            if (type == ServiceSearchType.PARTYOID) {
                ObjectReference obj = new ObjectReference();
                obj.setComponentOid(1L);
                obj.setObjectOid(Long.parseLong(id));
                PartyManager partyManager = partyManagerHome.create();
                PartyVO partyVO = partyManager.getParty(appContext, obj, loadingOptions);
                // A party the manager no longer returns is looked up again by object id among all
                // its stored versions, but only when the caller asks for deleted parties to be
                // included.
                if (partyVO == null && includeDeletedPartyReturn) {
                    Collection<PartyEJBLocal> locals = partyEJBLocalHome.findByOId(obj.getObjectOid());
                    if (locals == null || locals.size() == 0) {
                        //party really was not found
                    } else {
                        //we take the latest created party version that has not been replaced yet and process it then.
                        PartyEJBLocal latestEnded= null;
                        // The first version is taken as a starting point and is replaced only by a
                        // version created later whose replacement time is still in the future;
                        // with versions A (older) and B (newer, replacement time ahead) B is
                        // chosen, and if B had already been replaced A would remain.
                        for (PartyEJBLocal local : locals) {
                            if (latestEnded == null || (local.getCreationTime().after(latestEnded.getCreationTime())
                                    && local.getReplacementTime().after(new Date()))) {
                                latestEnded = local;
                            }
                        }
                        //now we have latest, so if it got deleted in exception, partyEJB is still on database, so its effective From is == exception effective From, and
                        //if we try to broadcast out in some time period at a later stage where that party role was not an exception , then the effective to is the old date
                        //, so what effective date do we put.  We put the exception effective from, as it is the only date we have as "effective"
                        if (latestEnded.getTypeOid() == SRSType.PERSON) {
                            // The version is loaded as a person or an organisation according to
                            // its type oid, using the object oid and version as the key, and
                            // converted with loading option 1.
                            partyVO = (PartyVO) personEJBLocalHome.findByPrimaryKey(new PersonEJBKey(latestEnded.getObjectOid(), latestEnded.getVersion()))
                                    .getRolePlayerVO((short) 1);
                        } else {
                            partyVO = (PartyVO) organisationEJBLocalHome.findByPrimaryKey(new OrganisationEJBKey(latestEnded.getObjectOid(), latestEnded.getVersion()))
                                    .getRolePlayerVO((short) 1);
                        }//this is ok, as it is only set as log information
                        // An empty default name replaces whatever name the version carried; the
                        // inline comment says the name is used only for log output.
                        partyVO.setDefaultPartyNameVO(new PartyNameVO());
                    }
                }
                // Covers both a party the manager did not return with deleted parties excluded and
                // a deleted party whose versions were not found.
                if (partyVO == null) {
                    throw new PartyDetailsBroadcastException("Party could not be found with type " + type.name() + "and Id " + id);
                }

                return partyVO;
            }
            PartySearchCriteria partySearchCriteria = new PartySearchCriteria();

            // ID and PASSPORT search on registration number with registration types 1021 and 1022,
            // UACFID searches on external reference, and any other type sends criteria with no
            // search value at all.
            if (type == ServiceSearchType.ID) {
                partySearchCriteria.setRegistrationNumber(id);
                partySearchCriteria.setRegistrationType(1021L);
            } else if (type == ServiceSearchType.PASSPORT) {
                partySearchCriteria.setRegistrationNumber(id);
                partySearchCriteria.setRegistrationType(1022L);
            } else if (type == ServiceSearchType.UACFID) {
                partySearchCriteria.setExternalReference(id);
            }
            // Up to five records are fetched so that a second match can be detected and rejected
            // below.
            partySearchCriteria.setRetrieveNumberOfRecords(5L);
            // The search is bounded by the context's knowledge date, effective date (converted to
            // java.sql.Date) and period of interest, so the same id can give different parties at
            // different dates.
            Collection results = partyEJBLocalHome.getAllByPartySearchCriteria(partySearchCriteria,
                    appContext.getKnowledgeDate(),
                    new java.sql.Date(appContext.getEffectiveDate().getTime()),
                    appContext.getPeriodOfInterest(), loadingOptions);
            if (results == null || results.size() == 0) {
                throw new PartyDetailsBroadcastException("Party could not be found with type " + type.name() + " and Id " + id);

            } else if (results.size() > 1) {
                throw new PartyDetailsBroadcastException("More than 1 party found with type " + type.name() + " and Id " + id);

            }
            // Exactly one result remains at this point, and it is returned cast to PartyVO.
            return (PartyVO) results.iterator().next();

        } catch (FinderException e) {
            // EJB lookup and creation failures share one message; a bad registration gets its own
            // message.
            throw new PartyDetailsBroadcastException("Could not find the Party EJB bean", e);
        } catch (RemoteException e) {
            throw new PartyDetailsBroadcastException("Could not find the Party EJB bean", e);
        } catch (CreateException e) {
            throw new PartyDetailsBroadcastException("Could not find the Party EJB bean", e);
        } catch (InvalidPartyRegException e) {
            throw new PartyDetailsBroadcastException("Could not find the Party due to an invalid registration", e);
        }
    }

    /**
     * Validates the type and id, loads the party with loading option 2 excluding deleted parties,
     * and converts it to the JAXB party object.
     */
    @Override
    public LibertyPartyVO getLibertyPartyVO(String type, String id) throws PartyDetailsBroadcastException {

        // An unknown type name makes valueOf throw IllegalArgumentException, which leaves this
        // method unchecked rather than as PartyDetailsBroadcastException.
        if (type == null || type.trim().equals("") || ServiceSearchType.valueOf((type.trim().toUpperCase())) == null) {
            throw new PartyDetailsBroadcastException("type is invalid, sent in " + type);
        }
        if (id == null || id.trim().equals("")) {
            throw new PartyDetailsBroadcastException("id is invalid, sent in " + id);
        }
        ServiceSearchType searchType = ServiceSearchType.valueOf((type.trim().toUpperCase()));
        PartyVO party = getPartyForCodeAndID(new ApplicationContext(), id, searchType, (short) 2, false);
        if (party == null) {
            throw new PartyDetailsBroadcastException("Could not get the party for type " + type + " and id " + id);
        }
        return partyXmlConverter.getLibertyPartyVO(party);
    }

    /**
     * Schedules a broadcast of the given party, effective now.
     */
    @Override
    public void schedulePartyBroadcast(long partyoid, long requestorPartyID) {
        // Uses the inherited rebroadcast persistence with the party oid as the communication id
        // and no secondary communication type.
        this.persistRebroadcast(partyoid, CommunicationType.PARTY_BROADCAST, null, new Date(), requestorPartyID);
    }

    /**
     * Checks the party, selected roles and registrations for effective-period boundaries that may
     * need a later rebroadcast, each relative to the current time, and can queue extra agreement
     * rebroadcasts for wealth-connection roles.
     */
    @Override
    public void checkForPartyChangesAndScheduleBroadcasts(PartyVO party, long communicationID, CommunicationType type, String secondaryCommunicationType, long requestorPartyOID) {
        if (party != null) {
            // The party's own effective period is checked first, under the given communication id
            // and type.
            checkFutureChanges(communicationID, type, secondaryCommunicationType, new Date(), party.getEffectiveFrom(), party.getEffectiveTo(), requestorPartyOID);
            // Only these four role types are fetched, so changes in other roles never trigger a
            // rebroadcast from here.
            ArrayList<PartyRoleType> roleTypes = new ArrayList<PartyRoleType>();
            roleTypes.add(PartyRoleType.ISASSISTEDBY);
            roleTypes.add(PartyRoleType.ISPERSONALASISSTANTTO);
            roleTypes.add(PartyRoleType.WEALTHCONNECTIONUSER);
            roleTypes.add(PartyRoleType.WEALTHCONNECTIONTESTUSER);
            Collection<PartyRoleVO> roles = partyManagement.getPartyRolesVOsForPartyOID(party.getObjectOid(), roleTypes);
            for (PartyRoleVO role : roles) {
                checkFutureChanges(communicationID, type, secondaryCommunicationType, new Date(), role.getEffectiveFrom(), role.getEffectiveTo(), requestorPartyOID);
                //WealthUser types are connected with the raising agreement, so we need to get that rebroadcast as well.
                if ((role.getTypeOid() == PartyRoleType.WEALTHCONNECTIONUSER.getType() || role.getTypeOid() == PartyRoleType.WEALTHCONNECTIONTESTUSER.getType())
                        && type == CommunicationType.AGREEMENT_BROADCAST && role.getContextId() > 0 && role.getContextId() != communicationID) {
                    // A wealth-connection role whose context id is a different positive agreement
                    // gets that agreement rebroadcast now, but only while an agreement broadcast
                    // is being processed; a context id equal to the current communication id is
                    // skipped to avoid queuing itself.
                    persistRebroadcast(role.getContextId(), type, null, new Date(), requestorPartyOID);
                }
            }
            // Registrations are optional: a null collection skips this check, while the role
            // collection above is iterated without a null check.
            Collection<PartyRegistrationVO> regs = party.getPartyregistrations();
            if (regs != null) {
                for (PartyRegistrationVO reg : regs) {
                    checkFutureChanges(communicationID, type, secondaryCommunicationType, new Date(), reg.getEffectiveFrom(), reg.getEffectiveTo(), requestorPartyOID);
                }
            }
        }
    }

    /**
     * Broadcasts one party: it checks the on/off switch, schedules future rebroadcasts, converts
     * and marshals the party, sends it to the configured queue, records success and stores the
     * message text.
     */
    @Override
    public void broadcastPartySynchronous(PartyVO party, long requestorPartyOID) throws PartyDetailsBroadcastException {

    	boolean runPartyBroadcast = ((Boolean) HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.PARTY_BROADCAST_ACTIVE, Boolean.class)).booleanValue();

        // When broadcasting is disabled the method returns normally without sending anything, so
        // callers treat the request as done.
        if(!runPartyBroadcast) {
            logger.info("PARTY BROADCAST DISABLED IN LDAP, request to broadcast party with oid = "+party.getObjectOid()+" ignored and marked in the scheduler as successful");
            return;
        }
        long time = System.currentTimeMillis();
        // Future-change scheduling runs before conversion, so rebroadcasts are queued even if the
        // send below then fails.
        checkForPartyChangesAndScheduleBroadcasts(party, party.getObjectOid(), CommunicationType.PARTY_BROADCAST, null, requestorPartyOID);
        long timeToCheckChanges = System.currentTimeMillis() - time;
        // The timer is reset here and not again, so the marshalling time logged later also
        // includes the conversion time.
        time = System.currentTimeMillis();
        LibertyPartyVO jaxbObj = partyXmlConverter.getLibertyPartyVO(party);
        long timeToGetObject = System.currentTimeMillis() - time;
        if (jaxbObj == null) {
            logger.error("Error converting party to XML, JAXB object was null");
            throw new PartyDetailsBroadcastException("Error converting party to XML");
        }
        try {
            String message = "";
            // A second switch chooses marshalling under the broadcast package name with an empty
            // prefix or the default marshalling.
            boolean newns = ((Boolean) HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.PARTY_BROADCAST_NEW_NAMESPACE, Boolean.class)).booleanValue();
            if (newns) {
                logger.info("Party Broadcast using new namespace");
                message = JAXBUtil.marshall(jaxbObj, "za.co.garvevan.xml.party.broadcast", "");
            } else {
                message = JAXBUtil.marshall(jaxbObj);
            }

            // Broadcasting party onto the queue
            long timeToMarshall = System.currentTimeMillis() - time;
            // The messenger home is looked up by its local JNDI name on every call rather than
            // injected.
            DatagramMessengerLocalHome datagramMessengerLocalHome = (DatagramMessengerLocalHome) new InitialContext()
            .lookup("ejblocal:ejb/za/co/garvevan/agreement/integration/common/DatagramMessenger");
            DatagramMessengerLocal datagramMessengerLocal = null;
            datagramMessengerLocal = datagramMessengerLocalHome.create();

            ComponentContext srsContext = contextProxy.getSRSContext();
            String partyBroadcastQueue = srsContext.getParameterFactory().getParameter(PartyIntegrationController.LDAP_PARTY_BROADCAST_QUEUE_NAME_LOCATION);
            // The queue name comes from the SRS context's parameters on each call; the send is
            // made before anything is written to the database.
            String messageId = datagramMessengerLocal.sendMessage(message, partyBroadcastQueue, srsContext, false);

            // Recording success has its own try so that a database failure after a good send is
            // only logged; the send is not undone, and per the log text the still-scheduled entry
            // is broadcast again later.
            try{
                persistBroadcastSuccess(party.getObjectOid(), CommunicationType.PARTY_BROADCAST,null);
            }catch(Exception e){
                // we dont want exceptions thrown at this point, fail-safe code
                // lets log this one but if it fails its not fatal
                logger.error(
                		"Synchronous Broadcast was successful but updating the database wasnt, left alone as it will remain scheduled an rebroadcast later",
                		e);
            }
            // The full XML message is written to the info log on every broadcast.
            logger.info("Broadcasting party msg = " + message);
            logger.info("Successfully broadcast party with oid " + party.getObjectOid() + " with message id " + messageId + " time taken total = " + (System.currentTimeMillis() - time)
                    + " time to check changes = " + timeToCheckChanges + " time to get object " + timeToGetObject + " time to get object and marshall = " + timeToMarshall);

            //store the broadcast XML message
            BroadcastMessagesEntity responseEntity =null;
            // The sent XML is stored with the party oid and the party broadcast type after the
            // success logging; a failure here is not caught and leaves this method after the
            // message has already been sent.
            responseEntity = new BroadcastMessagesEntity();
            responseEntity.setPartyOid(party.getObjectOid());
            responseEntity.setBroadcastType(CommunicationType.PARTY_BROADCAST);
            responseEntity.setXmlMessage(message);
            broadcastEntityManager.persistBroadcastMessage(responseEntity);
        } catch (JAXBException e) {
            logger.error("Error converting party to XML", e);
            throw new PartyDetailsBroadcastException("Error converting party to XML");
        } catch (CreateException e) {
            logger.error("Error broadcasting party xml", e);
            throw new PartyDetailsBroadcastException("Error broadcasting party XML");
        } catch (MessengerException e) {
            logger.error("Error broadcasting party xml", e);
            throw new PartyDetailsBroadcastException("Error broadcasting party XML");
        } catch (NamingException e) {
            logger.error("Error broadcasting party xml", e);
            throw new PartyDetailsBroadcastException("Error broadcasting party XML");
        } catch (XMLStreamException e) {
            logger.error("Error broadcasting party xml", e);
            throw new PartyDetailsBroadcastException("Error broadcasting party XML");
        }
    }
    /**
     * Loads the party by object id with loading option 2, allowing a deleted party's latest
     * version, and broadcasts it with the method above.
     */
    @Override
    public void broadcastPartySynchronous(long partyoid, long requestorPartyOID) throws PartyDetailsBroadcastException {
        PartyVO party = getPartyForCodeAndID(new ApplicationContext(), String.valueOf(partyoid),
                ServiceSearchType.PARTYOID, (short) 2, true);
        if (party == null) {
            throw new PartyDetailsBroadcastException("Could not find party with oid " + partyoid);
        }
        broadcastPartySynchronous(party, requestorPartyOID);
    }

    /**
     * Hands the base class this class's logger.
     */
    @Override
    protected Logger getLogger() {
        return logger;
    }

    /**
     * Hands the base class the injected scheduled-communication controller used for rebroadcast
     * scheduling.
     */
    @Override
    protected IScheduledCommunicationController getScheduledCommunicationController() {
        return scheduledCommunicationController;
    }

    /**
     * Runs outside a container transaction, since it waits for hours on other threads and only
     * reports its results by mail and log; it never throws to the caller.
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
    public void doFullPartyBroadcast(PartyRetrievalType type) {
        //errors looking up the work manager are mailed out as well as the party broadcast errors
        MailHelper mailHelper = new MailHelper();
        long time = System.currentTimeMillis();
        logger.info("Started a full party broadcastwith type "+type);
        try {


            //we obtain the list of stuff we need to do
            List<PartyBroadcastWorkDTO> workDTOs = partyEntityManager.findAllPartiesForType(type,PartyBroadcastWorkDTO.class);

            ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();
            // The work manager is looked up under "wm/default"; if the lookup fails, no work is
            // started and only the error mail is sent.
            WorkManager manager = (WorkManager) (new InitialContext()).lookup("wm/default");
            for (PartyBroadcastWorkDTO workDTO : workDTOs) {
                // Each party gets its own work item; a DTO is counted as failed below when its
                // getException is non-null after the join.
                PartyBroadcastWork work = new PartyBroadcastWork(workDTO);
                WorkItem item = manager.startWork(work);
                workItems.add(item);
            }
            //we wait for up to three hours
            manager.join(workItems, true, MAX_PARTY_FULL_WAIT_TIME);

            //we find out how many parties failed/were broadcast and what errors were generated.  We send an email notifying them of the success measure and errors
            int errors  = 0;
            // A party is counted as broadcast when its DTO has no exception, so with ten DTOs of
            // which two failed the report shows 10 processed, 2 errors and 8 broadcast.
            StringBuilder errorMessages = new StringBuilder();
            for (PartyBroadcastWorkDTO workDTO : workDTOs) {
               if (workDTO.getException() != null) {
                   errors++;
                   errorMessages.append("Error on partyoid ");
                   errorMessages.append(workDTO.getPartyOID());
                   errorMessages.append(" with error message:\n");
                   errorMessages.append(workDTO.getException().getMessage());
                   errorMessages.append("\n");
               }
            }

            StringBuilder message = new StringBuilder();
            message.append("Finished Full Party Broadcast with type ");
            message.append(type);
            message.append("\n\nTotal Parties Processed: ");
            message.append(workDTOs.size());
            message.append("\nTotal Errors: ");
            message.append(errors);
            message.append("\nTotal Parties Broadcast: ");
            message.append((workDTOs.size() - errors));
            message.append("\nErrors Report: \n\n");
            message.append(errorMessages.toString());

            //we email it out
            mailHelper.sendErrorEmailToLDAPErrorRecipients("Finished Full Party Broadcast with type "+type, message.toString(), null);

        } catch (NamingException e) {
            // Naming errors come from the work manager lookup, so the mail reports that no parties
            // were broadcast at all.
            logger.error("Error occured when looking up the work manager, no parties broadcast msg : "+e.getMessage(),e);
            try {
                mailHelper.sendErrorEmailToLDAPErrorRecipients("Serious Error occured on Full Party Broadcast", e.getMessage(), null);
            } catch (MailingException e1) {
                logger.error("Error occured trying to email out errors");
            }
        } catch (Exception e) {
            logger.error("Serious Error occured on Full Party Broadcast" + e.getMessage(),e);
            try {
                mailHelper.sendErrorEmailToLDAPErrorRecipients("Serious Error occured on Full Party Broadcast", e.getMessage(), null);
            } catch (MailingException e1) {
                logger.error("Error occured trying to email out errors");
            }
        } finally {
            // The elapsed time is logged on every exit, whether the run succeeded or failed.
            logger.info("Finished a full party broadcast with type "+type+" in time " + (System.currentTimeMillis() - time));
        }
    }

}
