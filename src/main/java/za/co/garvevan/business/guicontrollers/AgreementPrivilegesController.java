/*
 * Builds lists of AgreementPrivilegesDataDTO for a party from its own agreements, the explicit
 * access grants linked to them, and the agreements that report to it, filling each entry with data
 * looked up from agreement, specification and party beans. Each public lookup collects agreement
 * numbers or ExplicitAgreementDTO objects from an injected management bean and then sends every
 * item down one of two paths: populateAgreementPrivilegesDTOWithAgreementData adds the
 * thirteen-digit code, status, specification description and party name, while
 * assembleAgreementPrivilegesDataDTO adds the viewer's party details and the code. Inputs that
 * already are AgreementPrivilegesDataDTO are filled in place, so the caller's objects change.
 * Remote and bean-creation failures become CommunicationException. A missing agreement is fatal
 * (InconsistentDataException) on the populate path but only logged on the assemble path. The last
 * two methods pass straight through to the profile and security beans.
 */
package za.co.garvevan.business.guicontrollers;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;

import net.sf.dozer.util.mapping.DozerBeanMapper;
import net.sf.dozer.util.mapping.MapperIF;

import org.apache.log4j.Logger;

import za.co.garvevan.agreement.client.vo.spec.SpecificationVO;
import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.LogicNotFoundException;
import za.co.garvevan.agreement.common.exceptions.OnlyActualNotFoundException;
import za.co.garvevan.agreement.common.exceptions.SpecNotFoundException;
import za.co.garvevan.agreement.process.AgreementBPO;
import za.co.garvevan.agreement.process.AgreementBPOHome;
import za.co.garvevan.agreement.process.AgreementManagerBPOHome;
import za.co.garvevan.agreement.process.SpecificationManagerBPO;
import za.co.garvevan.agreement.process.SpecificationManagerBPOHome;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.security.ISecurityManagement;
import za.co.garvevan.business.userprofiles.IAgreementPrivilegeManagement;
import za.co.garvevan.business.userprofiles.IProfileManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.userprofiles.ExplicitAgreementDTO;
import za.co.garvevan.dto.userprofiles.ProfileRoleDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.security.InvalidUserIdException;
import za.co.garvevan.party.process.partymanager.PartyManager;
import za.co.garvevan.party.process.partymanager.PartyManagerHome;
import za.co.garvevan.party.process.partyrole.PartyRoleBPOLocalHome;
import za.co.garvevan.party.process.partyrole.PartyRoleManagerHome;
import za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome;

/**
 * Controller for agreement privileges. ExplicitAgreementDTO instances that are not already
 * AgreementPrivilegesDataDTO instances are translated with a DozerBeanMapper.
 */
@Stateless(name="AgreementPrivilegesController")
public class AgreementPrivilegesController implements IAgreementPrivilegesController
{
    /**
     * Named after the runtime class of the bean, so log output is grouped under this controller.
     */
    private Logger logger = Logger.getLogger(getClass());
    /**
     * Static, so one mapper is built when the class loads and is shared by every bean instance and
     * every call.
     */
    private static MapperIF mapper = new DozerBeanMapper();

    @EJB
    AgreementManagerBPOHome agreementManagerBPOHome;

    @EJB
    PartyManagerHome PartyManagerHome;

    @EJB
    RolePlayerManagerHome rolePlayerManagerHome;

    @EJB
    PartyRoleBPOLocalHome partyRoleBPOLocalHome;

    /**
     * Supplies the party name, user id, job title and OID that assembleAgreementPrivilegesDataDTO
     * copies onto each entry.
     */
    @EJB
    IPartyManagement partyManagement;

    /**
     * A new AgreementBPO is created from this home for every agreement that is enriched, not once
     * per call.
     */
    @EJB
    AgreementBPOHome agreementBPOHome;

    @EJB
    SpecificationManagerBPOHome specificationManagerBPOHome;

    @EJB
    PartyManagerHome partyManagerHome;

    @EJB
    PartyRoleManagerHome partyRoleManagerHome;

    /**
     * Source of the explicit grants and of the agreement numbers that report to a party.
     */
    @EJB
    IAgreementPrivilegeManagement agreementPrivilegeManagement;

    @EJB
    IProfileManagement profileManagement;

    @EJB
    IAgreementManagement agreementManagement;
    
    @EJB
    ISecurityManagement securityManagement;

    /*
     * (non-Javadoc)
     * @see za.co.garvevan.business.guicontrollers.IAgreementPrivilegesController#getUserOwnAgreements(long)
     */
    public List<AgreementPrivilegesDataDTO> getUserOwnAgreements(long partyOid)
            throws InconsistentDataException, CommunicationException, DataNotFoundException
    {
        // An empty list is returned when the lookup gives null.
        List<AgreementPrivilegesDataDTO> result = new ArrayList<AgreementPrivilegesDataDTO>();

        List<ResultAgreementDTO> agreements = agreementManagement.findAgreementWithParty(partyOid);
        if (agreements != null)
        {
            for (ResultAgreementDTO res : agreements)
            {
                // Only the agreement number is carried over from each search result; everything
                // else on the entry comes from the populate path.
                AgreementPrivilegesDataDTO dto = new AgreementPrivilegesDataDTO();
                dto.setAgreementOID(res.getAgreementNumber());
                // An InconsistentDataException for any one agreement aborts the whole list, so
                // callers get all entries or none.
                result.add(populateAgreementPrivilegesDTOWithAgreementData(dto));
            }
        }

        return result;

    }

    /*
     * (non-Javadoc)
     * @see za.co.garvevan.business.guicontrollers.IAgreementPrivilegesController#getAgreementsThatTheUserAllowedAccess(long)
     */
    public List<AgreementPrivilegesDataDTO> getAgreementsThatTheUserAllowedAccess(long partyOid)
            throws InconsistentDataException, CommunicationException, DataNotFoundException
    {
        // Takes the assemble path, so a missing agreement or code only logs a warning and the
        // entry stays in the list.
        return assembleAgreementPrivilegesDataDTO(agreementPrivilegeManagement.findExplicitAgreementsLinkedToOwnAgreementOfParty(partyOid));
    }

    /*
     * (non-Javadoc)
     * @see za.co.garvevan.business.guicontrollers.IAgreementPrivilegesController#getAgreementsTheUserHasBeenAllowedAccess(long)
     */
    public List<AgreementPrivilegesDataDTO> getAgreementsTheUserHasBeenAllowedAccess(long partyOid)
            throws InconsistentDataException, CommunicationException, DataNotFoundException
    {
        List<AgreementPrivilegesDataDTO> result = new ArrayList<AgreementPrivilegesDataDTO>();
        List<ExplicitAgreementDTO> list = agreementPrivilegeManagement.findExplicitAgreementsForPartyOid(partyOid);
        for (ExplicitAgreementDTO dto : list)
        {
            // Each grant keeps its own fields, either in place or through the mapper, and gains
            // code, status, type and name; one agreement that no longer exists aborts the whole
            // list.
            result.add(populateAgreementPrivilegesDTOWithAgreementData(dto));
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * @see za.co.garvevan.business.guicontrollers.IAgreementPrivilegesController#getReportsToAgreements(long)
     */
    public List<AgreementPrivilegesDataDTO> getReportsToAgreements(long partyOid)
            throws InconsistentDataException, CommunicationException, DataNotFoundException
    {
        List<AgreementPrivilegesDataDTO> results = new ArrayList<AgreementPrivilegesDataDTO>();
        // The values are agreement numbers, despite the variable name, and each one is wrapped in
        // a fresh DTO by the long overload.
        List<Long> partyRoleList = agreementPrivilegeManagement.findAgreementNumbersReportingToPartyOid(partyOid);

        if (partyRoleList != null)
        {
            for (Long agreementNumber : partyRoleList)
            {
                AgreementPrivilegesDataDTO agreementPrivilegesDataDTO = populateAgreementPrivilegesDTOWithAgreementData(agreementNumber.longValue());
                results.add(agreementPrivilegesDataDTO);
            }
        }
        return results;
    }

    /*
     * Convert List<ExplicitAgreementDTO> agreements to a new list of List<AgreementPrivilegesDataDTO> agreements
     */
    private List<AgreementPrivilegesDataDTO> assembleAgreementPrivilegesDataDTO(List<ExplicitAgreementDTO> explicitAgreements)
    {
        // Sized to the input because exactly one entry is added per grant.
        List<AgreementPrivilegesDataDTO> result = new ArrayList<AgreementPrivilegesDataDTO>(explicitAgreements.size());
        for (ExplicitAgreementDTO partyProfileExplAgmnts : explicitAgreements)
        {
            AgreementPrivilegesDataDTO newBean = null;
            // A grant that already is an AgreementPrivilegesDataDTO is reused and modified in
            // place; any other ExplicitAgreementDTO is copied into a new object by the shared
            // mapper.
            if (partyProfileExplAgmnts instanceof AgreementPrivilegesDataDTO == false)
            {
                newBean = new AgreementPrivilegesDataDTO();
                try
                {
                    newBean = (AgreementPrivilegesDataDTO) mapper.map(partyProfileExplAgmnts, AgreementPrivilegesDataDTO.class);
                }
                catch (Exception e1)
                {
                    // A mapping failure becomes unchecked and ends the whole call, not just this
                    // entry.
                    throw new RuntimeException(e1);
                }
            }
            else
            {
                newBean = (AgreementPrivilegesDataDTO) partyProfileExplAgmnts;
            }
            // Added before it is enriched, so an entry whose party or code lookup only logs a
            // warning still appears, with those fields left unset.
            result.add(newBean);

            try
            {
                // Uses the grant's partyOid; the returned party then overwrites partyOid, and its
                // name goes into both viewerName and name.
                ResultPartyDTO partyDTO = partyManagement.findPartyWithObjectOid(partyProfileExplAgmnts.getPartyOid());
                newBean.setViewerName(partyDTO.getName());
                newBean.setName(partyDTO.getName());
                newBean.setUcafID(partyDTO.getUacfID());
                newBean.setViewerJobTitle(partyDTO.getJobTitle());
                newBean.setPartyOid(partyDTO.getPartyOid());
            }
            catch (DataNotFoundException e)
            {
                // A missing party is not fatal: the entry is kept without viewer details.
                logger.warn("Party with the OID : " + partyProfileExplAgmnts.getPartyOid() + " NOT FOUND");
            }

            // The agreement is identified by the OID already on the bean, so a grant mapped
            // without one is looked up under whatever value the getter returns.
            AgreementObjectReference agreementReference = new AgreementObjectReference();
            agreementReference.setObjectOid(newBean.getAgreementOID());
            ApplicationContext applicationContext = new ApplicationContext();

            AgreementBPO agreementBPO;
            try
            {
                agreementBPO = agreementBPOHome.create();
            }
            catch (RemoteException e)
            {
                throw new CommunicationException(e);
            }
            catch (CreateException e)
            {
                throw new CommunicationException(e);
            }

            try
            {
                // A null value becomes an empty string; a value such as 1234567890123L becomes the
                // text "1234567890123".
                Long code = (Long)agreementBPO.getValueOfPropertyOfKind(applicationContext, PropertyKindEnumeration.THIRTEENDIGITCONSCODE.getValue(),
                        agreementReference);
                newBean.setThirteenDigitCode("" + (code != null ? code : ""));
            }
            catch (OnlyActualNotFoundException e1)
            {
                // Unlike the populate path, a missing agreement is only logged here and the entry
                // keeps no code.
                logger.warn("OnlyActualNotFoundException for agreement " + newBean.getAgreementOID(), e1);
            }
            catch (KindNotFoundException e)
            {
                logger.warn("PropertyKindEnumeration.THIRTEENDIGITCONSCODE does not exist for agreement " + newBean.getAgreementOID(), e);
            }
            catch (LogicNotFoundException e)
            {
                logger.warn("PropertyKindEnumeration.THIRTEENDIGITCONSCODE could not be retrieved for agreement " + newBean.getAgreementOID(), e);
            }
            catch (LogicExecutionException e)
            {
                logger.warn("PropertyKindEnumeration.THIRTEENDIGITCONSCODE could not be retrieved for agreement " + newBean.getAgreementOID(), e);
            }
            catch (RemoteException e1)
            {
                // Remote failures still end the whole call.
                throw new CommunicationException(e1);
            }

        }

        return result;
    }

    /*
     * (non-Javadoc)
     * @see za.co.garvevan.business.guicontrollers.IAgreementPrivilegesController#getAgreementsThatTheUserAllowedAccess(za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO)
     */
    public List<AgreementPrivilegesDataDTO> getAgreementsThatTheUserAllowedAccess(AgreementPrivilegesDataDTO ownAgreements)
            throws DataNotFoundException, CommunicationException
    {
        List<AgreementPrivilegesDataDTO> result = new ArrayList<AgreementPrivilegesDataDTO>();
        List<AgreementPrivilegesDataDTO> ownList = new ArrayList<AgreementPrivilegesDataDTO>();
        // The lookup takes a list, so the single agreement is wrapped in a one-element list.
        ownList.add(ownAgreements);
        List<ExplicitAgreementDTO> aggs = agreementPrivilegeManagement.findExplicitAgreementsLinkedToAgreementNumbers(ownList);
        if (aggs != null)
        {
            return assembleAgreementPrivilegesDataDTO(aggs);
        }

        // Reached only when the lookup gives null, returning an empty list.
        return result;
    }

    /**
     * Starts from a DTO holding just the agreement number, so all other fields come from the
     * lookups below.
     */
    private AgreementPrivilegesDataDTO populateAgreementPrivilegesDTOWithAgreementData(long aggreementNo) throws CommunicationException,
            InconsistentDataException
    {
        AgreementPrivilegesDataDTO response = new AgreementPrivilegesDataDTO();
        response.setAgreementOID(aggreementNo);

        return populateAgreementPrivilegesDTOWithAgreementData(response);
    }

    private AgreementPrivilegesDataDTO populateAgreementPrivilegesDTOWithAgreementData(ExplicitAgreementDTO agreementDataDTO)
            throws CommunicationException, InconsistentDataException
    {
        AgreementPrivilegesDataDTO dto = null;

        // Filling in place means the object passed in is the same one returned.
        if (agreementDataDTO instanceof AgreementPrivilegesDataDTO)
        {
            dto = (AgreementPrivilegesDataDTO) agreementDataDTO;
        }
        else
        {
            dto = new AgreementPrivilegesDataDTO();
            try
            {
                dto = (AgreementPrivilegesDataDTO) mapper.map(agreementDataDTO, AgreementPrivilegesDataDTO.class);
            }
            catch (Exception e)
            {
                throw new RuntimeException(e);
            }
        }

        AgreementObjectReference agreementReference = new AgreementObjectReference();
        agreementReference.setObjectOid(dto.getAgreementOID());
        ApplicationContext applicationContext = new ApplicationContext();

        AgreementBPO agreementBPO;
        try
        {
            // All three beans are created before any property is read, so a creation failure
            // leaves the DTO unchanged by the lookups.
            agreementBPO = agreementBPOHome.create();
        }
        catch (RemoteException e)
        {
            throw new CommunicationException(e);
        }
        catch (CreateException e)
        {
            throw new CommunicationException(e);
        }

        PartyManager partyManager;
        try
        {
            partyManager = partyManagerHome.create();
        }
        catch (RemoteException e)
        {
            throw new CommunicationException(e);
        }
        catch (CreateException e)
        {
            throw new CommunicationException(e);
        }

        SpecificationManagerBPO specificationManagerBPO;
        try
        {
            specificationManagerBPO = specificationManagerBPOHome.create();
        }
        catch (RemoteException e)
        {
            throw new CommunicationException(e);
        }
        catch (CreateException e)
        {
            throw new CommunicationException(e);
        }

        try
        {
            // The property is read as a Long; a null value gives "" and 42L gives "42".
            Long code = (Long)agreementBPO.getValueOfPropertyOfKind(applicationContext, PropertyKindEnumeration.THIRTEENDIGITCONSCODE.getValue(),
                    agreementReference);
            dto.setThirteenDigitCode("" + (code != null ? code : ""));
        }
        catch (OnlyActualNotFoundException e1)
        {
            // Here a missing agreement is fatal, unlike in assembleAgreementPrivilegesDataDTO,
            // where the same exception is only logged.
            throw new InconsistentDataException("Agreement " + dto.getAgreementOID() + " does not exist");
        }
        catch (KindNotFoundException e)
        {
            logger.warn("PropertyKindEnumeration.THIRTEENDIGITCONSCODE does not exist for agreement " + dto.getAgreementOID(), e);
        }
        catch (LogicNotFoundException e)
        {
            logger.warn("PropertyKindEnumeration.THIRTEENDIGITCONSCODE could not be retrieved for agreement " + dto.getAgreementOID(), e);
        }
        catch (LogicExecutionException e)
        {
            logger.warn("PropertyKindEnumeration.THIRTEENDIGITCONSCODE could not be retrieved for agreement " + dto.getAgreementOID(), e);
        }
        catch (RemoteException e1)
        {
            throw new CommunicationException(e1);
        }

        try
        {
            // Status is read the same way as the code; a null status becomes an empty string.
            String status = (String)agreementBPO.getValueOfPropertyOfKind(applicationContext, PropertyKindEnumeration.STATUS.getValue(), agreementReference);
            dto.setAgreementStatus("" + (status != null ? status : ""));
        }
        catch (OnlyActualNotFoundException e1)
        {
            throw new InconsistentDataException("Agreement " + dto.getAgreementOID() + " does not exist");
        }
        catch (KindNotFoundException e)
        {
            logger.warn("PropertyKindEnumeration.STATUS does not exist for agreement " + dto.getAgreementOID(), e);
        }
        catch (LogicNotFoundException e)
        {
            logger.warn("PropertyKindEnumeration.STATUS could not be retrieved for agreement " + dto.getAgreementOID(), e);
        }
        catch (LogicExecutionException e)
        {
            logger.warn("PropertyKindEnumeration.STATUS could not be retrieved for agreement " + dto.getAgreementOID(), e);
        }
        catch (RemoteException e1)
        {
            throw new CommunicationException(e1);
        }

        SpecificationVO vo;
        try
        {
            // The specification's description becomes the agreement type; with no specification
            // the agreement counts as inconsistent.
            vo = specificationManagerBPO.getSpecificationForObjectReference(applicationContext, agreementReference, false, false);
            dto.setAgreementType(vo.getDescription());
        }
        catch (SpecNotFoundException e1)
        {
            throw new InconsistentDataException("Agreement " + dto.getAgreementOID() + " does not seem to contain a specification");
        }
        catch (RemoteException e1)
        {
            throw new CommunicationException(e1);
        }

        String name;
        try
        {
            // The party name is found by agreement OID, not by the DTO's partyOid, and this is the
            // only place the method returns.
            name = partyManager.getPartyNameForAgreement(dto.getAgreementOID());
            dto.setName(name);
            return dto;
        }
        catch (RemoteException e)
        {
            throw new CommunicationException(e);
        }
    }

    public List<ProfileRoleDTO> getProfileRoleDTOsForParty(long partyOID) throws DataNotFoundException
    {
        // Zero is treated as "no party" and rejected before the profile bean is called.
        if (partyOID == 0)
        {
            throw new DataNotFoundException("partyOID should not be 0");
        }
        return profileManagement.getProfileRoleDTOsForParty(partyOID);
    }

    public List<String> getTamRolesForUacfID(String uacfID)
    {
        // Stays null when either exception is caught, so callers get null instead of an empty list
        // on failure.
        List<String> roles = null;
        try
        {
            roles = securityManagement.getTamRolesForUacfId(uacfID);
        }
        catch (CommunicationException e)
        {
            logger.warn("Issue when trying to retrieve TAM roles", e);
        }
        catch (InvalidUserIdException e)
        {
            // Only the user id is logged here; the exception itself is dropped.
            logger.warn("Invalid user " + uacfID + " not found on TAM");
        }
        return roles;
    }
}
