/*
 * Answers an intermediary lookup request by first resolving the request's search type and id into
 * one party oid plus the agreement numbers linked to it, then filling a response object section by
 * section. findIntermediaryDetails calls findPartyAndAgreement, then fills party details,
 * agreements, party roles, hierarchy roles and servicing roles in that order. All of these steps
 * share one PartyAgreementObject that carries the party oid, agreement list, searched agreement
 * number, organisation flag and a step-timing log. Order matters: getPartyDetails sets the
 * organisation flag that the later steps read to skip person-only queries and to pick sales
 * category mappings.
 */
package za.co.garvevan.business.webservice.intermediary;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import za.co.garvevan.autoreplies.ContactDetailsAddressFLO;
import za.co.garvevan.autoreplies.ContactDetailsElectronicFLO;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.converter.IPartyConverter;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.party.PartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.party.EmployeeDTO;
import za.co.garvevan.dto.party.OrganisationDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PersonDTO;
import za.co.garvevan.dto.party.contactdetail.type.BusinessProcessType;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.dto.party.contactdetail.type.ElectronicType;
import za.co.garvevan.dto.party.contactdetail.type.UsageType;
import za.co.garvevan.dto.persistence.party.flow.PartyNameAgreementFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleContextFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.LibertyFAISLicenseMapping;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.party.OrganisationType;
import za.co.garvevan.interfaces.party.PartyRegistrationType;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.party.PartyType;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.process.partymanager.PartyManager;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.persistence.agreement.AgreementExtendedDetailFLO;
import za.co.garvevan.persistence.agreement.IAgreementCodesEntityManager;
import za.co.garvevan.persistence.agreement.IAgreementEntityManager;
import za.co.garvevan.persistence.flows.PartyRegistrationsForAgreementNrFLO;
import za.co.garvevan.persistence.party.IPartyEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.HomeAndParentNodeFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyExtendedNameAndIDFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyNameAndIDFLO;
import za.co.garvevan.persistence.rating.ISalesCategoriesMapEntityManager;
import za.co.garvevan.persistence.rating.entity.SalesCategoriesMapEntity;
import za.co.garvevan.persistence.srs.entity.WebServiceMessagesEntity;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.xml.intermediary.AgreementsJXBO;
import za.co.garvevan.xml.intermediary.CommunicationJXBO;
import za.co.garvevan.xml.intermediary.ContactPointJXBO;
import za.co.garvevan.xml.intermediary.HierarchyRolesJXBO;
import za.co.garvevan.xml.intermediary.IntermediaryServiceResponseJXBO;
import za.co.garvevan.xml.intermediary.PartyJXBO;
import za.co.garvevan.xml.intermediary.PartyRegistrationsJXBO;
import za.co.garvevan.xml.intermediary.PartyRolesJXBO;
import za.co.garvevan.xml.intermediary.RequestJXBO;
import za.co.garvevan.xml.intermediary.ServicingRolesJXBO;

/**
 * EJB custom query lookup controller for the intermediary service
 */
@Stateless
public class IntermediaryServiceController implements IIntermediaryServiceController
{
    // Agreements with a pre-activation status are left out of the response
    private static final Set<AgreementStatusType> IGNORE_AGREEMENT_STATUS_SET = new HashSet<AgreementStatusType>(Arrays.asList(AgreementStatusType.getPreActivationStatus()));
    private static final boolean ISAGREEMENT_REQUIRED = false;
    /**
     * Container-injected party persistence bean that backs most lookups here: party searches, role
     * queries, names, contact details, addresses, registrations, home nodes and FSP numbers.
     */
    @EJB
    protected IPartyEntityManager partyEntityManager;
    /**
     * Used only by getAgreementDetails, for one batch query of extended details for the whole
     * agreement list.
     */
    @EJB
    protected IAgreementEntityManager agreementEntityManager;

    /**
     * Used only by findPartyAndAgreement, to map an external agreement code from the request to an
     * agreement number.
     */
    @EJB
    protected IAgreementCodesEntityManager agreementCodesEntityManager;

    @EJB
    protected IPartyManagement partyManagement;
    @EJB
    protected IAgreementManagement agreementManagement;
    /**
     * Queried once per fully detailed agreement for the mappings of its sales category and kind.
     */
    @EJB
    protected ISalesCategoriesMapEntityManager salesCategoryEntityManager;

    /**
     * A new PartyManager is created from this home on every getPartyDetails call; RemoteException
     * and CreateException from that step are rethrown as CommunicationException.
     */
    @EJB
	PartyManagerHome partyManagerHome;
    
    /**
     * Turns the PartyVO into a PartyDTO whose runtime subtype (PersonDTO, EmployeeDTO,
     * OrganisationDTO) decides which party sections getPartyDetails fills.
     */
    @EJB
    IPartyConverter partyConverter;
    
    private static final Logger logger = Logger.getLogger(IntermediaryServiceController.class);

    private static final int UNKNOWN_TYPE = -1;
    private static final int NON_MOBILE = 0;
    /**
     * Compared with a telephone contact's mobile flag in getBusinessContactDetails; a match files
     * the number as a cell number instead of a landline.
     */
    private static final int MOBILE = 1;

    /**
     * Agreement kinds for which the addendum-signed property is written; only BROKER is listed, so
     * every other kind leaves that property unset.
     */
    private AgreementKindType[] agreementsWithCorpAddendumSigned =
            new AgreementKindType[]{AgreementKindType.BROKER};

    /**
     * Set form of the kinds above, used for the contains check made on each fully detailed
     * agreement.
     */
    private Set<AgreementKindType> corpAddendumSet = new HashSet<AgreementKindType>(Arrays.asList(agreementsWithCorpAddendumSigned));

    // Postal Address
    private static final long POSTAL_ADDRESS_CODE = 1431;

    // Physical Address
    private static final long PHYSICAL_ADDRESS_CODE = 1432;

    // Telephone Number
    public static final long TELEPHONENUMBER = 1410;

    // Electronic Address Code
    public static final long ELECTRONICADDRESS = 1420;

    // Electronic Address Type Codes
    private static final long ELECTRONIC_TEL_TYPE = 3;
    private static final long ELECTRONIC_FAX_TYPE = 4;
    private static final long ELECTRONIC_EMAIL_TYPE = 1;

    // External reference types for party lookups
    private static final int IDENTITY_CARD = 1021;
    /**
     * External reference type passed to findPartyOIDByExternalRef for passport searches;
     * identity-number searches pass IDENTITY_CARD instead.
     */
    public static final int PASSPORT = 1022;

    /**
     * Runs once at class load and raises both this class's logger and the PartyManagement logger
     * to DEBUG, so the isDebugEnabled-guarded logging below is active unless the level is changed
     * elsewhere.
     */
    static
    {
        logger.setLevel(Level.DEBUG);
        Logger.getLogger(PartyManagement.class).setLevel(Level.DEBUG);
    }

    public static void main(String[] args)
    {
    }

    /**
     * Search parameter object
     */
    static class PartyAgreementObject
    {
        /**
         * Trimmed id from the request, kept for the search record.
         */
        String searchId;
        ServiceSearchType searchType;
        /**
         * Null until findPartyAndAgreement resolves a party; once that method returns normally it
         * is always set, because otherwise it throws.
         */
        Long partyOid = null;
        /**
         * Agreement numbers linked to the party; findPartyAndAgreement clears and refills this
         * same list in place after the party is known.
         */
        List<Long> agreementList = new ArrayList<Long>();
        /**
         * Set only when the search was by an agreement code or SRS id; getAgreementDetails
         * compares it with each agreement to decide which ones get full detail.
         */
        Long searchedAgreementNr = null;
        /**
         * Set to true by getPartyDetails for an organisation; later steps read it to skip
         * person-only role queries and to choose the "Person" or "Organisation" sales category
         * mapping.
         */
        boolean isOrganisation = false;
        /**
         * Creation time of the search object, used for the total time in printSteps and the final
         * info log.
         */
        long startTime = System.currentTimeMillis();
        /**
         * Time of the previous addStep call, so each step records only its own duration.
         */
        long lastTime = startTime;

        /**
         * Filled by getHierarchyRoles with the context roles it processed; never null after that
         * call.
         */
        List<PartyRoleContextFLO> linkedPartyRoleList;
        /**
         * Filled by getServicingRoles with the servicing roles it processed; never null after that
         * call.
         */
        List<PartyRoleContextFLO> contextPartyRoleList;
        /**
         * Stored by getPartyDetails; stays null when the party could not be retrieved.
         */
        private PartyDTO partyDto;
        /**
         * True only when the request's DetailedAgm value is "Y", ignoring case and surrounding
         * spaces.
         */
        private boolean isDetailedAgm = false;

        /**
         * Accumulates one formatted line per step for the timing trace.
         */
        StringBuilder builder = new StringBuilder();

        /**
         * Appends one line with the milliseconds since the previous step (or since creation for
         * the first step), right-aligned in ten characters; a step 42 ms after the last gives "|
         * 42| - |step text|".
         */
        public void addStep(String step)
        {
            // Adds the newline separator only between entries, so the trace has no leading blank
            // line.
            if (builder.length() > 0)
            {
                builder.append("\n");
            }
            long time = System.currentTimeMillis() - lastTime;
            lastTime = System.currentTimeMillis();
            builder.append(String.format("|%10d| - |%s|", time, step));
        }



        public Long getPartyOid()
        {
            return partyOid;
        }

        public void setPartyOid(Long partyOid)
        {
            this.partyOid = partyOid;
        }

        public List<Long> getAgmlist()
        {
            return agreementList;
        }

        public void setAgmlist(List<Long> agmlist)
        {
            this.agreementList = agmlist;
        }

        public Long getSearchedAgreementNr()
        {
            return searchedAgreementNr;
        }

        public void setSearchedAgreementNr(Long searchedAgreementNr)
        {
            this.searchedAgreementNr = searchedAgreementNr;
        }

        /**
         * Returns the step lines followed by a separator and the total milliseconds since the
         * object was created, also padded to ten characters.
         */
        public String printSteps()
        {
            return builder.toString() + "\n----------------\nTotal Time : " + String.format("%10d", System.currentTimeMillis() - startTime);
        }

        public List<PartyRoleContextFLO> getLinkedPartyRoleList()
        {
            return linkedPartyRoleList;
        }

        public void setLinkedPartyRoleList(List<PartyRoleContextFLO> linkedPartyRoleList)
        {
            this.linkedPartyRoleList = linkedPartyRoleList;
        }

        public List<PartyRoleContextFLO> getContextPartyRoleList()
        {
            return contextPartyRoleList;
        }

        public void setContextPartyRoleList(List<PartyRoleContextFLO> contextPartyRoleList)
        {
            this.contextPartyRoleList = contextPartyRoleList;
        }

        public String getSearchId()
        {
            return searchId;
        }

        public void setSearchId(String searchId)
        {
            this.searchId = searchId;
        }

        public ServiceSearchType getSearchType()
        {
            return searchType;
        }

        public void setSearchType(ServiceSearchType searchType)
        {
            this.searchType = searchType;
        }

        public boolean isOrganisation()
        {
            return isOrganisation;
        }

        public void setOrganisation(boolean isOrganisation)
        {
            this.isOrganisation = isOrganisation;
        }

        public PartyDTO getPartyDto()
        {
            return partyDto;
        }

        public void setPartyDto(PartyDTO partyDto)
        {
            this.partyDto = partyDto;
        }

        public boolean isDetailedAgm()
        {
            return isDetailedAgm;
        }

        public void setDetailedAgm(boolean isDetailedAgm)
        {
            this.isDetailedAgm = isDetailedAgm;
        }

    }

    /**
     * Validation and lookup failures from the search step are thrown before any response object is
     * built; failures while filling sections are logged with the timing trace so far and then
     * rethrown unchanged.
     */
    @Override
    public IntermediaryServiceResponseJXBO findIntermediaryDetails(RequestJXBO requestJxbo, WebServiceMessagesEntity auditEntity) throws DataNotFoundException, ValidationException
    {

        // A null request is rejected here, before findPartyAndAgreement reads its type and id.
        if (requestJxbo == null)
        {
            throw new IllegalArgumentException("Request XML object parameter required");
        }

        // This call sits outside the try, so its ValidationException or DataNotFoundException
        // propagates without the error logging below; the finally block does not run for it.
        PartyAgreementObject searchObj = findPartyAndAgreement(requestJxbo, auditEntity);

        // The message is written at info level but only when debug is enabled.
        if (logger.isDebugEnabled())
        {
            logger.info("Found party and agreements  partyOid=" + searchObj.getPartyOid() + "   ,agreements=" + searchObj.getAgmlist());
        }

        try
        {
            IntermediaryServiceResponseJXBO responseObj = new IntermediaryServiceResponseJXBO();
            // The original request is echoed back inside the response.
            responseObj.setRequest(requestJxbo);

            // party
            PartyJXBO partyObj = new PartyJXBO();
            responseObj.setParty(partyObj);
            // Must run first: it sets the organisation flag read by later steps, and it throws
            // DataNotFoundException when no party DTO could be built.
            getPartyDetails(partyObj, searchObj);

            // agreements
            AgreementsJXBO agreementsObj = new AgreementsJXBO();
            responseObj.setAgreements(agreementsObj);
            // Adds every agreement that survives the status filter; only some receive the detailed
            // home, sales category and role data.
            getAgreementDetails(agreementsObj, searchObj);

            // party roles
            PartyRolesJXBO partyRolesObj = new PartyRolesJXBO();
            responseObj.setPartyRoles(partyRolesObj);
            // Can throw DataNotFoundException when a linked partner or assistant party has no name
            // record.
            getPartyRoles(partyRolesObj, searchObj);

            // hierarchy roles
            HierarchyRolesJXBO hierarchyObj = new HierarchyRolesJXBO();
            responseObj.setHierarchyRoles(hierarchyObj);
            // Organisations get no hierarchy query, so their hierarchy section stays empty.
            getHierarchyRoles(hierarchyObj, searchObj);

            // servicing roles
            ServicingRolesJXBO servicingObj = new ServicingRolesJXBO();
            responseObj.setServicingRoles(servicingObj);
            // Organisations get no servicing query, so their servicing section stays empty.
            getServicingRoles(servicingObj, searchObj);

            return responseObj;
        }
        catch (RuntimeException e)
        {
            // Runtime failures from any section are logged together with the step times recorded
            // so far, then rethrown as they are.
            logger.error("Intermediary Service RUNTIME ERROR  " + e.getMessage() + "\nIndividual Step times\n" + searchObj.printSteps(), e);
            throw e;
        }
        catch (DataNotFoundException e)
        {
            // Covers the DataNotFoundException that getPartyDetails or getPartyRoles can throw
            // once the response is being built.
            logger.error("Intermediary Service ERROR  " + e.getMessage() + "\nIndividual Step times\n" + searchObj.printSteps(), e);
            throw e;
        }
        finally
        {
            // Runs after the try completes or fails, so the total time and full step trace are
            // logged for every request that passed the search.
            logger.info("Intermediary Service Took " + (System.currentTimeMillis() - searchObj.startTime) + " milliseconds \nIndividual Step times\n" + searchObj.printSteps());
        }
    }

    /**
     * Adds one servicing role per active servicing-consultant role in which the party is the root
     * anchor, each carrying the linked panel's oid and name plus the agreement numbers that panel
     * services; organisations produce no entries.
     */
    protected void getServicingRoles(ServicingRolesJXBO servicingObj, PartyAgreementObject searchObj)
    {
        // servicing roles
        List<PartyRoleContextFLO> contextPartyRoleList = null;

        // Organisations skip the query, leaving the list null until the next check replaces it
        // with an empty one.
        if (!searchObj.isOrganisation) // organisations not supported
        {
            contextPartyRoleList = partyEntityManager.findActivePartyRolesWherePartyIsRootPartyAnchor(searchObj.getPartyOid(), PartyRoleType.ISSERVICINGCONSULTANTOF.getType());
        }

        // A null result is treated as empty, so the list stored on searchObj is never null.
        if (contextPartyRoleList == null)
        {
            contextPartyRoleList = new ArrayList<PartyRoleContextFLO>();
        }
        searchObj.setContextPartyRoleList(contextPartyRoleList);

        searchObj.addStep("5.1 - Get Servicing party context roles - rows = " + contextPartyRoleList.size());

        // With no roles the section is left empty and no further queries are made.
        if (contextPartyRoleList.size() == 0)
        {
            return;
        }

        for (PartyRoleContextFLO flo : contextPartyRoleList)
        {
            // Both the link type and role type codes are decoded into enums; the link type becomes
            // the node type of the entry.
            OrganisationType orgType = OrganisationType.getOrganisationType(flo.getLinkType());
            PartyRoleType partyRoleType = PartyRoleType.getPartyRoleType(flo.getType(), false);

            // One name query per role, for the linked panel party only.
            List<Long> nameLong = Arrays.asList(flo.getLinkOid());
            List<IPartyNameAndIdFLO> nameList = partyEntityManager.findPartyNamesForIds(nameLong);
            // "-" stands in when the name query returns null or no rows.
            String name = (nameList == null || nameList.size() <= 0) ? "-" : nameList.get(0).getName();

            if (logger.isDebugEnabled())
            {
                logger.debug("## Manager flo: orgType=" + orgType + " ,partyRoleType=" + partyRoleType + " ,linkOid=" + flo.getLinkOid() + " RoleType= " + PartyRoleType.getPartyRoleType(partyRoleType.getType(), false).name());
            }

            // Entries are added only for roles that decode to ISSERVICINGCONSULTANTOF; any other
            // decoded type is passed over.
            if (partyRoleType == PartyRoleType.ISSERVICINGCONSULTANTOF)
            {
                ServicingRolesJXBO.ServicingRole servicingRoleObj = new ServicingRolesJXBO.ServicingRole();
                // The entry is attached to the response before it is filled, so it is in the
                // output even if later lookups return nothing.
                servicingObj.getServicingRole().add(servicingRoleObj);

                if (logger.isDebugEnabled())
                {
                    logger.debug("RoleTypeEnum ==> " + Long.toString(flo.getType().longValue()));
                }

                servicingRoleObj.setNodeType(orgType.getType());
                servicingRoleObj.setNodeTypeDesc(orgType.name());
                servicingRoleObj.setRoleType(partyRoleType.getType());
                servicingRoleObj.setRoleTypeDesc(partyRoleType.getDescription());

                ServicingRolesJXBO.ServicingRole.Panel panelObj = new ServicingRolesJXBO.ServicingRole.Panel();
                servicingRoleObj.setPanel(panelObj);

                // The panel's party oid is the role's link oid, the same oid used for the name and
                // agreement lookups.
                panelObj.setPartyOid(flo.getLinkOid());
                panelObj.setValue(name);

                searchObj.addStep("5.1.1 - Add panel " + name);

                // looking for agreements
                List<Long> adviserAgreements = partyEntityManager.findAgreementsLinkedToPanel(flo.getLinkOid(), SRSType.ISSERVICEDBYPANEL);

                // The Agreements element is created only when at least one agreement is found, so
                // a panel without agreements has no Agreements node at all.
                if (adviserAgreements != null && adviserAgreements.size() > 0)
                {
                    ServicingRolesJXBO.ServicingRole.Agreements agreementsObj = new ServicingRolesJXBO.ServicingRole.Agreements();
                    servicingRoleObj.setAgreements(agreementsObj);

                    for (Long agmNr : adviserAgreements)
                    {
                        ServicingRolesJXBO.ServicingRole.Agreements.Agreement agmObj = new ServicingRolesJXBO.ServicingRole.Agreements.Agreement();
                        agmObj.setAgreementNr(agmNr);
                        agreementsObj.getAgreement().add(agmObj);
                    }
                }

                // A null agreement result is recorded as 0 in the step text.
                searchObj.addStep("5.1.2 - Add panel agreements " + (adviserAgreements == null ? 0 : adviserAgreements.size()));
            }
        }
    }

    /**
     * look up the hierarchy roles related to the party id
     * @param hierarchyObj
     */
    private void getHierarchyRoles(HierarchyRolesJXBO hierarchyObj, PartyAgreementObject searchObj)
    {
        // Find the active party roles where the party is the context
        List<PartyRoleContextFLO> contextList = null;

        // Organisations skip the query; the null result is then replaced with an empty list below.
        if (!searchObj.isOrganisation)
        {
            // Finds active roles in which the party is the context, passing the person party type.
            contextList = partyEntityManager.findActivePartyRolesWherePartyIsContext(searchObj.getPartyOid(), PartyType.PERSON.getType());
        }

        if (contextList == null)
        {
            contextList = new ArrayList<PartyRoleContextFLO>();
        }

        // The step text notes when the query was skipped for an organisation.
        searchObj.addStep("4.1 - Get party context roles - " + (searchObj.isOrganisation() ? "NO QUERY DONE FOR ORGANISATIONS" : ""));

        // The processed list is kept on searchObj as the linked party roles.
        searchObj.setLinkedPartyRoleList(contextList);

        for (PartyRoleContextFLO flo : contextList)
        {
            OrganisationType orgType = OrganisationType.getOrganisationType(flo.getLinkType());
            PartyRoleType partyRoleType = PartyRoleType.getPartyRoleType(flo.getType(), false);

            List<Long> nameLong = Arrays.asList(flo.getLinkOid());

            // One name and external reference lookup per role, for the linked node party.
            List<IPartyNameAndIdFLO> partyDetailList = partyEntityManager.findPartyNamesForIds(nameLong);

            // An empty result leaves partyFlo null, and the node then falls back to a null
            // external reference and "-" as its name.
            IPartyNameAndIdFLO partyFlo = partyDetailList != null && partyDetailList.size() <= 0 ? null : partyDetailList.get(0);

            if (logger.isDebugEnabled())
            {
                logger.debug("## Manager flo: orgType=" + orgType + " ,partyRoleType=" + partyRoleType + " ,linkOid=" + flo.getLinkOid() + " RoleType= " + PartyRoleType.getPartyRoleType(partyRoleType.getType(), false).name());
            }

            // Only run-by, administered-by and compliance-officer roles produce hierarchy entries;
            // other role types are passed over.
            if (partyRoleType == PartyRoleType.ISRUNBY || partyRoleType == PartyRoleType.ISADMINISTEREDBY || partyRoleType == PartyRoleType.ISCOMPLIENCEOFFICEROF)
            {
                HierarchyRolesJXBO.Role roleObj = new HierarchyRolesJXBO.Role();
                hierarchyObj.getRole().add(roleObj);

                roleObj.setRoleType(partyRoleType.getType());
                roleObj.setRoleTypeDesc(partyRoleType.getDescription());

                HierarchyRolesJXBO.Role.HierarchyNode nodeObj = new HierarchyRolesJXBO.Role.HierarchyNode();
                roleObj.setHierarchyNode(nodeObj);

                // Branch nodes also get a three-digit, zero-padded branch code from the trimmed
                // external reference: " 7 " becomes 7 and then "007", while 1234 stays "1234"
                // because the width is a minimum.
                if (orgType == OrganisationType.BRANCH)
                {
                    String ref = partyFlo == null ? null : partyFlo.getExternalReference();
                    if (ref != null)
                    {
                        try
                        {
                            long nr = Long.parseLong(ref.trim());
                            nodeObj.setBranchCode(String.format("%03d", nr));
                        }
                        catch (Exception e)
                        {
                            // A non-numeric reference only logs a warning; the branch code stays
                            // unset while the external reference is still written below.
                            logger.warn("Unable to format branch nr for branch " + flo.getLinkOid() + " with ref " + ref.trim());
                        }
                    }
                    // The raw, untrimmed reference is written whether or not the branch code could
                    // be formatted.
                    nodeObj.setExternalRef(ref);
                }
                else
                {
                    // Non-branch nodes carry only the external reference, with no branch code.
                    nodeObj.setExternalRef(partyFlo == null ? null : partyFlo.getExternalReference());
                }

                nodeObj.setNodeType(orgType.getType());
                nodeObj.setNodeTypeDesc(orgType.name());
                nodeObj.setValue(partyFlo == null ? "-" : partyFlo.getName());
                // The node's party oid is the role's link oid.
                nodeObj.setPartyOid(flo.getLinkOid());
            }
        }
        searchObj.addStep("4.2 - Done Hierarchy");
    }

    /**
     * Retrieve party role details for intermediary.
     * - Find active party roles where the party is the role player
     * - If the role is a personal assistant role or a partner role, then store details in appropriate section
     *  for intermediary object
     *
     * @param partyRolesObj
     */
    private void getPartyRoles(PartyRolesJXBO partyRolesObj, PartyAgreementObject searchObj) throws DataNotFoundException
    {
        // One query returns both assistant and partner roles in which the party is the role
        // player; each row's type then picks the section it fills.
        List<PartyRoleRolePlayerFLO> paPartyRoles = partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerTypes(searchObj.getPartyOid(), Arrays.asList(PartyRoleType.ISASSISTEDBY.getType(), PartyRoleType.PARTNERTO.getType()), true);

        searchObj.addStep("3.1 - Get party roles");

        // Null or empty results leave both the partner and assistant lists empty.
        if (paPartyRoles != null && !paPartyRoles.isEmpty())
        {
            for (PartyRoleRolePlayerFLO partyRoleContextFLO : paPartyRoles)
            {

                // One extended-name lookup per role, for the role's context party.
                List<PartyExtendedNameAndIDFLO> resultList = partyEntityManager.findPartyExtendedNamesForIds(PartyExtendedNameAndIDFLO.class, Arrays.asList(partyRoleContextFLO.getContextId()));

                // A missing context party aborts the whole request with DataNotFoundException
                // rather than skipping the role.
                if (resultList == null || resultList.size() == 0)
                {
                    throw new DataNotFoundException("Unable to retrieve PA data for party oid " + partyRoleContextFLO.getContextId());
                }

                PartyExtendedNameAndIDFLO partyFlo = resultList.get(0);

                // Partner roles add a PartyRole entry naming the context party and its external
                // reference as the uacf id.
                if (partyRoleContextFLO.getType().longValue() == PartyRoleType.PARTNERTO.getType())
                {

                    PartyRolesJXBO.PartyRole partyRoleObj = new PartyRolesJXBO.PartyRole();
                    partyRolesObj.getPartyRole().add(partyRoleObj);

                    partyRoleObj.setContextPartyName(partyFlo.getName());
                    partyRoleObj.setContextPartyOid(partyFlo.getOid());
                    partyRoleObj.setContextUacfID(partyFlo.getExternalReference());
                    partyRoleObj.setRoleKind(PartyRoleType.PARTNERTO.getType());
                    partyRoleObj.setRoleKindDesc(PartyRoleType.PARTNERTO.getDescription());
                }
                else if (partyRoleContextFLO.getType().longValue() == PartyRoleType.ISASSISTEDBY.getType())
                {
                    // Assistant roles add a PersonalAssistant entry with its own contact and
                    // communication lookups, so each assistant costs two more queries plus address
                    // lookups.
                    searchObj.addStep("3.2 - Add PA (party retrieve)");

                    PartyRolesJXBO.PersonalAssistant personalAssObj = new PartyRolesJXBO.PersonalAssistant();
                    partyRolesObj.getPersonalAssistant().add(personalAssObj);

                    personalAssObj.setName(partyFlo.getName());
                    personalAssObj.setPartyOid(partyFlo.getOid());
                    // A null or blank external reference leaves the assistant's uacf id unset
                    // instead of writing an empty value.
                    if (partyFlo.getExternalReference() != null && partyFlo.getExternalReference().trim().length() > 0)
                    {
                        personalAssObj.setUacfID(partyFlo.getExternalReference());
                    }

                    // business contact details
                    ContactPointJXBO busContactPoint = new ContactPointJXBO();
                    personalAssObj.setBusiness(busContactPoint);
                    // The assistant's own business contact details, looked up by the assistant's
                    // oid, not the searched party's.
                    getBusinessContactDetails(busContactPoint, searchObj, partyFlo.getOid());

                    searchObj.addStep("3.3 - Add PA (address retrieve)");

                    CommunicationJXBO commPrefObj = new CommunicationJXBO();
                    personalAssObj.setCommunication(commPrefObj);
                    // The assistant's own SMS and email preferences, again by the assistant's oid.
                    getCommunicationPreferences(commPrefObj, searchObj, partyFlo.getOid());

                    searchObj.addStep("3.4 - Add PA (communication)");

                }
            }
        }

        searchObj.addStep("3.3 - PartyRoles Done");

    }

    /**
     * Retrieve details of agreements and link to party (intermediary)
     * - find agreement details
     *
     * - find linked parties to agreements
     *
     * @param agreementsObj
     * @param searchObj
     */
    private void getAgreementDetails(AgreementsJXBO agreementsObj, PartyAgreementObject searchObj)
    {
        // Fetches extended detail for all agreements in one query, drops pre-activation statuses,
        // and writes a summary for each remaining agreement; only agreements chosen by the
        // detailed-mode rules below also get home node, manager, sales category, properties and
        // agreement roles.
        DateUtil dateUtil = DateUtil.getInstance();
        // One batch query for the whole agreement list built by findPartyAndAgreement.
        List<AgreementExtendedDetailFLO> tmp = agreementEntityManager.findAgreementsExtendedDetail(searchObj.getAgmlist(), AgreementExtendedDetailFLO.class);
        List<AgreementExtendedDetailFLO> agmtDetail = new ArrayList<AgreementExtendedDetailFLO>();

        for (AgreementExtendedDetailFLO f : tmp)
        {
            // Each status code is mapped to its request status type; agreements whose type is in
            // the pre-activation set are logged and left out entirely.
            if (IGNORE_AGREEMENT_STATUS_SET.contains(AgreementStatusType.getRequestStatusTypeForSpecId(f.getStatusCode())))
            {
                logger.warn("Ignore status for agreement " + f.getAgreementNumber() + " and status " + f.getStatus());
            }
            else
            {
                agmtDetail.add(f);
            }

        }

        searchObj.addStep("2.1 - Get Simple Agreement Data");

        for (AgreementExtendedDetailFLO agmFlo : agmtDetail)
        {

            // Each remaining agreement is attached before any filtering, so agreements skipped by
            // the checks below still appear with their summary fields.
            AgreementsJXBO.Agreement agreementObj = new AgreementsJXBO.Agreement();
            agreementsObj.getAgreement().add(agreementObj);

            agreementObj.setAgreementNr(agmFlo.getAgreementNumber());

            // The numeric kind is decoded once and reused for the description, the FSP mapping and
            // the addendum check.
            AgreementKindType agmKindType = AgreementKindType.getAgreementKindType(agmFlo.getKind().intValue());
            agreementObj.setAgreementKind(agmFlo.getKind());
            agreementObj.setAgreementKindDesc(agmKindType.getDescription());

            //AgreementProperty.CONSULTANT_CODE ConsCode
            agreementObj.setConsultantCode("" + agmFlo.getConsCode());

            // agreement start date
            agreementObj.setStartDate(dateUtil.toXMLGregorianCalender(agmFlo.getStartDate()));

            // The FSP number comes from the kind's licence mapping when that mapping has a licence
            // number; otherwise it is looked up per agreement.
            LibertyFAISLicenseMapping faisLicenceType = agmKindType.getFaisLicence();

            if (faisLicenceType != null && faisLicenceType.getLicenceNumber() != null)
            {
                agreementObj.setFspNumber(Long.parseLong(faisLicenceType.getLicenceNumber()));
            }
            else
            {
                // retrieve fsp number from agreement
                String nr = partyEntityManager.getFSPLicenceNumber((agmFlo.getBelongsToAgmNr() == null || agmFlo.getBelongsToAgmNr() == 0L) ? agmFlo.getAgreementNumber() : agmFlo.getBelongsToAgmNr());
                // The lookup uses the belongs-to agreement when it is set and non-zero, otherwise
                // this agreement; a null or non-numeric result raises NumberFormatException, which
                // is caught, logged, and leaves the FSP number unset.
                try
                {
                    agreementObj.setFspNumber(Long.parseLong(nr));
                }
                catch (NumberFormatException e)
                {
                    logger.error(agmFlo.getAgreementNumber() + " Unable to retrieve FSP nr, not a number, got '" + nr + "'");
                }
            }

            agreementObj.setStatus(agmFlo.getStatus());

            // Status, status date, reason and reason date are copied as summary fields for every
            // agreement.
            agreementObj.setStatusDate(dateUtil.toXMLGregorianCalender(agmFlo.getStatusStartDate()));

            agreementObj.setStatusReason(agmFlo.getStatusReason());

            agreementObj.setStatusReasonDate(dateUtil.toXMLGregorianCalender(agmFlo.getStatusReasonStartDate()));

            // check terminated agreements
            if (searchObj.isDetailedAgm() && agmFlo.getStatus().equalsIgnoreCase("Terminated")
                    && (searchObj.getSearchedAgreementNr() != null) && !searchObj.getSearchedAgreementNr().equals(agmFlo.getAgreementNumber()))
            {
                // In detailed mode a terminated agreement other than the searched one keeps only
                // its summary; when no agreement was searched the condition fails, so terminated
                // agreements of a party search get full detail.
                logger.info(agmFlo.getAgreementNumber() + " Exclude terminated agreement for detailed Agm");
                continue;
            }
            // Outside detailed mode only the searched agreement gets full detail; a party search
            // has no searched agreement, so all its agreements stay summary-only.
            if (!searchObj.isDetailedAgm() && (searchObj.getSearchedAgreementNr() == null || !searchObj.getSearchedAgreementNr().equals(agmFlo.getAgreementNumber())))
            {
                continue;
            }

            // Looks up the home node of the agreement's home party together with that node's
            // parent.
            HomeAndParentNodeFLO homeFlo = partyEntityManager.getHomeAndParentNodeForHomePartyOid(agmFlo.getHasHomePartyOid());

            OrganisationType nodeType = OrganisationType.getOrganisationType(homeFlo.getHomeType());

            // The manager is searched on the home node when it is a branch, otherwise on its
            // parent node.
            PartyExtendedNameAndIDFLO findBranchManagerName = partyEntityManager.findBranchManagerExtendedName(PartyExtendedNameAndIDFLO.class, OrganisationType.BRANCH == nodeType ? homeFlo.getHomePartyOid() : homeFlo.getParentPartyOid());

            AgreementsJXBO.Agreement.HasHome hasHome = new AgreementsJXBO.Agreement.HasHome();
            agreementObj.setHasHome(hasHome);

            // With no manager found the HasHome element carries only its node.
            if (findBranchManagerName != null)
            {
                AgreementsJXBO.Agreement.HasHome.Manager manager = new AgreementsJXBO.Agreement.HasHome.Manager();
                hasHome.setManager(manager);

                manager.setName(findBranchManagerName.getFirstName());
                manager.setPartyOid(findBranchManagerName.getOid());
                manager.setSurname(findBranchManagerName.getLastName());
                manager.setUacfID(findBranchManagerName.getExternalReference());
            }

            AgreementsJXBO.Agreement.HasHome.Node node = new AgreementsJXBO.Agreement.HasHome.Node();
            hasHome.setNode(node);

            // For a branch home, the branch code is the home's own reference; for other node types
            // the home reference becomes the external reference and the parent's reference becomes
            // the branch code.
            if (nodeType == OrganisationType.BRANCH)
            {
                // the home node is the branch itself
                node.setBranchCode(homeFlo.getHomeExternalReference());
            }
            else
            {
                node.setExternalReference(homeFlo.getHomeExternalReference());
                node.setBranchCode(homeFlo.getParentExternalReference());
            }

            node.setNodeName(homeFlo.getHomeName());
            node.setNodeType(nodeType.getType());
            node.setNodeTypeDesc(nodeType.name());
            node.setPartyOid(homeFlo.getHomePartyOid());

            // Times only the sales category lookup and matching, and the result is reported inside
            // the step text below.
            long time = System.currentTimeMillis();
            List<SalesCategoriesMapEntity> salesCatList = salesCategoryEntityManager.getSalesCategoryScreensMapping(agmFlo.getSalesCategory(), agmFlo.getKind().intValue());
            SalesCategoriesMapEntity salesCategoryMapEntity = null;

            // Takes the first mapping whose category matches case-insensitively and whose party
            // type fits the organisation flag; for an organisation with mappings for "Person" then
            // "Organisation", the second is picked.
            for (SalesCategoriesMapEntity salesCatE : salesCatList)
            {
                if (salesCatE.getSalesCategory().equalsIgnoreCase(agmFlo.getSalesCategory())
                        && ((salesCatE.getPartyType().equalsIgnoreCase("Person") && !searchObj.isOrganisation()) || (salesCatE.getPartyType().equalsIgnoreCase("Organisation") && searchObj.isOrganisation())))
                {
                    salesCategoryMapEntity = salesCatE;
                    break;
                }
            }
            time = System.currentTimeMillis() - time;

            AgreementsJXBO.Agreement.SalesCategory salesCategory = new AgreementsJXBO.Agreement.SalesCategory();

            // Division, division reference and id are filled only from a matched mapping;
            // otherwise a warning is logged and they stay unset.
            if (salesCategoryMapEntity != null)
            {
                salesCategory.setDivision(salesCategoryMapEntity.getDivision());
                salesCategory.setDivisionRef(salesCategoryMapEntity.getDivisionExtReference());
                salesCategory.setId(salesCategoryMapEntity.getSalesCategoryId());
            }
            else
            {
                logger.warn("Unable to retrieve SalesCategory Info for " + agmFlo.getAgreementNumber() + "  isOrganisation =" + searchObj.isOrganisation + " salesCat = " + agmFlo.getSalesCategory() + "   kind " + agmFlo.getKind());
            }

            // The raw sales category value is always written, with or without a matching mapping.
            salesCategory.setValue(agmFlo.getSalesCategory());
            agreementObj.setSalesCategory(salesCategory);

            AgreementsJXBO.Agreement.Properties properties = new AgreementsJXBO.Agreement.Properties();
            agreementObj.setProperties(properties);

            // The addendum property is written only for kinds in corpAddendumSet.
            if (corpAddendumSet.contains(agmKindType))
            {
                // A stored value of exactly 1 means signed; null or any other value gives false.
                boolean addendum = (agmFlo.getAddendum() != null && agmFlo.getAddendum().intValue() == 1);

                // When the agreement belongs to another, the parent's addendum flag replaces its
                // own, so an own flag of 1 with a null parent flag ends as false.
                if (agmFlo.getBelongsToAgmNr() != null)
                {
                    addendum = (agmFlo.getBelongsToAddendum() != null && agmFlo.getBelongsToAddendum().intValue() == 1);
                }
                properties.setAddendumSigned(addendum);
            }

            // Tenure is written only when manpower is present; LIMRA tenure is copied as is.
            if (agmFlo.getManpower() != null)
            {
                properties.setLibertyTenure(agmFlo.getManpower().longValue());
            }

            properties.setLimraTenure(agmFlo.getLimraTenure());

            searchObj.addStep("2.1.1 - Get Detailed Agreement Data  (including SalesCat " + time + "ms)");

            // The roles section is built only when the agreement has a belongs-to or managed-by
            // agreement number.
            if (agmFlo.getBelongsToAgmNr() != null || agmFlo.getManagedByAgmNr() != null)
            {
                AgreementsJXBO.Agreement.AgreementRoles agreementRolesObj = new AgreementsJXBO.Agreement.AgreementRoles();
                agreementObj.setAgreementRoles(agreementRolesObj);

                List<Long> agmSearch = new ArrayList<Long>();
                if (agmFlo.getBelongsToAgmNr() != null)
                {
                    agmSearch.add(agmFlo.getBelongsToAgmNr());
                }
                if (agmFlo.getManagedByAgmNr() != null)
                {
                    agmSearch.add(agmFlo.getManagedByAgmNr());
                }

                // One query resolves party names for both the belongs-to and managed-by agreement
                // numbers.
                List<IPartyNameAgreementFLO> searchResult = partyEntityManager.findPartyNamesForAgreements(agmSearch, PartyNameAgreementFLO.class);

                AgreementsJXBO.Agreement.AgreementRoles.BelongsTo belongsTo = null;
                AgreementsJXBO.Agreement.AgreementRoles.AgmRoles managedBy = null;
                // The first row matching each number wins; later rows for the same number are
                // ignored because belongsTo and managedBy are no longer null.
                for (IPartyNameAgreementFLO flo : searchResult)
                {
                    logger.info("AGMRoles :" + flo.getPartyOid() + " = " + flo.getAgreementNr() + " - " + flo.getName() + " check1=" + (belongsTo == null && agmFlo.getBelongsToAgmNr() != null && agmFlo.getBelongsToAgmNr().equals(flo.getAgreementNr())));

                    // Belongs-to goes into its own element with the party name and oid.
                    if (belongsTo == null && agmFlo.getBelongsToAgmNr() != null && agmFlo.getBelongsToAgmNr().equals(flo.getAgreementNr()))
                    {
                        belongsTo = new AgreementsJXBO.Agreement.AgreementRoles.BelongsTo();
                        belongsTo.setAgreementNr(agmFlo.getBelongsToAgmNr());
                        belongsTo.setPartyName(flo.getName());
                        belongsTo.setPartyOid(flo.getPartyOid());
                        agreementRolesObj.setBelongsTo(belongsTo);
                    }

                    // Managed-by is added to the AgmRoles list with the ISMANAGEDBY kind and
                    // description.
                    if (managedBy == null && agmFlo.getManagedByAgmNr() != null && agmFlo.getManagedByAgmNr().equals(flo.getAgreementNr()))
                    {
                        managedBy = new AgreementsJXBO.Agreement.AgreementRoles.AgmRoles();
                        managedBy.setAgreementNr(agmFlo.getManagedByAgmNr());
                        managedBy.setName(flo.getName());
                        managedBy.setKind(RoleKindType.ISMANAGEDBY.getKind());
                        managedBy.setKindDesc(RoleKindType.ISMANAGEDBY.getDescription());
                        agreementRolesObj.getAgmRoles().add(managedBy);
                    }

                }
            }
        }

        searchObj.addStep("2.2 - Finalise Agreement");
    }

    /**
     * Retrieve party details
     * - Name, initials etc
     */
    private void getPartyDetails(PartyJXBO partyObj, PartyAgreementObject searchObj) throws DataNotFoundException
    {

    	// Retrieves the party through PartyManager, converts it to a DTO and fills person or
    	// organisation fields, then business contacts, communication preferences and
    	// registrations; it throws DataNotFoundException when no DTO was produced.
    	PartyVO partyVOWithRegDetails = null;
        PartyDTO partyDto = null;

        try
        {
            // Builds the object reference for the party from the resolved party oid.
            ObjectReference obj = new ObjectReference();
            obj.setComponentOid(1L);
            obj.setObjectOid(searchObj.getPartyOid());
            
            // Created fresh for each request; RemoteException and CreateException are caught by
            // the outer handlers.
            PartyManager partyManager = partyManagerHome.create();
            
            try {
            	System.currentTimeMillis();
            	new StringBuilder();
            	partyVOWithRegDetails = partyManager.getParty(new ApplicationContext(), obj, (short) 3);

            	searchObj.addStep("1.1 (vo) - Get party Data");
            	// The DTO subtype returned here selects the person, employee or organisation
            	// branches below.
            	partyDto = partyConverter.convertPartyVOToPartyDTO(partyVOWithRegDetails);
            	
            } catch(InvalidPartyRegException ipre){
            	// An InvalidPartyRegException is logged only at debug and leaves partyDto null;
            	// the method then throws DataNotFoundException after the contact lookups.
            	logger.debug("Unable to find party for object oid = " + searchObj.getPartyOid());
            	
            }catch(Exception e){logger.error("Unable to retrieve party for object oid = " + searchObj.getPartyOid(), e); throw new RuntimeException(e);}
            
            // Recorded even when retrieval failed with InvalidPartyRegException.
            searchObj.addStep("1.1 (convert) - Get party Data");            
            
        }
        catch (RemoteException e)
        {
            // Remote and creation failures are rethrown as CommunicationException.
            throw new CommunicationException(e);
        }
        catch (CreateException e)
        {
            throw new CommunicationException(e);
        }

        // Stored on searchObj even when null.
        searchObj.setPartyDto(partyDto);

        DateUtil dateUtil = DateUtil.getInstance();
        if (logger.isDebugEnabled())
        {
            logger.debug("Found party for partyOid " + searchObj.getPartyOid() + "  returnedObj " + (partyDto != null ? partyDto.getClass() : partyDto));
        }
        // Person parties fill the Person section; an EmployeeDTO also gets dates, uacf id and job
        // title.
        if (partyDto instanceof PersonDTO)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("PersonDTO");
            }

            PersonDTO personDto = (PersonDTO) partyDto;

            partyObj.setType(personDto.getTypeOID());
            partyObj.setTypeDesc(personDto.getTypeDescription());
            partyObj.setPartyOid(personDto.getOid());

            PartyJXBO.Person personObj = new PartyJXBO.Person();
            partyObj.setPerson(personObj);

            personObj.setInitials(personDto.getInitials());
            // A null known-as name is written as an empty string instead of null.
            personObj.setKnownAsName(personDto.getKnowAsName() == null ? "" : personDto.getKnowAsName()); // WSRULE: Added to cater for blank knownas names
            personObj.setMiddleName(personDto.getMiddleName());

            if (personDto.getTitle() != null)
            {
                personObj.setPrefixTitles(personDto.getTitle().getName());
            }

            personObj.setFirstName(personDto.getFirstName());
            // A null surname is written as an empty string instead of null.
            personObj.setLastName(personDto.getSurname() == null ? "" : personDto.getSurname());// WSRULE: Added to cater for blank surnames
            personObj.setMaidenName(personDto.getMaidenName());

            personObj.setBirthDate(dateUtil.toXMLGregorianCalender(personDto.getDateOfBirth()));

            if (personDto.getGender() != null)
            {
                personObj.setGender(personDto.getGender().getName());
            }

            // Marital status is written as null when absent, while gender and ethnicity are
            // skipped instead.
            personObj.setMaritalStatus(personDto.getMaritalStatus() == null ? null : personDto.getMaritalStatus().getName());

            if (personDto.getRace() != null)
            {
                personObj.setEthnicity(personDto.getRace().getName());
            }

            personObj.setUPN(personDto.getUPN());

            // Uses the known-as name when non-empty, else the first name, else ""; title "Dr",
            // known-as "", first "Sam", last "Lee" gives "Dr Sam" and then "Dr Sam Lee".
            String nameStr = (personObj.getKnownAsName() == null || personObj.getKnownAsName().length() == 0) ? (personObj.getFirstName() == null ? "" : personObj.getFirstName()) : personObj.getKnownAsName();
            String str = (personObj.getPrefixTitles() == null ? "" : personObj.getPrefixTitles()) + " " + nameStr;

            // Trimming here drops the leading space when there is no title, so first "Sam", last
            // "Lee" gives "Sam Lee".
            str = str.trim();
            str += " " + (personObj.getLastName() == null ? "" : personObj.getLastName());
            // The final trim removes the trailing space when the surname is empty.
            personObj.setBusinessCardName(str.trim());

            if (personDto.getNationality() != null)
            {
                personObj.setNationalityCode(personDto.getNationality().getSarsCode());
            }

            // Only employees carry contracted date, industry start date, uacf id and job title.
            if (personDto instanceof EmployeeDTO)
            {
                EmployeeDTO employeeDto = (EmployeeDTO) personDto;

                // contracted date
                personObj.setContractedDate((employeeDto.getContractedDate() == null ? null : dateUtil.toXMLGregorianCalender(employeeDto.getContractedDate())));

                // industry start date
                personObj.setIndustryStartDate((employeeDto.getIndustryStartDate() == null ? null : dateUtil.toXMLGregorianCalender(employeeDto.getIndustryStartDate())));

                // The employee's security id is written as the uacf id.
                personObj.setUacfID(employeeDto.getSecurityId());

                // Job title details are added only when a job title exists; the start date comes
                // from the job start date.
                if (employeeDto.getJobTitle() != null)
                {
                    PartyJXBO.Person.JobTitles jobTitleObj = new PartyJXBO.Person.JobTitles();

                    jobTitleObj.setStartDate(dateUtil.toXMLGregorianCalender(employeeDto.getJobStartDate()));
                    jobTitleObj.setValue(employeeDto.getJobTitle().getName());
                    jobTitleObj.setOid(employeeDto.getJobTitle().getKeyInt());

                    personObj.setJobTitles(jobTitleObj);
                }
            }

            searchObj.addStep("1.1.1 - Fill party obj");
        }

        // Stays null for persons; the registration loop may create one, but only the organisation
        // branch attaches it to the response.
        PartyJXBO.Organisation.RegistrationNr companyRegNr = null;

        if (partyDto instanceof OrganisationDTO)
        {

            // Setting the flag here is what makes the role steps skip their person-only queries
            // and makes sales category matching use organisation mappings.
            searchObj.setOrganisation(true);
            
            if (logger.isDebugEnabled())
            {
                logger.debug("OrganisationDTO");
            }

            OrganisationDTO orgDto = (OrganisationDTO) partyDto;

            partyObj.setType(orgDto.getTypeOID());
            partyObj.setTypeDesc(orgDto.getTypeDescription());
            partyObj.setPartyOid(orgDto.getOid());

            PartyJXBO.Organisation orgObj = new PartyJXBO.Organisation();
            partyObj.setOrganisation(orgObj);

            orgObj.setName(orgDto.getBusinessName());
            // The legal form name is used as the suffix when present, otherwise null.
            orgObj.setSuffix(orgDto.getLegalForm() != null ? orgDto.getLegalForm().getName() : null);

            logger.info("Reg Dates:" + orgDto.getRegistrationNumber() +orgDto.getRegDateFrom() + " - " +orgDto.getRegDateTo() );

            // Attached empty here; its value and dates are filled from the company registration
            // row below.
            companyRegNr = new PartyJXBO.Organisation.RegistrationNr();
            orgObj.setRegistrationNr(companyRegNr);
        }

        // business contact details
        PartyJXBO.ContactPoints contactPointsObj = new PartyJXBO.ContactPoints();
        partyObj.setContactPoints(contactPointsObj);

        // get party contact points
        ContactPointJXBO contactObj = new ContactPointJXBO();
        contactPointsObj.setBusiness(contactObj);
        // Contact details for the searched party itself.
        getBusinessContactDetails(contactObj, searchObj, searchObj.getPartyOid());

        searchObj.addStep("1.1.2 - Fill Party contact points");

        // communication channels
        CommunicationJXBO ptyCommObj = new CommunicationJXBO();
        partyObj.setCommunication(ptyCommObj);
        // SMS and email opt-ins for the searched party.
        getCommunicationPreferences(ptyCommObj, searchObj, searchObj.getPartyOid());

        searchObj.addStep("1.1.3 - Fill Party comm preferences");

        // registrations

        if(partyDto instanceof PersonDTO){
	        // Logs the person's identification number; nothing is written to the response here.
	        logger.info("PartyReg : ID " +((PersonDTO)partyDto).getIdentificationNumber() );
        } else if (partyDto == null) {
        	// A null DTO ends the request here, after contact details and preferences were already
        	// queried for the party oid.
        	throw new DataNotFoundException("Party not found for party oid " + searchObj.getPartyOid());
        } else {
        	logger.info("PartyReg : NOT  A PERSON " +partyDto.getClass());
        }

        // One query returns ID, passport, VAT and company registration rows; each row's type
        // decides which field it fills.
        List<PartyRegistrationsForAgreementNrFLO> registrationList =
                partyEntityManager.findPartyRegistrationsForParty(PartyRegistrationsForAgreementNrFLO.class,
                        searchObj.getPartyOid(),
                        new long[]{PartyRegistrationType.ID_NUMBER.getType(),
                                PartyRegistrationType.PASSPORT.getType(),
                                PartyRegistrationType.VAT.getType(),
                                PartyRegistrationType.COMPANY_REGISTRATION.getType()
                        });

        PartyRegistrationsJXBO registrationsJxbo = new PartyRegistrationsJXBO();
        partyObj.setRegistrations(registrationsJxbo);

        // Each matching row replaces any earlier one of the same type, so the last returned row
        // wins.
        for (PartyRegistrationsForAgreementNrFLO flo : registrationList)
        {
            // The ID value must parse as a number; a non-numeric value logs a warning and leaves
            // the ID unset.
            if (flo.getSType() == PartyRegistrationType.ID_NUMBER.getType())
            {

                PartyRegistrationsJXBO.ID id = new PartyRegistrationsJXBO.ID();
                id.setType(flo.getSType());

                try
                {
                    id.setValue(Long.parseLong(flo.getAqc()));
                    registrationsJxbo.setID(id);

                }
                catch (NumberFormatException e)
                {
                    logger.warn("Unable to set ID nr for partyOid=" + searchObj.getPartyOid() + " as value is not a number '" + flo.getAqc() + "'");
                }

            }
            else if (flo.getSType() == PartyRegistrationType.PASSPORT.getType())
            {
                // Passport values are kept as text, so any format is accepted.
                PartyRegistrationsJXBO.Passport pass = new PartyRegistrationsJXBO.Passport();
                pass.setType(flo.getSType());
                pass.setValue(flo.getAqc());
                registrationsJxbo.setPassport(pass);
            }
            else if (flo.getSType() == PartyRegistrationType.VAT.getType())
            {
                // The VAT value must parse as a number; a non-numeric value logs a warning and
                // leaves VAT unset.
                PartyRegistrationsJXBO.Vat vat = new PartyRegistrationsJXBO.Vat();
                vat.setType(flo.getSType());

                try
                {
                    vat.setValue(Long.parseLong(flo.getAqc()));
                    registrationsJxbo.setVat(vat);
                }
                catch (NumberFormatException e)
                {
                    logger.warn("Unable to set VAT nr for partyOid=" + searchObj.getPartyOid() + " as value is not a number '" + flo.getAqc() + "'");
                }

            }
            else if (flo.getSType() == PartyRegistrationType.COMPANY_REGISTRATION.getType())
            {
                // fill the registration already attached to the organisation
                if (companyRegNr == null)
                {
                    // Created only when the party is not an organisation, and then attached
                    // nowhere in the response.
                    companyRegNr = new PartyJXBO.Organisation.RegistrationNr();
                }
                // The registration value is kept as text.
                companyRegNr.setValue(flo.getAqc());

                if (flo.getStartDate() != null)
                {
                    // From and to dates are written only when present, so an open-ended
                    // registration has no end date.
                    companyRegNr.setDateFrom(dateUtil.toXMLGregorianCalender(flo.getStartDate()));
                }
                if (flo.getEndDate() != null)
                {
                    companyRegNr.setDateTo(dateUtil.toXMLGregorianCalender(flo.getEndDate()));
                }
            }
        }

        searchObj.addStep("1.1.4 - Party Registrations");


    }

    /**
     * Retrieve party opt in details
     */
    protected void getCommunicationPreferences(CommunicationJXBO commObj, PartyAgreementObject searchObj, Long partyOid)
    {
        // Finds active roles where the party plays any role type returned by
        // BusinessProcessType.getAllLinkedPartyTypes; the presence of such a role is what marks an
        // opt-in.
        List<PartyRoleRolePlayerFLO> comPref =
                partyEntityManager.findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerTypes(partyOid, BusinessProcessType.getAllLinkedPartyTypes(), true);

        logger.info("Returned party roles for partyOid " + partyOid + " count is " + comPref.size());

        // Rows are keyed by context type; when two rows share a type the later one overwrites the
        // earlier.
        Map<Long, PartyRoleRolePlayerFLO> commprefMap = new HashMap<Long, PartyRoleRolePlayerFLO>();
        for (PartyRoleRolePlayerFLO flo : comPref)
        {
            commprefMap.put(flo.getContextType(), flo);
        }

        // Writes two Process entries per business process type, SMS then Email, so three process
        // types give six entries.
        for (BusinessProcessType processType : BusinessProcessType.values())
        {

            PartyRoleType roleType = processType.getSmsType();
            // sms preferences


            CommunicationJXBO.Process processObj = new CommunicationJXBO.Process();
            commObj.getProcess().add(processObj);

            processObj.setType(processType.getProcess());
            processObj.setContactPoint("SMS");

            // Opted in exactly when a role of the process's SMS role type exists; absence, not a
            // stored flag, means opted out.
            PartyRoleRolePlayerFLO flo = commprefMap.get(roleType.getType());

            boolean val = (flo != null);
            processObj.setOptedIn(val);

            // email preferences
            roleType = processType.getEmailType();
            processObj = new CommunicationJXBO.Process();
            commObj.getProcess().add(processObj);

            processObj.setType(processType.getProcess());
            processObj.setContactPoint("Email");

            // Same test for email, using the process's email role type.
            flo = commprefMap.get(roleType.getType());
            val = (flo != null);
            processObj.setOptedIn(val);
        }
    }
    
    /**
     * Fills email, fax, cell and telephone from business-usage electronic contacts, then the
     * business postal and physical addresses; rows of the same kind overwrite earlier ones, so the
     * last row wins.
     */
    protected void getBusinessContactDetails(ContactPointJXBO contactObj, PartyAgreementObject searchObj, Long partyOid)
    {
    	List<ContactDetailsElectronicFLO> contactList = 
    		partyEntityManager.findElectronicContactDetails(
    				partyOid.longValue(), 
    				UsageType.BUSINESS.getTypeID());
    	
    	// A null list logs an error and returns at once, so neither address lookup is made either.
    	if (contactList == null) {
    		logger.error("Issue retrieving contact details for party " + partyOid + ".  Null return indicates an issue.");
    		return;
    	}
    	
        // An email needs both the contact point type and the electronic type to be email; other
        // combinations are passed over.
        for (ContactDetailsElectronicFLO flo : contactList)
        {
            // get email first
            if (ContactDetailType.EMAIL_ADDRESS.getTypeID() == flo.getContactPointType().longValue() &&
                    ElectronicType.EMAIL_ADDRESS.getTypeID() == flo.getElectronicType())
            {
				ContactPointJXBO.Email emailObj = new ContactPointJXBO.Email();
				contactObj.setEmail(emailObj);
				emailObj.setAddress(flo.getEmailAddress());
				
            }else if (ContactDetailType.TELEPHONE_NUMBER.getTypeID() == flo.getContactPointType().longValue()){
            	
	            // Telephone contact points split by electronic type into fax or voice numbers.
	            if (ElectronicType.FAX.getTypeID() == flo.getElectronicType())            	
	            {        		
        			ContactPointJXBO.FaxNumber faxObj = new ContactPointJXBO.FaxNumber();
        			contactObj.setFaxNumber(faxObj);
        			
        			faxObj.setAreaCode(flo.getAreaCode());
        			faxObj.setLocalNumber(flo.getLocalNumber());
	            }
	            
	            else if (ElectronicType.TELEPHONE.getTypeID() == flo.getElectronicType()) {
	            	// A null mobile flag means landline; otherwise the flag is compared with
	            	// MOBILE to pick cell.
	            	Boolean isCell = flo.getMobile() == null ? false : (flo.getMobile().equals(MOBILE));
	     
		            if (isCell)	{
		            	// Handle cell
		            	ContactPointJXBO.CellNumber cellObj = new ContactPointJXBO.CellNumber();
		            	cellObj.setAreaCode(flo.getAreaCode());
		    			cellObj.setLocalNumber(flo.getLocalNumber());
		            	contactObj.setCellNumber(cellObj);
		            	
		            }
		            else {
		            	// Handle telephone
	        			ContactPointJXBO.Telephone telObj = new ContactPointJXBO.Telephone();
	        			contactObj.setTelephone(telObj);	        			
	        			telObj.setAreaCode(flo.getAreaCode());
	        			telObj.setLocalNumber(flo.getLocalNumber());
		            }
            	}
            } // End telephone check
        } // End of contact list iteration

        // The postal address is fetched through findPhysicalAddress with the postal address code
        // as its address type.
        ContactDetailsAddressFLO postalAddress =
                partyEntityManager.findPhysicalAddress(partyOid,
                        UsageType.BUSINESS.getTypeID(),
                        POSTAL_ADDRESS_CODE);

        // A null address leaves the postal element out.
        if (postalAddress != null)
        {
            ContactPointJXBO.PostalAddress paddressObj = new ContactPointJXBO.PostalAddress();
            contactObj.setPostalAddress(paddressObj);

            // Postal addresses carry box number, city, suburb and postal code only.
            paddressObj.setBoxNumber(postalAddress.getBoxNumber());
            paddressObj.setCity(postalAddress.getCity());
            paddressObj.setSuburb(postalAddress.getSubRegion());
            paddressObj.setPostalCode(postalAddress.getPostalCode());
        }

        ContactDetailsAddressFLO physicalAddress =
                partyEntityManager.findPhysicalAddress(partyOid,
                        UsageType.BUSINESS.getTypeID(),
                        PHYSICAL_ADDRESS_CODE);

        // A null address leaves the physical element out.
        if (physicalAddress != null)
        {
            ContactPointJXBO.PhysicalAddress physaddressObj = new ContactPointJXBO.PhysicalAddress();
            contactObj.setPhysicalAddress(physaddressObj);

            // The street value is written to both addressline and street.
            physaddressObj.setAddressline(physicalAddress.getStreet());
            physaddressObj.setBuildingName(physicalAddress.getBuildingName());
            physaddressObj.setCity(physicalAddress.getCity());
            physaddressObj.setCountryCode(physicalAddress.getCountryCode());
            physaddressObj.setFloorNumber(physicalAddress.getFloorNumber());
            physaddressObj.setHouseNumber(physicalAddress.getHouseNumber());
            physaddressObj.setPostalCode(physicalAddress.getPostalCode());
            physaddressObj.setRegion(physicalAddress.getRegion());
            physaddressObj.setStreet(physicalAddress.getStreet());
            physaddressObj.setSuburb(physicalAddress.getSubRegion());
            physaddressObj.setUnitNumber(physicalAddress.getUnitNumber());
        }
    }

    /**
     * Validates the request, resolves a party oid and agreement list for the search type, finds
     * the party through an agreement's intermediary role when only agreements were found, then
     * reloads all agreements linked to that party; it throws DataNotFoundException when no party
     * results.
     */
    public PartyAgreementObject findPartyAndAgreement(RequestJXBO requestJxbo, WebServiceMessagesEntity auditEntity) throws DataNotFoundException, ValidationException
    {
        //setting up root variables to be assigned depending on search criteria
        ServiceSearchType searchType = ServiceSearchType.findSearchType(requestJxbo.getType().name());

        // The id is trimmed, so an id of only spaces fails the required check below.
        String searchId = requestJxbo == null ? "" : requestJxbo.getId().trim();

        // An unknown search type name is a ValidationException.
        if (searchType == null)
        {
            throw new ValidationException("Search Type passed '" + requestJxbo.getType().name() + "' is not valid.");
        }

        // check what the search value is
        if (searchId == null || searchId.length() == 0)
        {
            // An empty or missing id is a ValidationException.
            throw new ValidationException("Search ID is required, no value passed.");
        }

        PartyAgreementObject searchObj = new PartyAgreementObject();
        searchObj.setSearchType(searchType);
        searchObj.setSearchId(searchId);

        // Detailed mode stays off when RetrieveDetail or DetailedAgm is missing.
        if (requestJxbo.getRetrieveDetail() != null && requestJxbo.getRetrieveDetail().getDetailedAgm() != null)
        {
            searchObj.setDetailedAgm(requestJxbo.getRetrieveDetail().getDetailedAgm().trim().equalsIgnoreCase("Y"));
        }

        long agreementPartyRoleOid = 0L;

        // These 2 variables are the search criteria trying to be found against...
        Long partyOid = null;
        // Assigned only by the agreement-code and SRS id branches; party searches leave it null.
        Long selectedAgreementNr = null;

        List<Long> agmlist = new ArrayList<Long>();

        // Party searches (uacf id, party oid, ID, passport, UPN) set the party oid directly; their
        // agreement list is reloaded again once the party is known.
        if (searchType.equals(ServiceSearchType.UACFID))
        {
            PartyNameAndIDFLO partyNameFLO = partyEntityManager.findPartyUsingUacfId("" + searchId);

            // An unknown uacf id ends the search with DataNotFoundException.
            if (partyNameFLO == null)
            {
                throw new DataNotFoundException("Party not found for " + searchType.toString() + ": " + searchId);
            }

            partyOid = partyNameFLO.getOid();

            // find all linked agreements to party.
            agmlist = partyEntityManager.findAllAgreementsLinkedToParty(partyNameFLO.getOid());
        }
        else if (searchType == ServiceSearchType.PARTYOID)
        {
            // A non-numeric id makes Long.parseLong throw NumberFormatException, which surfaces as
            // a runtime error rather than a ValidationException.
            partyOid = Long.parseLong(searchId);

            if (partyOid == null)
            {
                throw new DataNotFoundException("Party not found for " + searchType.toString() + ": " + searchId);
            }

            // find all linked agreements to party.
            agmlist = partyEntityManager.findAllAgreementsLinkedToParty(partyOid);
        }
        else if (searchType == ServiceSearchType.ID)
        {

            // ID numbers are matched as external references of type IDENTITY_CARD.
            partyOid = partyEntityManager.findPartyOIDByExternalRef("" + searchId, IDENTITY_CARD);
            if (partyOid == null)
            {
                throw new DataNotFoundException("Party not found for " + searchType.toString() + ": " + searchId);
            }

            logger.info("Find Party OID By ExternalRef" + partyOid);

            // find all linked agreements to party.
            agmlist = partyEntityManager.findAllAgreementsLinkedToParty(partyOid);
            // A null agreement list for a found party is reported as an invalid ID number.
            if (agmlist == null)
            {
                throw new DataNotFoundException("ID NUMBER invalid " + searchType.toString() + ": " + searchId);
            }

        }
        else if (searchType == ServiceSearchType.PASSPORT)
        {
            // Passport numbers are matched as external references of type PASSPORT.
            partyOid = partyEntityManager.findPartyOIDByExternalRef("" + searchId, PASSPORT);

            if (partyOid == null)
            {
                throw new DataNotFoundException("Party not found for " + searchType.toString() + ": " + searchId);
            }
            agmlist = partyEntityManager.findAllAgreementsLinkedToParty(partyOid);

            if (agmlist == null)
            {
                throw new DataNotFoundException(" PASSPORT NUMBER invalid " + searchType.toString() + ": " + searchId);

            }

        }
        else if (searchType.equals(ServiceSearchType.UPN))
        {

            logger.info("About to do UPN search with " + searchId);
            // The UPN search works like the uacf search: no match throws DataNotFoundException.
            PartyNameAndIDFLO partyNameFLO = partyEntityManager.findPartyUsingUPN("" + searchId);

            if (partyNameFLO == null)
            {
                logger.info("Nothing found for " + searchId);
                throw new DataNotFoundException("Party not found for " + searchType.toString() + ": " + searchId);
            }
            partyOid = partyNameFLO.getOid();

            // find all linked agreements to party.
            agmlist = partyEntityManager.findAllAgreementsLinkedToParty(partyNameFLO.getOid());
        }
        else if (searchType == ServiceSearchType.PROVIDENTFUNDNUMBER)
        {
            // Agreement-code searches map the code to one agreement, which becomes both the only
            // list entry and the searched agreement; the party is resolved later from that
            // agreement.
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithProvidentFundNumber("" + searchId);

            if (agreementNo == null)
            {
                throw new DataNotFoundException("PROVIDENT FUND NUMBER invalid " + searchType.toString() + ": " + searchId);
            }
            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        } // LCBQuantumCode
        else if (searchType == ServiceSearchType.LCBQUANTUMCODE)
        {
            // Numeric codes are parsed with Long.parseLong, so a non-numeric id throws
            // NumberFormatException instead of a ValidationException.
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithLCBQuantumCode(Long.parseLong(searchId));

            if (agreementNo == null)
            {
                throw new DataNotFoundException("LCB QUANTUM CODE invalid " + searchType.toString() + ": " + searchId);
            }

            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        } // Medscheme Code
        else if (searchType == ServiceSearchType.MEDSCHEMECODE)
        {
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithMedschemeCode(Long.parseLong(searchId));

            if (agreementNo == null)
            {
                throw new DataNotFoundException("MED SCHEME CODE invalid " + searchType.toString() + ": " + searchId);
            }

            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        } // StanLib Unit Trust
        else if (searchType == ServiceSearchType.STANLINKUNITTRUSTCODE)
        {
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithStanlibUnitTrustCode(Long.parseLong(searchId));

            if (agreementNo == null)
            {
                throw new DataNotFoundException("STAN LINK UNIT TRUST CODE invalid " + searchType.toString() + ": " + searchId);
            }

            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        }
        else if (searchType == ServiceSearchType.STANLIBLINKEDBUSINESSCODE)
        {
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithStanlibLinkedBusinessCode(Long.parseLong(searchId));

            if (agreementNo == null)
            {
                throw new DataNotFoundException("STANLIB LINKED BUSINESS CODE invalid " + searchType.toString() + ": " + searchId);
            }
            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        }
        else if (searchType == ServiceSearchType.LIBERTYACTIVECODE)
        {
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithLibertyActiveCode(Long.parseLong(searchId));

            if (agreementNo == null)
            {
                throw new DataNotFoundException("LIBERTY ACTIVE CODE invalid " + searchType.toString() + ": " + searchId);
            }

            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        } // Compass Code
        else if (searchType == ServiceSearchType.COMPASSCODE)
        {
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithCompassCode(Long.parseLong(searchId));

            if (agreementNo == null)
            {
                throw new DataNotFoundException("COMPASS CODE invalid " + searchType.toString() + ": " + searchId);
            }

            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        } // Risk Fund Code
        else if (searchType == ServiceSearchType.RISKFUNDCODE)
        {
            // Text codes are passed unparsed, so any string reaches the lookup.
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithRiskFundCode("" + searchId);

            if (agreementNo == null)
            {
                throw new DataNotFoundException("Risk Fund Code not found" + searchType.toString() + ":" + searchId);
            }

            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        } // StanLib Offshore Unit Trust Code
        else if (searchType == ServiceSearchType.STANLIBOFFSHOREUNITTRUSTCODE)
        {
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithStanlibOffshoreUnitTrustCode("" + searchId);

            if (agreementNo == null)
            {
                throw new DataNotFoundException("Stanlib offshore Unit Trust Code not found" + searchType.toString() + ":" + searchId);
            }

            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        } // Thirteen Digit Consultant Code
        else if (searchType == ServiceSearchType.THIRTEENDIGITCONSULTANTCODE)
        {
            AgreementCodesDTO agreementNo = agreementCodesEntityManager.findAgreementCodesWithConsultantCode(Long.parseLong(searchId));

            if (agreementNo == null)
            {
                throw new DataNotFoundException("Thirteen Digit code invalid " + searchType.toString() + ": " + searchId);
            }
            agmlist.add(agreementNo.getObjectId());

            selectedAgreementNr = agreementNo.getObjectId();

        }
        else if (searchType == ServiceSearchType.SRSID)
        {
            // The SRS id is the agreement number itself; it is not checked against any table here,
            // only through the party role lookup that follows.
            selectedAgreementNr = Long.parseLong(searchId);

            // the searched agreement is the only one initially
            agmlist.add(selectedAgreementNr);

        }

        // now assign to the return values
        searchObj.setAgmlist(agmlist);
        searchObj.setPartyOid(partyOid);

        // Marks the end of the type-specific search in the timing trace.
        searchObj.addStep("0.1 - Party or Agreement Search");

        //occurs only for search types where party was not found but agreements were found.
        if (partyOid == null && agmlist != null && agmlist.size() > 0)
        {
            if (logger.isDebugEnabled())
            {
                logger.debug("Searching for partyOid and additional agreements on partyRole with -  agreementNr=" + agmlist.get(0));
            }

            // Only the first agreement is used to find the active intermediary role that names the
            // party.
            List<PartyRoleContextFLO> partyRoles = partyEntityManager.findActivePartyRolesWithContextRoleType(agmlist.get(0), PartyRoleType.INTERMEDIARY);

            // The first role found supplies the party oid; the loop keeps running but assigns
            // nothing more.
            if (!partyRoles.isEmpty())
            {
                for (PartyRoleContextFLO contextFLO : partyRoles)
                {
                    // found at least 1
                    if (partyOid == null)
                    {
                        partyOid = contextFLO.getLinkOid();
                    }
                }
            }

            searchObj.addStep("0.2 - Find party OID for agreement search");

        }

        //occurs after all other searches to search for any additional agreements linked to party
        if (partyOid != null)
        {
            // Reloads every agreement linked to the party and replaces the list contents, so for
            // SRS id 500 whose intermediary has agreements 500 and 501 the list ends as [500, 501]
            // with 500 searched.
            List<Long> searchList = partyEntityManager.findAllAgreementsLinkedToParty(partyOid);

            if (logger.isDebugEnabled())
            {
                logger.debug("Searching for additional agreements on partyRole with partyOid = " + partyOid + ".  Found agreements " + searchList);
            }

            if (agmlist == null)
            {
                agmlist = new ArrayList<Long>();
                searchObj.setAgmlist(agmlist);
            }
            // Clearing in place keeps the list object already stored on searchObj, so the refilled
            // list is the one later steps read.
            agmlist.clear();
            if (searchList != null)
            {
                agmlist.addAll(searchList);
            }

            searchObj.addStep("0.3 - Additional Agreement Search");

            searchObj.setPartyOid(partyOid);
            // The searched agreement is recorded only now that a party is known; for party
            // searches it stays null.
            searchObj.setSearchedAgreementNr(selectedAgreementNr);

            // The audit record gets the party oid and the searched agreement number, which is null
            // for party searches.
            auditEntity.setPartyOid(partyOid);
            auditEntity.setAgreementNumber(selectedAgreementNr); //This could possibly be null

            if (logger.isDebugEnabled())
            {
                logger.debug("Intermediary Search with id=" + searchId + "  and searchType=" + searchType + "\nFound partyOid=" + partyOid + "  with agreements " + agmlist + "   selectedAgm=" + selectedAgreementNr);
            }
        }
        else
        {
            // Reached when no party could be resolved, for example an agreement code whose
            // agreement has no active intermediary role.
            throw new DataNotFoundException("Unable to find any data for search values " + searchType.toString() + ": " + searchId);
        }

        return searchObj;
    }
}
