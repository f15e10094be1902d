package za.co.garvevan.business.guicontrollers.agreement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import org.apache.log4j.Logger;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.business.agreement.IAgreementManagement;
import za.co.garvevan.business.agreement.ISpecManagment;
import za.co.garvevan.business.converter.IAgreementConverter;
import za.co.garvevan.business.guicontrollers.partymaintenance.IPartyMaintenanceController;
import za.co.garvevan.business.guicontrollers.partymaintenance.PartyMaintenanceController;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.maintainagreement.CreateAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainPartyDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.properties.CostCenterDTO;
import za.co.garvevan.dto.agreement.properties.DistributionDetailDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.properties.FranchisePoolAccountDTO;
import za.co.garvevan.dto.agreement.properties.PartyAccountDetailsDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.agreement.properties.PrimaryAgreementDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.UserActionType;
import za.co.garvevan.interfaces.agreements.distribution.DistributionTemplateKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.persistence.rating.ICostCenterEntityManager;
import za.co.garvevan.persistence.rating.IDistributionDetailsEntityManager;
import za.co.garvevan.persistence.rating.IPreauthLimitCategoryEntityManager;
import za.co.garvevan.persistence.rating.entity.CostCenter;
import za.co.garvevan.persistence.rating.entity.DistributionDetails;
import za.co.garvevan.persistence.rating.entity.PreauthLimitCategory;

@Stateless
public class AgreementGUIController implements IAgreementGUIController {

    private static Logger logger = Logger.getLogger(AgreementGUIController.class.getName());

    @EJB
    IAgreementManagement agreementManagement;

    @EJB
    IAgreementConverter agreementConverter;

    @EJB
    IPartyManagement partyManagement;

    @EJB
    ISpecManagment specManagement;

    @EJB
    ICostCenterEntityManager costCenterManager;

    @EJB
    IDistributionDetailsEntityManager distributionDetailsManager;

    @EJB
    IGuiRequestManagement guiRequestManager;

    @EJB
    IPreauthLimitCategoryEntityManager preauthLimitManager;

    @EJB
    IPartyMaintenanceController partyMaintenanceController;

    /**
     * @return The <code>CostCenterDTO</code>s matching the partial value, empty if none could be found
     */
    @Override
    public List<CostCenterDTO> getCostCenterWithPartialValue(String costCenter) {
        // Never null; a null result from the lookup gives an empty list.
        List<CostCenterDTO> ret = new ArrayList<CostCenterDTO>();
        List<CostCenter> costCenterList = this.costCenterManager.getCostCentersForPartialValue(costCenter);
        if (costCenterList != null) {
            for (CostCenter cost : costCenterList) {
                ret.add(convertCostCenterToCostCenterDTO(cost));
            }
        }

        return ret;
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController#getCostCenterForValue(java.lang.String)
     */
    @Override
    public CostCenterDTO getCostCenterForValue(String costCenter) {
        // Null when no cost center has this exact value.
        CostCenterDTO ret = null;
        CostCenter cost = this.costCenterManager.getCostCenterForValue(costCenter);
        if (cost != null) {
            ret = convertCostCenterToCostCenterDTO(cost);
        }

        return ret;
    }

    protected CostCenterDTO convertCostCenterToCostCenterDTO(CostCenter cost) {
        if (cost == null) {
            return null;
        }
        // The number is narrowed to int, so a value outside the int range would wrap.
        return new CostCenterDTO((int) cost.getNumber(), cost.getCostCenter(), cost.getDescription());
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController
     *      #getPropertySpecsForAgreementSpecification(long)
     */
    @Override
    public List<PropertySpecDTO> getPropertySpecsForAgreementSpecification(long specificationID) throws CommunicationException {

        return this.specManagement.getPropertySpecsForAgreementSpecification(specificationID);
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController#getPreauthLimitCategoryByID(java.lang.String)
     */
    @Override
    public PreauthLimitCategoryDTO getPreauthLimitCategoryByID(String id) {
        PreauthLimitCategoryDTO ret = null;
        // A null id returns null without a lookup.
        if (id == null) {
            return ret;
        }
        PreauthLimitCategory category = this.preauthLimitManager.getPreauthLimitCategoryByID(id);
        // An unknown id also gives null, not an exception.
        if (category == null) {
            return ret;
        }
        ret = new PreauthLimitCategoryDTO(category.getCategory(), category.getPropertyKindId(), category.getPreauthLimit());

        return ret;
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController#getPartyAccountDetails(long)
     */
    @Override
    public PartyAccountDetailsDTO getPartyAccountDetails(long agreementNumber) throws CommunicationException {

        PartyAccountDetailsDTO ret = new PartyAccountDetailsDTO();
        ret.setAgreementNumber(agreementNumber);
        try {
            // Get the party name from SRS
            ResultPartyDTO resultParty = this.partyManagement.findPartyIntermediaryWithAgreementNr(agreementNumber);
            if (resultParty != null) {
                ret.setName(resultParty.getName());
            }
            // Get the consultant code
            ResultAgreementDTO resultAgreement = this.agreementManagement.findAgreementWithSRSAgreementNr(agreementNumber);
            if (resultAgreement != null) {
                ret.setConsultantCode(resultAgreement.getConsultantCode());
                ret.setStatus(resultAgreement.getAgreementStatus());
            }

            // Name, consultant code and status are each filled only when their lookup returns a
            // result. Otherwise they stay unset, but the DTO is still returned.
            return ret;
        } catch (CommunicationException e) {
            // A communication failure is passed on unchanged. Only a missing party or agreement is
            // turned into a null result.
            throw e;
        } catch (DataNotFoundException e) {
            logger.fatal("Could not find the party for the specified agreement number: " + agreementNumber);

            // The caller gets null, not a partly filled DTO, when the data cannot be found.
            return null;
        }

    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.
     *      IAgreementGUIController#getDistributionDetails(int,
     *      za.co.garvevan.dto.agreement.properties .DistributionTemplateDTO)
     */
    @Override
    public List<DistributionDetailDTO> getDistributionDetails(int agreementKind, DistributionTemplateDTO distributionTemplate ) {
        List<DistributionDetails> ret = null;
        // Without a template or template id there is nothing to look up, so an empty list is
        // returned.
        if ((distributionTemplate != null) && (distributionTemplate.getId() != null)) {
            DistributionTemplateKindType templateKind = DistributionTemplateKindType.getKindForAgreementKind(agreementKind);
            // An agreement kind with no template kind gives an empty list rather than an error.
            if (templateKind == null) {
                return Collections.emptyList();
            }

            return getDistributionDetails(distributionTemplate.getId().intValue(), templateKind.getTemplateKind().getKind(), templateKind
                .getDescriptionKind().getKind());
        }

        return Collections.emptyList();
    }

    /**
     * Internal method. Retrieves the <code>DistributionDetail</code>s for the specified template id and kind
     *
     * @return List of <code>DistributionDetailDTO</code>s
     */
    private List<DistributionDetailDTO> getDistributionDetails(int templateId, int templateDescriptionKind,
        int distribKindDescriptionKind) {

        // Never null; a null result from the lookup gives an empty, sorted list.
        List<DistributionDetailDTO> ret = new ArrayList<DistributionDetailDTO>();

        List<DistributionDetails> list = this.distributionDetailsManager.getDistributionDetailsForTemplateID(templateId,
            templateDescriptionKind, distribKindDescriptionKind);
        if (list != null) {
            for (DistributionDetails detail : list) {
                ret.add(new DistributionDetailDTO(detail.getDistribKindDescription(), detail.getFactor(), detail.getPaymentSchedule()));
            }
        }

        // The sort is applied on every call, so callers get a stable order whatever order the
        // store returns.
        Collections.sort(ret, this.distributionDetailComparator);
        return ret;
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement
     *      .IAgreementGUIController# getRequestsPendingAuthorisation(za.co.garvevan.dto.agreement.AgreementDTO
     */
    @Override
    public List<RequestDTO> getRequestsPendingAuthorisation(AgreementDTO agreementDTO) {
        // An id of 0 means the agreement is not stored yet, so it can have no requests and no
        // lookup is made.
        if (agreementDTO == null || agreementDTO.getId() == 0) {
            return Collections.emptyList();
        }
        // Only requests still waiting for authorisation, and only these two kinds, are returned.
        RequestStatusEnumeration[] statuses = new RequestStatusEnumeration[]{
            RequestStatusEnumeration.REQUIRESAUTHORISATION
        };
        RequestKindEnumeration[] kinds = new RequestKindEnumeration[]{
            RequestKindEnumeration.MAINTAININTERMEDIARYAGREEMENT, RequestKindEnumeration.MAINTAINDISTRIBUTIONDETAILS
        };
        try {
            List<RequestDTO> requests = agreementManagement.getRequestsForAgreementStatusAndKinds(new ApplicationContext(),
                agreementDTO.getId(), kinds, statuses);
            if (requests != null) {
                return requests;
            }
            return Collections.emptyList();
        }

        catch (DataNotFoundException e) {
            // A missing result is reported as a CommunicationException carrying the agreement id.
            throw new CommunicationException("Could not find requests for the specified agreement [" + agreementDTO.getId() + "]", e);
        }
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.
     *      IAgreementGUIController
     *      #createNewAgreementDTO(za.co.garvevan.interfaces.agreements.AgreementKindType)
     */
    @Override
    public AgreementDTO createNewAgreementDTO(AgreementKindType kind) {
        if (kind == null) {
            throw new IllegalArgumentException("AgreementKindType must be specified");
        }
        AgreementDTO agreementDTO = new AgreementDTO();
        agreementDTO.setAssociatedCodes(new AgreementCodesDTO());
		// Only AGENT agreements get a provident fund detail; other kinds leave it unset.
		if(kind==AgreementKindType.AGENT){
			agreementDTO.setProvidentFundDetail(new ProvidentFundDetailDTO());
		}
        agreementDTO.setFaisLicense(new FAISLicenseDTO());
        agreementDTO.setFranchisePoolAccount(new FranchisePoolAccountDTO());
        agreementDTO.setPaymentSchedulerDTO(new PaymentSchedulerDTO());
        // A new agreement has no stored scheduler, so it is marked as not existing and added.
        agreementDTO.getPaymentSchedulerDTO().setExistingScheduler(false);
        agreementDTO.getPaymentSchedulerDTO().setActionTypeForCalScheduler(UserActionType.ADD);
        // The specification id taken from the kind drives the status and property spec lookups
        // below.
        agreementDTO.setSpecificationId(kind.getSpecificationId());
        agreementDTO.setKind(kind.getKind());
        agreementDTO.setAdvisorQualityCodeDTO(new AdvisorQualityCodeDTO());

        // A new agreement starts out of manpower reporting and not primary. These are set as
        // Boolean.FALSE rather than left null.
        agreementDTO.setIncludeInManpowerReporting(Boolean.FALSE);
        agreementDTO.setPrimaryAgreement(Boolean.FALSE);
        agreementDTO.setPrimaryAgreementDTO(new PrimaryAgreementDTO());
        agreementDTO.setAgencyPoolAccountDetailDTO(new AgencyPoolAccountDetailDTO());
        ProvidentFundBeneficiariesDTO providentFundBeneficiariesDTO = new ProvidentFundBeneficiariesDTO();
        // An empty list, so callers never see a null beneficiary list.
        providentFundBeneficiariesDTO.setProvidentFundBeneficiaryDetailsList(new ArrayList<>());
        agreementDTO.setProvidentFundBeneficiariesDTO(providentFundBeneficiariesDTO);

        // Now lookup the actual lifecycle (actually just lookup InProgress, because when we create an agreement this
        // will be the state
        List<ActualLifeCycleStatusDTO> actualLifeCycleStatusList = specManagement
            .getActualLifeCycleStatusesForAgreementSpecification(agreementDTO.getSpecificationId());
        if (actualLifeCycleStatusList != null) {
            for (ActualLifeCycleStatusDTO actualLifeCycleStatus : actualLifeCycleStatusList) {
                // Only the "InProgress" status is taken, since a new agreement starts there. If
                // none matches, the current status stays unset. A status with a null name would
                // throw here.
                if (actualLifeCycleStatus.getName().equals("InProgress")) {
                    agreementDTO.setCurrentStatus(actualLifeCycleStatus);
                    break;
                }
            }

        }

        // The category is cleared before the default is derived, so the default is worked out from
        // an agreement with no category set.
        agreementDTO.setPreauthLimitCategory(null);
        PreauthLimitCategoryDTO defaultCategory = getDefaultPreauthLimitCategory(agreementDTO);
        agreementDTO.setPreauthLimitCategory(defaultCategory);

        List<PropertySpecDTO> specs = getPropertySpecsForAgreementSpecification(agreementDTO.getSpecificationId());

        try {
            // The agreement is populated from the property specs with no stored source, then the
            // properties are converted on the populated agreement. This order is needed because
            // the second call works on what the first filled in.
            agreementConverter.populateAgreementDTO(agreementDTO, null, specs);
            agreementConverter.processPropertyConversionForPopulatedAgreement(agreementDTO);

        } catch (CommunicationException e) {
            // Checked conversion failures are wrapped in an unchecked SystemException that keeps
            // the cause.
            SystemException sys = new SystemException();
            sys.initCause(e);
            throw sys;

        } catch (ConformanceTypeException e) {
            SystemException sys = new SystemException();
            sys.initCause(e);
            throw sys;
        }
        return agreementDTO;
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController#getPartyDTO(long)
     */
    @Override
    public PartyDTO getPartyDTO(long partyOID) throws DataNotFoundException {
        return this.partyManagement.getPartyDTOWithObjectOid(partyOID);
    }

    /**
     * @see za.co.garvevan.business.guicontrollers.agreement#
     *      raiseCreateAgreementRequest
     *      (za.co.garvevan.dto.userprofiles.ISessionUserProfile
     *      ,za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO
     *      ,za.co.garvevan.dto.agreement.maintainagreement.MaintainPartyDTO)
     */
    @Override
    public RaiseGuiRequestResultDTO raiseCreateAgreementRequest(ISessionUserProfile sessionUserProfile,
        MaintainAgreementDTO maintainAgreementDTO, MaintainPartyDTO maintainPartyDTO)
        throws ValidationException, RequestException {

        // A set, so a request kind added more than once is raised only once. Its order is not
        // defined, so the array passed on has no fixed order.
        Set<RequestKindType> allowableRequestKinds = new HashSet<RequestKindType>();

        // Party Details
        if (maintainPartyDTO == null || maintainPartyDTO.getPartyDTO() == null) {
            // A party is needed before any request kind can be worked out, so this check comes
            // first.
            throw new ValidationException("One can not create an agreement without a party");
        }

        PartyMaintenanceController.PartyRequestDetails requestDetails = this.partyMaintenanceController.getPartyRequestDetailsForRequest(maintainPartyDTO
            .getPartyDTO(), sessionUserProfile, maintainPartyDTO.getPartyDTObeforeImage(), new RequestKindType[]{
            RequestKindType.MaintainPartyDetails, RequestKindType.MaintainOrganisationKnownAsName,
            RequestKindType.MaintainPartyWithApproval, RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails, RequestKindType.MaintainPaymentDetails
        }, true, maintainAgreementDTO.getAgreementKindType());
        // The party request kinds are added only when the party differs from its before image.
        if (requestDetails.isObjectModified()) {
            allowableRequestKinds.addAll(Arrays.asList(requestDetails.getRequestKindsToRaise()));
        }
        // Medical Aid Details
        if(isMaintainMedicalAidRequestAllowedForAddAgreement(maintainPartyDTO.getMedicalAidDetailDTO(), maintainPartyDTO.getMedicalAidDetailDTOBeforeImage())){
            allowableRequestKinds.add(RequestKindType.MaintainMedicalAidDetails);
        }

        // These kinds are always part of a create, whatever was captured.
        allowableRequestKinds.add(RequestKindType.CreateAgreement);
        allowableRequestKinds.add(RequestKindType.MaintainAgreementCodes);
        allowableRequestKinds.add(RequestKindType.MaintainDistributionDetails);
        // Only allow create FAIS when completing fields
        if (isMaintainFAISDetailsRequestAllowedForAddAgreement(maintainAgreementDTO.getAgreementDTO())) {
            allowableRequestKinds.add(RequestKindType.MaintainFAISLicense);
        }
        allowableRequestKinds.add(RequestKindType.ActivateAgreement);


        // Build a dummy object and send to compare functions in order to get
        // the complete set of allowable request kinds
        // This dummy object contains empty lists rather than null.
        MaintainAgreementDTO dummy = new MaintainAgreementDTO();

        AgreementDTO agmtDummy = new AgreementDTO();
        agmtDummy.setCurrentAndFutureAgreementRoles(new ArrayList<>(0));
        agmtDummy.setCurrentAndFutureHomeRoles(new ArrayList<>(0));
        agmtDummy.setAssociatedAgreementDetailsList(new ArrayList<>());
        dummy.setAgreementDTO(agmtDummy);
        // Agreement Details
        if (isAgreementHomeRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAgreementHome);
        }

        // Pension Details
        if (isMaintainProvidentFundDetailAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainProvidentFundOptions);
        }

        // Branch Details
        if (isBranchTransferRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.BranchTransfer);
        }
        // Association Hierarchy
        if (isAgreementHierarchyRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAgreementHierarchy);
        }
        // Supervised By Details
        if (isAgreementServicingRelationshipsRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAgreementServicingRelationships);
        }
        // Associated Agreements
        if (isMaintainAssociatedAgreementRequestAllowed(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAssociatedAgreements);
        }

        // Advisor Quality Code
        if (maintainAgreementDTO.getScreenMappings().getAQCDetails() != 0 && isMaintainAdvisorQualityCodeRequestAllowedForAddAgreement(maintainAgreementDTO)) {
            allowableRequestKinds.add(RequestKindType.MaintainAdvisorQualityCode);
        }

        // Maintain Agreement Supervisors
        if (maintainAgreementDTO.getScreenMappings().getFAISDetails() != 0
            && isMaintainAgreementSupervisors(maintainAgreementDTO, dummy)) {
            allowableRequestKinds.add(RequestKindType.MaintainAgreementSupervisors);
        }

        // The modified properties are set before the request configuration is built from this DTO.
        setModifiedProperties(maintainAgreementDTO, null);

        // The logged-in party is recorded on the DTO before it goes into the request
        // configuration.
        maintainAgreementDTO.setLoggedInPartyId(sessionUserProfile.getPartyOid());

        CreateAgreementRequestConfigurationDTO createAgreementDTO = new CreateAgreementRequestConfigurationDTO(maintainAgreementDTO,maintainPartyDTO);

        try {
            // A party with oid 0 has not been stored yet, so this request creates the party along
            // with the agreement. Any other oid means an existing party, so the request also
            // carries its maintenance.
            boolean firstAgreement = maintainPartyDTO.getPartyDTO().getOid() == 0L;
            ApplicationContext applicationContext = new ApplicationContext();
            // The request user id is the logged-in party oid as text.
            applicationContext.setUserid("" + sessionUserProfile.getPartyOid());
            GuiRequestKindType guiRequestKindType = firstAgreement ? GuiRequestKindType.CreateAgreement : GuiRequestKindType.CreateAgreementWithMaintainParty;
            // The party oid is passed only when it is positive; a new party goes through as null
            // rather than 0.
            RaiseGuiRequestResultDTO request = this.guiRequestManager.raiseGuiRequest(applicationContext, sessionUserProfile,
                null, maintainPartyDTO.getPartyDTO() != null && maintainPartyDTO.getPartyDTO().getOid() > 0 ? Long.valueOf(maintainPartyDTO.getPartyDTO().getOid()) : null,
                guiRequestKindType, allowableRequestKinds.toArray(new RequestKindType[0]), createAgreementDTO, null);
            return request;
        } catch (RequestConfigurationException e) {
            // The configuration error is rethrown as a CommunicationException with the original as
            // its cause.
            throw new CommunicationException(e.getMessage(), e);
        }
    }

}
