/*
 * Builds a HierarchyNodeVO for one party oid. The party is read through a PartyManager made from
 * the injected home; when that read gives null, the highest stored version is read instead. Its
 * createdBy and authorisedBy strings are then rewritten in place from digit-only oids to UACF ids.
 * getHeirarchyNode then gets a RolePlayerManager by JNDI name and fills the run-by,
 * administered-by, supervised-by and compliance-officer lists from roles still in effect, plus a
 * single is-part-of party. Naming, remote and create failures on the managers become
 * CommunicationException, while failed role lookups are logged and leave the matching list empty.
 */
package za.co.garvevan.business.hierarchy.vo;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.FinderException;
import javax.ejb.Stateless;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.process.party.PartyEJBLocal;
import za.co.garvevan.party.process.partymanager.PartyManager;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.process.roleplayer.RolePlayerManager;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;
import za.co.garvevan.party.util.PartyEJBLookupUtils;
import za.co.garvevan.party.vo.ContactPointVO;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.OrganisationVO;
import za.co.garvevan.party.vo.PartyNameVO;
import za.co.garvevan.party.vo.PartyRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.RolePlayerVO;
import za.co.garvevan.srs.type.SRSType;
import za.co.garvevan.srs.util.party.PartyVOAccessor;

/**
 * Stateless bean: it keeps no per-caller data, and both injected references serve every call.
 */
@Stateless
public class HierarchyNodeVOHelper implements IHierarchyNodeVOHelper {
    /**
     * Returned by getUACFIDFromReference when a digit-only reference names no party.
     */
    private static final String UNKNOWN = "UNKNOWN";

    private static Logger logger = Logger.getLogger(HierarchyNodeVOHelper.class.getName());

    /**
     * A new PartyManager is created from this home for each party read.
     */
    @EJB
    PartyManagerHome partyManagerHome;
    /**
     * Used only to turn digit-only references into UACF ids.
     */
    @EJB
    IPartyManagement partyManagement;


    /**
     * A DataNotFoundException from loading the node, or from loading any related party, propagates
     * to the caller, so one missing related party fails the whole node.
     */
    public HierarchyNodeVO getHeirarchyNode(ApplicationContext appContext, long nodeId) throws DataNotFoundException, CommunicationException {
        HierarchyNodeVO ret = new HierarchyNodeVO();

        PartyVO party = getPartyVO(appContext, nodeId);

        // getPartyVO already throws when nothing is found, so null here means the read raised
        // InvalidPartyRegException, which was logged.
        if (party == null) {
            throw new DataNotFoundException();
        }

        ret.setPartyVO(party);

        if (party instanceof OrganisationVO) {
            OrganisationVO org = (OrganisationVO) party;
            // A cost centre id of zero or less leaves the cost centre unset; a failed enum lookup
            // sets it to an empty string instead.
            if (org.getCostCentreID() > 0) {
                try {
                    ret.setCostCenter(((CostCenterDBEnumDTO) DatabaseEnumHelper.getDatabaseEnumUsingKey(CostCenterDBEnumDTO.class, (int) org.getCostCentreID())).getName());
                } catch (Exception e) {
                    ret.setCostCenter("");
                    logger.log(Level.SEVERE, e.getMessage(), e);
                }
            }
        }

        try {
            InitialContext context = new InitialContext();
            RolePlayerManagerHome home = (RolePlayerManagerHome) context.lookup("ejb/za/co/garvevan/party/process/roleplayer/RolePlayerManager");
            // A fresh JNDI lookup and create happen on every call; the manager is shared by the
            // role lookups below.
            RolePlayerManager rolePlayerManager = home.create();


            PartyVOAccessor partyVOAccessor = new PartyVOAccessor(rolePlayerManager, party);


            // A null list means the lookup failed and was logged, which leaves runList empty
            // rather than failing the node.
            List<PartyRoleVO> runBy = getRolePlayersOfType(appContext, rolePlayerManager, party, SRSType.ISRUNBY);
            List<PartyVO> runList = new ArrayList<PartyVO>();
            if (runBy != null) {
                for (PartyRoleVO roleVO : runBy) {
                    if (isRoleEffective(roleVO))
                        runList.add(getPartyVoFromPartyRoleVO(appContext, roleVO));
                }
            }
            ret.setIsRunBy(runList);


            List<PartyRoleVO> adminBy = getRolePlayersOfType(appContext, rolePlayerManager, party, SRSType.ISADMINISTEREDBY);
            List<PartyVO> adminList = new ArrayList<PartyVO>();
            if (adminBy != null) {
                for (PartyRoleVO roleVO : adminBy) {
                    if (isRoleEffective(roleVO))
                        adminList.add(getPartyVoFromPartyRoleVO(appContext, roleVO));
                }
            }
            ret.setIsAdministeredBy(adminList);


            // Each effective role is wrapped with its subtype, turned into text by string
            // concatenation.
            List<PartyRoleVO> isSupervisorOf = getRolePlayersOfType(appContext, rolePlayerManager, party, SRSType.ISSUPERVISEDBY);
            List<SupervisorRoleNodeVO> supervisorList = new ArrayList<SupervisorRoleNodeVO>();
            if (isSupervisorOf != null) {
                for (PartyRoleVO roleVO : isSupervisorOf) {
                    if (isRoleEffective(roleVO)) {
                        PartyVO tempPartyVO = getPartyVoFromPartyRoleVO(appContext, roleVO);
                        SupervisorRoleNodeVO supervisorRoleNodeVO = new SupervisorRoleNodeVO();
                        supervisorRoleNodeVO.setPartyVO(tempPartyVO);
                        supervisorRoleNodeVO.setSubType("" + roleVO.getSubType());
                        supervisorList.add(supervisorRoleNodeVO);
                    }
                }
            }
            ret.setIsSupervisedBy(supervisorList);

            List<PartyRoleVO> isComplienceOfficerOf = getRolePlayersOfType(appContext, rolePlayerManager, party, SRSType.ISCOMPLIENCEOFFICEROF);
            List<PartyVO> complienceList = new ArrayList<PartyVO>();
            if (isComplienceOfficerOf != null) {
                for (PartyRoleVO roleVO : isComplienceOfficerOf) {
                    if (isRoleEffective(roleVO))
                        complienceList.add(getPartyVoFromPartyRoleVO(appContext, roleVO));

                }
            }
            ret.setHasComplienceOfficer(complienceList);


            // Only the first returned role is used, with no effectiveness check; a null role
            // yields a null isPartOf.
            PartyRoleVO isPartOf = getRolePlayerOfType(appContext, rolePlayerManager, party, SRSType.ISPARTOF);

            ret.setIsPartOf(getPartyVoFromPartyRoleVO(appContext, isPartOf));


            return ret;
        } catch (NamingException e) {
            throw new CommunicationException(e);
        } catch (RemoteException e) {
            throw new CommunicationException(e);
        } catch (CreateException e) {
            throw new CommunicationException(e);
        }
    }

    /**
     * A role counts as effective while effectiveTo is null or strictly after now; the start date
     * is not checked. For example, an effectiveTo of yesterday drops the role, while one of
     * tomorrow keeps it.
     */
    private boolean isRoleEffective(RolePlayerVO roleVO) {
        Date today = new java.util.Date();
        return (roleVO != null) &&
                (roleVO.getEffectiveTo() == null || roleVO.getEffectiveTo().after(today));
    }

    /**
     * Treats the role's contextId as the related party oid and loads it with loading option 2; a
     * null role gives null without any lookup.
     */
    private PartyVO getPartyVoFromPartyRoleVO(ApplicationContext appContext, PartyRoleVO partyRoleVO) throws DataNotFoundException, CommunicationException {
        PartyVO ret = null;
        if (partyRoleVO == null)
            return ret;


        ret = getPartyVO(appContext, partyRoleVO.getContextId(), (short) 2);
        return ret;
    }


    /**
     * Any of the three caught exceptions is logged and turned into null, which the callers in this
     * class treat as no roles.
     */
    public List<PartyRoleVO> getRolePlayersOfType(ApplicationContext appContext, RolePlayerManager rolePlayerManager, PartyVO partyVO, long type) {
        try {
            return rolePlayerManager.getRolePlayersOfType(appContext, partyVO.getObjectReference(), type, (short) 2);
        } catch (SystemException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        } catch (InvalidPartyRegException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        } catch (RemoteException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return null;
    }


    /**
     * Returns the first element only when it is a PartyRoleVO, otherwise null. A RemoteException
     * is logged and also gives null.
     */
    public PartyRoleVO getRolePlayerOfType(ApplicationContext appContext, RolePlayerManager rolePlayerManager, PartyVO partyVO, long type) {
        PartyRoleVO ret = null;
        ArrayList<Long> types = new ArrayList<Long>(1);
        // getPartyRole takes a list of types, so the single type is wrapped in a one-element list.
        types.add(new Long(type));
        Collection rolePlayers = null;
        try {
            rolePlayers = rolePlayerManager.getPartyRole(appContext, partyVO.getObjectReference(), types);
        } catch (RemoteException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
            return null;
        }
        Iterator it = rolePlayers.iterator();
        if (it.hasNext()) {
            Object item = it.next();
            if (item instanceof PartyRoleVO) {
                ret = (PartyRoleVO) item;
            }
        }
        return ret;
    }

    /**
     * Public entry point that fixes the loading option at 2.
     */
    public PartyVO getPartyVO(ApplicationContext appContext, long objectOid) throws DataNotFoundException, CommunicationException {
        return getPartyVO(appContext, objectOid, (short) 2);
    }

    /**
     * The reference always carries component oid 1. If the current read gives null, the latest
     * stored version is tried. If that also gives null, DataNotFoundException is thrown. A found
     * party has its user references rewritten before it is returned. An InvalidPartyRegException
     * is logged and returns null.
     */
    private PartyVO getPartyVO(ApplicationContext appContext, long objectOid, short loadingOption) throws DataNotFoundException, CommunicationException {
        PartyVO partyVO = null;
        ObjectReference obj = new ObjectReference();
        obj.setComponentOid(1L);
        obj.setObjectOid(objectOid);

        try {
            PartyManager partyManager = partyManagerHome.create();
            try {
                partyVO = partyManager.getParty(appContext, obj, loadingOption);

                if (partyVO == null)
                    partyVO = getLatestPartyVersion(appContext, objectOid, loadingOption);

                if (partyVO == null)
                    throw new DataNotFoundException("Unable to find party for oid [ " + objectOid + " ]");

                updatePartyReferences(appContext, partyVO);

            } catch (InvalidPartyRegException e) {
                logger.log(Level.SEVERE, "Unable to find party for object oid = " + objectOid, e);
            }
        } catch (RemoteException e) {
            throw new CommunicationException(e);
        } catch (CreateException e) {
            throw new CommunicationException(e);
        }

        return partyVO;
    }

    /**
     * Picks the row with the highest version; on equal versions the first one seen is kept. It is
     * read again in a context of its own, so the caller's context keeps its dates. Any failure
     * while reading it again is logged and gives null.
     */
    private PartyVO getLatestPartyVersion(ApplicationContext appContext, long oid, short loadingOption) throws CommunicationException, DataNotFoundException {
        // A separate context copies only the user id, so the dates set below do not leak into the
        // caller's context.
        ApplicationContext currentContext = new ApplicationContext();
        currentContext.setUserid(appContext.getUserid());
        PartyVO ret = null;
        Collection c = null;
        try {
            // A FinderException is logged and leaves c null, so the method returns null.
            c = getPartyVOList(oid);
        } catch (FinderException e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }
        if (c != null) {
            PartyEJBLocal partyEJBLocal = null;
            for (Object obj : c) {
                if (obj instanceof PartyEJBLocal) {
                    PartyEJBLocal current = (PartyEJBLocal) obj;
                    // For stored versions 3, 5 and 5, the first version-5 entity is kept, because
                    // a later entity replaces it only when its version is strictly greater.
                    if (partyEJBLocal == null || (current != null && current.getVersion() > partyEJBLocal.getVersion()))
                        partyEJBLocal = current;
                }
            }
            if (partyEJBLocal == null)
                return null;
            // position the context just after the latest version was created
            long effectiveTo = partyEJBLocal.getEffectiveTo().getTime() - 500000;
            // 120000 ms is added to both the effective-from time and the creation time. For
            // example, a creation time of 1,000,000 ms gives 1,120,000 ms for both the knowledge
            // date and the system date.
            long effectiveFrom = partyEJBLocal.getEffectiveFrom().getTime() + 120000;
            long creationTime = partyEJBLocal.getCreationTime().getTime() + 120000;
            currentContext.setKnowledgeDate(new Timestamp(creationTime));
            currentContext.setEffectiveDate(new java.util.Date(effectiveFrom));
            currentContext.setSystemDate(new java.util.Date(creationTime));

            TimeDuration duration = new TimeDuration();
            // A 100-year period of interest is set on the new context along with the dates.
            duration.setYears(100);
            currentContext.setPeriodOfInterest(duration);
            try {
                PartyManager partyManager = partyManagerHome.create();
                ObjectReference obj = new ObjectReference();
                obj.setComponentOid(1L);
                obj.setObjectOid(oid);
                System.out.println("Lookup with old context");
                // Any failure in create or getParty is logged, and the method falls through to
                // return null.
                return partyManager.getParty(currentContext, obj, loadingOption);
            } catch (Exception e) {
                logger.log(Level.WARNING, e.getMessage(), e);
            }
        }
        return ret;
    }

    /**
     * The finder is chosen from the stored role-player type. Any other type returns the empty
     * list, which makes getLatestPartyVersion return null.
     */
    private Collection getPartyVOList(long oid) throws FinderException {
        Collection ret = new ArrayList();
        String partyType = PartyEJBLookupUtils.getInstance().getRolePlayerEJBHome().getRolePlayerType(oid);
        if ("PARTY_T".equals(partyType))
            ret = PartyEJBLookupUtils.getInstance().getPartyEJBHome().findByOId(oid);
        else if ("PERSON_T".equals(partyType))
            ret = PartyEJBLookupUtils.getInstance().getPersonEJBHome().findByOId(oid);
        else if ("ORGANISATION_T".equals(partyType))
            ret = PartyEJBLookupUtils.getInstance().getOrganisationEJBHome().findByOId(oid);
        return ret;
    }

    /**
     * Rewrites the references on the party, its default name, each name, each contact point under
     * each contact preference, and each registration. Elements of other types and null elements
     * are skipped.
     */
    private void updatePartyReferences(ApplicationContext appContext, PartyVO partyVO) throws CommunicationException, DataNotFoundException {
        if (partyVO == null)
            return;

        partyVO.setCreatedBy(getUACFIDFromReference(appContext, partyVO.getCreatedBy()));
        partyVO.setAuthorisedBy(getUACFIDFromReference(appContext, partyVO.getAuthorisedBy()));

        if (partyVO.getDefaultPartyNameVO() != null) {
            partyVO.getDefaultPartyNameVO().setAuthorisedBy(getUACFIDFromReference(appContext, partyVO.getDefaultPartyNameVO().getAuthorisedBy()));
            partyVO.getDefaultPartyNameVO().setCreatedBy(getUACFIDFromReference(appContext, partyVO.getDefaultPartyNameVO().getCreatedBy()));
        }

        if (partyVO.getPartyNames() != null) {
            for (Object obj : partyVO.getPartyNames()) {
                if (obj instanceof PartyNameVO) {
                    PartyNameVO partyName = (PartyNameVO) obj;
                    partyName.setAuthorisedBy(getUACFIDFromReference(appContext, partyName.getAuthorisedBy()));
                    partyName.setCreatedBy(getUACFIDFromReference(appContext, partyName.getCreatedBy()));
                }
            }
        }

        if (partyVO.getContactPreferences() != null) {
            for (Object obj : partyVO.getContactPreferences()) {
                if (obj != null && obj instanceof ContactPreferenceVO) {
                    ContactPreferenceVO pref = (ContactPreferenceVO) obj;
                    if (pref.getContactPoints() != null) {
                        for (Object obj1 : pref.getContactPoints()) {
                            if (obj1 != null && obj1 instanceof ContactPointVO) {
                                ContactPointVO cnt = (ContactPointVO) obj1;
                                cnt.setAuthorisedBy(getUACFIDFromReference(appContext, cnt.getAuthorisedBy()));
                                cnt.setCreatedBy(getUACFIDFromReference(appContext, cnt.getCreatedBy()));
                            }

                        }

                    }
                }

            }
        }

        if (partyVO.getPartyregistrations() != null) {
            for (Object obj : partyVO.getPartyregistrations()) {
                if (obj != null && obj instanceof PartyRegistrationVO) {
                    PartyRegistrationVO prvo = (PartyRegistrationVO) obj;
                    prvo.setAuthorisedBy(getUACFIDFromReference(appContext, prvo.getAuthorisedBy()));
                    prvo.setCreatedBy(getUACFIDFromReference(appContext, prvo.getCreatedBy()));
                }
            }
        }
    }


    /**
     * Examples: null gives null; "srsload" in any case is kept; three letters plus four digits,
     * such as "abc1234", is kept. A digit string such as "12345" is looked up as a party oid: a
     * missing party gives UNKNOWN, a party without a UACF id gives "12345", and otherwise the
     * party's UACF id is returned. Any other string comes back unchanged.
     */
    private String getUACFIDFromReference(ApplicationContext appContext, String reference) throws CommunicationException, DataNotFoundException {
        String regex = "[\\p{Alpha}]{3}[\\d]{4}";
        String regexDigitsOnly = "[\\d]+";

        if (reference == null)
            return null;

        if (reference.equalsIgnoreCase("SRSLOAD"))
            return reference;

        if (reference.matches(regex))
            return reference;
        else if (reference.matches(regexDigitsOnly)) {
            try {
                long oid = Long.parseLong(reference);
                ResultPartyDTO party = null;
                try {
                    party = partyManagement.findPartyWithObjectOid(oid);
                } catch (DataNotFoundException e) {
                    logger.warning("Party not found when trying to lookup UACF ID for party OID: " + oid);
                    return UNKNOWN;
                }
                if (party == null || party.getUacfID() == null)
                    return reference;
                else
                    return party.getUacfID();

            } catch (NumberFormatException e) {
                // Digit strings that overflow a long, such as twenty nines, end up here, are
                // logged and are returned unchanged.
                logger.log(Level.WARNING, e.getMessage(), e);
            }
        }

        return reference;
    }

}
