package za.co.garvevan.business.converter;

import java.sql.Date;
import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO;
import za.co.garvevan.dto.party.EmployeeDTO;
import za.co.garvevan.dto.party.HierarchyEmployeeLinkDTO;
import za.co.garvevan.dto.party.HierarchyLBFNDPLinkDTO;
import za.co.garvevan.dto.party.HierarchyNodeLinkDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.contactdetail.ContactPreferenceDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.party.taxdetails.BBBEEDTO;
import za.co.garvevan.dto.party.taxdetails.LabourBrokersDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.userprofiles.ExplicitAgreementDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.party.vo.AgentLicenceVO;
import za.co.garvevan.party.vo.ContactPreferenceVO;
import za.co.garvevan.party.vo.DirectiveVO;
import za.co.garvevan.party.vo.EmployeeVO;
import za.co.garvevan.party.vo.ExplicitAgreementVO;
import za.co.garvevan.party.vo.IncomeTaxRegistrationVO;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.VATRegistrationVO;
import za.co.garvevan.party.vo.bbbee.BBBEEVO;
import za.co.garvevan.party.vo.medicalaid.MedicalAidVO;
import za.co.garvevan.srs.util.party.PartyVOAccessor;

/**
 * This is a local EJB interface for converting between party value objects and DTOs, in both
 * directions. Objects are passed by reference. Several methods take an existing VO next to the
 * DTO: the party role, employee, BBBEE and medical aid conversions. Each returns a VO for the
 * caller to use. The tax registration methods take validFrom as java.sql.Date, not java.util.Date,
 * so callers holding a java.util.Date must convert it first.
 */
@Local
public interface IPartyConverter {

    /**
     * Converts the PartyRoleVO to the PartyRoleDTO
     * @param partyRoleVO
     * @param includeDetails
     * @return
     */
    public PartyRoleDTO convertPartyRoleVoToPartyRoleDTO(PartyRoleVO partyRoleVO, boolean includeDetails, boolean treePartyDetailsInAT);

    /**
     * Converts the PartyVO into the PartyDTO
     * @param partyVO
     * @return
     */
    public PartyDTO convertPartyVOToPartyDTO(PartyVO partyVO);

    /**
     * Create the party contact details from the contact preferences vo's
     * @param contactPreferenceVOs
     * @return
     */
    public List<ContactPreferenceDTO> createPartyContactDetailsFromVo(Collection<ContactPreferenceVO> contactPreferenceVOs);

    /**
     * Create the collection of contact preference VOs from the contact details
     * @param contactDetails
     * @param partyId
     * @param existingContactPreferenceVOs
     * @return
     */
    public Collection<ContactPreferenceVO> createContactPreferenceVOsFromDTOs(List<ContactPreferenceDTO> contactDetails,
                                                                              long partyId, Collection<ContactPreferenceVO> existingContactPreferenceVOs);

    /**
     * Creates the hierarchy employement link from the role vo
     * @param partyRoleVO
     * @return
     */
    public HierarchyEmployeeLinkDTO createEmployeeLinkFromRoleVo(PartyRoleVO partyRoleVO);

    /**
     * Creates the party role vo using the hierarchy link and the party id
     * @param hierarchyEmployeeLinkDTO
     * @param partyId
     * @return
     */
    public PartyRoleVO createPartyRoleFromHierarchyEmployeeLinkDTO(HierarchyEmployeeLinkDTO hierarchyEmployeeLinkDTO, long partyId);

    /**
     * Creates the party role vo using the LBFNDP link and the party id
     * @param hierarchyLBFNDPLinkDTO
     * @param partyId
     * @param roleTypeId
     * @return
     */
    public PartyRoleVO createPartyRoleFromHierarchyLBFNDPLinkDTO(HierarchyLBFNDPLinkDTO hierarchyLBFNDPLinkDTO, long partyId, long roleTypeId);

    /**
     * Creates the HierarchyNodeLinkDTO from the role vo
     * @param partyRoleVO
     * @return
     */
    public HierarchyNodeLinkDTO createHierarchyNodeLinkDTOFromRoleVo(PartyRoleVO partyRoleVO) throws IllegalArgumentException;

    /**
     * Creates a PartyRoleVO from a HierarchyNodeLinkDTO
     * @param hierarchyNodeLinkDTO
     * @param partyID
     * @return
     */
    public PartyRoleVO createPartyRoleFromHierarchyNodeLinkDTO(HierarchyNodeLinkDTO hierarchyNodeLinkDTO, long partyID);

    /**
     * Creates a EmployeeVO using the employee dto and the party id
     * @param employeeDTO
     * @param partyId
     * @param existingEmployeeVO
     * @return
     */
    public EmployeeVO creatEmployeeVOFromEmployeeDTOUsingExistingVO(EmployeeDTO employeeDTO,
                                                                    long partyId, EmployeeVO existingEmployeeVO);

    /**
     * This builds a new PartyVO from the DTO. The convertPartyVOFromDto overloads below instead
     * take an existing PartyVO or PartyVOAccessor and return a PartyConverter.ConverterResponse.
     */
    public PartyVO createNewPartyVOFromDto(PartyDTO partyDTO);

    /**
     * This overload works directly on a PartyVO. The accessor overloads below apply only the
     * changed fields, as their own notes describe.
     */
    public PartyConverter.ConverterResponse convertPartyVOFromDto(PartyDTO partyDTO, PartyVO partyVO);

    /**
     * Converts  FROM dto  TO PartyVO
     * This method is used to convert ONLY what has been changed (updated) on PartyDTO and PartyDTO to A PartyVO
     * using the supplied PartyVOAccessor.
     * ie.
     * 1. If the partyDTO does not have True for ChangeIndicator flag, don't set the value
     * 2. If name is the same as in the accessor, don't set it etc.
     * @param partyDTO
     * @param partyVOAccessor
     * @return
     */

    public PartyConverter.ConverterResponse convertPartyVOFromDto(PartyDTO partyDTO, PartyVOAccessor partyVOAccessor);

    /**
     *
     * @param partyDTO
     * @param partyVOAccessor
     * @param clearvoDates
     * @return
     */
    public PartyConverter.ConverterResponse convertPartyVOFromDto(PartyDTO partyDTO, PartyVOAccessor partyVOAccessor, boolean clearvoDates);

    /**
     * Converts a PartyRoleDTO to a a PartyRoleVO using an existing VO
     * @param partyRoleDTO
     * @param partyRoleVO
     * @return
     * @throws CommunicationException
     */
    public PartyRoleVO convertPartyRoleDTOToPartyRoleVO(PartyRoleDTO partyRoleDTO, PartyRoleVO partyRoleVO) throws CommunicationException, DataNotFoundException;

    /**
     * Creates an IncomeTaxRegistrationVO using a tax details DTO
     * @param taxDetailsDTO
     * @param partyID
     * @param validFrom
     * @return
     */
    public IncomeTaxRegistrationVO createIncomeTaxRegistrationVOFromTaxDetailsDTO(TaxDetailsDTO taxDetailsDTO, long partyID, Date validFrom);

    /**
     * Creates a VATRegistrationVO using a tax details DTO
     * @param taxDetailsDTO
     * @param partyID
     * @param validFrom
     * @return
     */
    public VATRegistrationVO createVATRegistrationVOFromTaxDetailsDTO(TaxDetailsDTO taxDetailsDTO, long partyID, Date validFrom);

    /**
     * Creates a BBBEEDTO using a BBBEEVO
     * @param bbbeeVO
     * @return
     */
    public BBBEEDTO convertBBBEEVOToBBBEEDTO(BBBEEVO bbbeeVO);

    /**
     * Converts a BBBEEVO from a dto
     * @param taxDetailsDTO
     * @param bbbeeVO
     * @return
     */
    public BBBEEVO convertBBBEEVOFromTaxDetailsDTO(TaxDetailsDTO taxDetailsDTO, BBBEEVO bbbeeVO);

    /**
     * creates a tax directive vo from a tax details DTO
     * @param taxDetailsDTO
     * @return
     */
    public DirectiveVO createTaxDirectiveVOFromTaxDetailsDTO(TaxDetailsDTO taxDetailsDTO);

    /**
     * Creates a DirectiveVO (tax exempt certificate) from a LabourBrokersDTO
     * @param labourBrokersDTO
     * @return
     */
    public DirectiveVO createTaxExemptCertificateVOFromLabourBrokersDTO(LabourBrokersDTO labourBrokersDTO);

    /**
     * Populates a TaxDetailsDTO from a AgreementVO
     * @param agreementVO
     * @param partyRegistrations
     * @return
     * @throws DataNotFoundException
     */
    public TaxDetailsDTO convertPartyRegVOToTaxDetailsDTO(AgreementVO agreementVO, Collection partyRegistrations) throws DataNotFoundException;

    /**
     * Sets a AgentLicenceVO to a FAISLicenseDTO
     * @param faisLicenseDTO
     * @param agentLicenceVO
     * @return
     */
    public FAISLicenseDTO agentLicenseVOToFAISLicenseDTO(FAISLicenseDTO faisLicenseDTO, AgentLicenceVO agentLicenceVO);

     /**
     * changes a FAISLicenceDTO to an AgentLicenceVO
     *
     * @param agentLicenceVO
     * @param licenseDTO
     * @return
     */
    public AgentLicenceVO faisLicenseDTOToAgentLicenseVO(AgentLicenceVO agentLicenceVO, FAISLicenseDTO licenseDTO);

    /**
     * Gets medical aid details dto from vo
     * @param medicalAidVO
     * @return
     */
    public MedicalAidDetailDTO convertMedicalAidVOToMedicalAidDTO(MedicalAidVO medicalAidVO) ;

    /**
     * Creates a MedicalAidVO from a medical aid dto
     * @param medicalAidDetailDTO
     * @param medicalAidVO
     * @return
     */
     public MedicalAidVO convertMedicalAidDetailDTOToMedicalAidVO(MedicalAidDetailDTO medicalAidDetailDTO,
                                                           MedicalAidVO medicalAidVO) ;

    /**
     * This returns ExplicitAgreementVOs for partyId, built from the privileges data and explicit
     * agreement DTO lists. includeCodes is passed through as given.
     */
    public Collection<ExplicitAgreementVO> createExplictiAgreementVOsFromDTOs(List<AgreementPrivilegesDataDTO> agreementPrivilegesDataDTOs,
                                                               long partyId, List<ExplicitAgreementDTO> explicitAgreementDTOs, boolean includeCodes) ;
}
