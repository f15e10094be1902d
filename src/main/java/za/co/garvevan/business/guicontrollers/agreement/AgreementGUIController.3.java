package za.co.garvevan.business.guicontrollers.agreement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import org.apache.log4j.Logger;
import za.co.garvevan.agreement.common.enums.PropertyKindEnumeration;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionException;
import za.co.garvevan.agreement.common.exceptions.LogicExecutionValidationException;
import za.co.garvevan.business.converter.IAgreementPropertyConverter;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementRequestConfigurationDTO;
import za.co.garvevan.dto.agreement.maintainagreement.TerminateAgreementRequestConfiguration;
import za.co.garvevan.dto.agreement.payroll.FixedDeductionDTO;
import za.co.garvevan.dto.agreement.payroll.FixedEarningDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

/**
 * Stateless EJB that works out which request kinds a GUI edit needs, from a current and a previous
 * agreement. It then raises those requests through the GUI request manager.
 */
@Stateless
public class AgreementGUIController implements IAgreementGUIController {
    private static Logger logger = Logger.getLogger(AgreementGUIController.class.getName());

    @EJB
    IAgreementPropertyConverter agreementPropertyConverter;

    @EJB
    IGuiRequestManagement guiRequestManager;

    /**
     * The controller assumes that the sessionUserProfile is of the logged in user.
     * 
     * @throws DataNotFoundException
     * @throws ValidationException
     * @throws RequestException
     */
    @Override
    public RaiseGuiRequestResultDTO raiseMaintainAgreementRequest(ISessionUserProfile sessionUserProfile, Long partyOid,
            MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO, RequestKindType requests[])
            throws ValidationException, DataNotFoundException, RequestException {
        syncDeferredLoading(maintainAgreementDTO, previousMaintainAgreementDTO);

        /*
         * Need to assess whether the primary agreement was changed to the correct id
         */
        maintainAgreementDTO = assessMaintainPrimaryAgreement(maintainAgreementDTO);

        Set<RequestKindType> allowableRequestKinds = getAllowableRequestsForMaintainAgreement(maintainAgreementDTO,
                previousMaintainAgreementDTO);

        if (requests != null) {
            // A null array means no restriction, so every detected kind is kept. A non-null array
            // narrows the detected kinds to the ones the caller asked for. An empty array
            // therefore empties the set and ends in the validation error below.
            allowableRequestKinds.retainAll(Arrays.asList(requests));
        }

        // An empty set means no compared section differs from the previous agreement, or none of
        // the differing ones was requested. Either way nothing is raised.
        if (allowableRequestKinds == null || allowableRequestKinds.size() == 0) {
            throw new ValidationException("Please only click save if you have changed something otherwise click cancel");
        }
        try {
            ApplicationContext applicationContext = new ApplicationContext();
            // The user id is the logged-in party oid as text. A null oid becomes the string "null"
            // through string concatenation.
            applicationContext.setUserid("" + sessionUserProfile.getPartyOid());

            maintainAgreementDTO.setLoggedInPartyId(sessionUserProfile.getPartyOid());
            // This must run before the modified properties are read below. It is what fills
            // getModifiedProperties() with the differing properties.
            setupMaintainAgreementDTO(maintainAgreementDTO, previousMaintainAgreementDTO);

            checkForInfoMessages(maintainAgreementDTO, previousMaintainAgreementDTO);

            boolean executeRequest = false;

            List modifiedProperies = maintainAgreementDTO.getModifiedProperties();

            // The only-Kroll-check flag is set only when three things hold: exactly one property
            // differs, that property's kind has the same description as KROLLCHECKDONE, and
            // MaintainIntermediaryAgreement is the single request kind. A second changed property
            // or any other request kind leaves the flag unset.
            if (modifiedProperies != null && modifiedProperies.size() == 1) {
                PropertyDTO propertyDTO = (PropertyDTO) maintainAgreementDTO.getModifiedProperties().get(0);

                if (propertyDTO.getPropertyKind().getDescription().equals(PropertyKindEnumeration.KROLLCHECKDONE.getDescription())
                        && allowableRequestKinds.size() == 1
                        && allowableRequestKinds.iterator().next().equals(RequestKindType.MaintainIntermediaryAgreement)) {
                    maintainAgreementDTO.setOnlyKrollCheckChanged(true);
                }
            }

            RaiseGuiRequestResultDTO request = guiRequestManager.raiseGuiRequest(applicationContext, sessionUserProfile,
                    maintainAgreementDTO.getAgreementDTO().getId(), partyOid, GuiRequestKindType.MaintainAgreement,
                    allowableRequestKinds.toArray(new RequestKindType[] {}), new MaintainAgreementRequestConfigurationDTO(
                            maintainAgreementDTO), new MaintainAgreementRequestConfigurationDTO(previousMaintainAgreementDTO));

            return request;
        } catch (RequestConfigurationException e) {
            // Configuration failures are reported to callers as CommunicationException, keeping
            // the original as the cause.
            throw new CommunicationException(e.getMessage(), e);
        } catch (RequestException e) {
            // A logic validation failure wrapped in a RequestException reaches the caller as a
            // ValidationException carrying only the cause's message. Every other RequestException
            // is rethrown unchanged.
            if (e.getCause() instanceof LogicExecutionValidationException) {
                throw new ValidationException(((LogicExecutionException) e.getCause()).getMessage());
            }
            throw e;
        }
    }

    /**
     * Deferred loading hook; currently does nothing.
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     * @throws CommunicationException
     * @throws DataNotFoundException
     */
    private void syncDeferredLoading(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) throws CommunicationException, DataNotFoundException {
    }

    /**
     * This method will set up any unique properties that needs to be added to the configuration before it is persisted.
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     */
    private void setupMaintainAgreementDTO(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        // The codes are only updated when the current agreement has codes. The previous codes are
        // passed as null if any link in the previous chain is missing.
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null
                && maintainAgreementDTO.getAgreementDTO().getAssociatedCodes() != null) {
            AgreementCodesDTO current = maintainAgreementDTO.getAgreementDTO().getAssociatedCodes();
            AgreementCodesDTO previous = previousMaintainAgreementDTO != null
                    && previousMaintainAgreementDTO.getAgreementDTO() != null
                    && previousMaintainAgreementDTO.getAgreementDTO().getAssociatedCodes() != null ? previousMaintainAgreementDTO
                    .getAgreementDTO().getAssociatedCodes() : null;
                    current.updateValuesForPropertyStore(previous);
        }

        // The diffs below run after the codes update, so they see the current DTO as updated
        // above.
        setModifiedProperties(maintainAgreementDTO, previousMaintainAgreementDTO);
        setModifiedFixedDeductions(maintainAgreementDTO, previousMaintainAgreementDTO);
        setModifiedFixedEarnings(maintainAgreementDTO, previousMaintainAgreementDTO);

        // The previous pay-to type is recorded only when previous payment details exist. Otherwise
        // it is left as it was.
        if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null
                && previousMaintainAgreementDTO.getAgreementDTO().getPaymentDetails() != null) {
            maintainAgreementDTO.setPreviousPayToType(previousMaintainAgreementDTO.getAgreementDTO().getPaymentDetails()
                    .getPayto());
        }
    }

    /**
     * This method will set up modified fixed deductions
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     */
    protected void setModifiedFixedDeductions(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null
                || maintainAgreementDTO.getAgreementDTO().getFixedDeductions() == null) {
            return;
        }

        List<FixedDeductionDTO> modifiedFixedDeductions = new ArrayList<FixedDeductionDTO>();

        if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null
                && previousMaintainAgreementDTO.getAgreementDTO().getFixedDeductions() != null) {

            // removeAll works by equals, so what remains are current entries with no equal entry
            // in the previous list. For example, current {A, B, C} against previous {A, B'} leaves
            // B and C when B differs from B'.
            modifiedFixedDeductions.addAll(maintainAgreementDTO.getAgreementDTO().getFixedDeductions());
            modifiedFixedDeductions.removeAll((previousMaintainAgreementDTO.getAgreementDTO().getFixedDeductions()));

            for (FixedDeductionDTO modified : modifiedFixedDeductions) {
                // This marks the DTOs held by the current agreement itself, because the list holds
                // the same references.
                modified.setModified(true);
            }
        } else {
            // Without a previous list, entries are collected but none is marked modified.
            modifiedFixedDeductions.addAll(maintainAgreementDTO.getAgreementDTO().getFixedDeductions());
        }
    }

    /**
     * This method will set up modified fixed earnings
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     */
    protected void setModifiedFixedEarnings(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null
                || maintainAgreementDTO.getAgreementDTO().getFixedEarnings() == null) {
            return;
        }

        List<FixedEarningDTO> modifiedFixedEarnings = new ArrayList<FixedEarningDTO>();

        if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null
                && previousMaintainAgreementDTO.getAgreementDTO().getFixedEarnings() != null) {

            // Same rule as the fixed deductions: current entries with no equal previous entry are
            // marked modified on the agreement's own objects.
            modifiedFixedEarnings.addAll(maintainAgreementDTO.getAgreementDTO().getFixedEarnings());
            modifiedFixedEarnings.removeAll((previousMaintainAgreementDTO.getAgreementDTO().getFixedEarnings()));

            for (FixedEarningDTO modified : modifiedFixedEarnings) {
                modified.setModified(true);
            }
        } else {
            // Without a previous list, no earning is marked modified.
            modifiedFixedEarnings.addAll(maintainAgreementDTO.getAgreementDTO().getFixedEarnings());
        }
    }

    /**
     * Raises the terminate agreement request.
     * 
     * @throws RequestException
     */
    @Override
    public RaiseGuiRequestResultDTO raiseTerminateAgreementRequest(ISessionUserProfile sessionUserProfile, Long partyOid,
            MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) throws RequestException {
        // Unlike the maintain flow, there is no primary-agreement assessment and no empty-set
        // check here. The request is raised with whatever kinds are returned.
        Set<RequestKindType> allowableRequestKinds = getAllowableRequestsForTerminateAgreement(maintainAgreementDTO,
                previousMaintainAgreementDTO);
        try {
            ApplicationContext applicationContext = new ApplicationContext();
            applicationContext.setUserid("" + sessionUserProfile.getPartyOid());
            // This runs the same setup as the maintain flow, so modified properties, deductions
            // and earnings are flagged before the request is raised.
            setupMaintainAgreementDTO(maintainAgreementDTO, previousMaintainAgreementDTO);
            RaiseGuiRequestResultDTO request = guiRequestManager.raiseGuiRequest(applicationContext, sessionUserProfile,
                    maintainAgreementDTO.getAgreementDTO().getId(), partyOid, GuiRequestKindType.TerminateAgreement,
                    allowableRequestKinds.toArray(new RequestKindType[] {}), new TerminateAgreementRequestConfiguration(
                            maintainAgreementDTO), new TerminateAgreementRequestConfiguration(previousMaintainAgreementDTO));

            return request;
        } catch (RequestConfigurationException e) {
            throw new CommunicationException(e.getMessage(), e);
        }
    }

    /**
     * This method will get the modified properties and store it in the DTO for later reuse.
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     */
    private void setModifiedProperties(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        List<PropertyDTO> list = getModifiedProperties(maintainAgreementDTO, previousMaintainAgreementDTO);
        maintainAgreementDTO.setModifiedProperties(list);
    }

    /**
     * Returns the properties that differ from the previous agreement, or null when there is no current agreement.
     */
    private List<PropertyDTO> getModifiedProperties(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        // These debug lines log the full string form of both DTOs.
        logger.debug("maintainagreement1=" + maintainAgreementDTO);
        logger.debug("previousMaintainAgreementDTO1=" + previousMaintainAgreementDTO);

        // Null here is distinct from an empty list. An empty list means a current agreement exists
        // but no compared property differs.
        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null) {
            return null;
        }

        List<PropertyDTO> ret = new ArrayList<PropertyDTO>();

        List<PropertySpecDTO> propertySpecs = getPropertySpecsForAgreementSpecification(maintainAgreementDTO.getAgreementDTO()
                .getSpecificationId());

        // Only property kinds in the agreement's specification are compared. A kind missing from
        // the specification is never reported, whatever its value.
        for (PropertySpecDTO propertySpec : propertySpecs) {
            PropertyDTO currentProperty = agreementPropertyConverter.getPropertyOfKindFromAgreementDTO(
                    propertySpec.getPropertyKind(), maintainAgreementDTO.getAgreementDTO());

            // A property present before but absent now is skipped, so a removal is not reported as
            // a change.
            if (currentProperty == null) {
                continue;
            }

            PropertyDTO previousProperty = null;

            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null) {
                previousProperty = agreementPropertyConverter.getPropertyOfKindFromAgreementDTO(
                        propertySpec.getPropertyKind(), previousMaintainAgreementDTO.getAgreementDTO());
            }
            // A null previous property counts as a difference under the usual equals contract.
            // With no previous agreement, every present property is therefore reported.
            if (currentProperty instanceof TemporalPropertyDTO) {
                if (!((TemporalPropertyDTO) currentProperty).equals(previousProperty)) {
                    ret.add(currentProperty);
                }
                continue;
            }
            if (!currentProperty.equals(previousProperty)) {
                ret.add(currentProperty);
            }
        }

        return ret;
    }

    /**
     * This will return set of request that might possibly executed.
     * 
     * @param maintainAgreementDTO
     * @param previousMaintainAgreementDTO
     * @return the allowable request kinds, empty when there is nothing to compare
     */
    private Set<RequestKindType> getAllowableRequestsForMaintainAgreement(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {
        // This is a set, so a kind added by more than one check appears once.
        // MaintainAgreementHierarchy can be added by both the hierarchy check and the business
        // stakeholder check.
        Set<RequestKindType> ret = new HashSet<RequestKindType>();

        if (maintainAgreementDTO == null) {
            return ret;
        }

        // Without a previous agreement there is nothing to compare, so the set stays empty. In the
        // maintain flow that empty set leads to the "only click save" validation error.
        if (previousMaintainAgreementDTO != null) {

            if (isMaintainIntermediaryAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainIntermediaryAgreement);
            }

            if (isMaintainPaysToRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainPaysTo);
            }

            if (isMaintainDistributionDetailsRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainDistributionDetails);
            }

            if (isPoolAccountRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainPoolAccount);
            }

            if (isMaintainAgreementCodesRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementCodes);
            }
            if (isMaintainAssociatedAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAssociatedAgreements);
            }
            // At most one of the two payment scheduler kinds is added. The approval variant wins
            // when its condition holds.
            if (isMaintainPaymentSchedulerAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                if (isPaymentSchedulerRequestWithApprovalTobeRaised(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                    ret.add(RequestKindType.MaintainPaymentSchedulerDetailsWithApproval);
                } else {
                    ret.add(RequestKindType.MaintainPaymentSchedulerDetails);
                }
            }

            if (isMaintainFAISRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFAISLicense);
            }

            if (isMaintainFAISStatusRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFAISLicenseStatus);
            }

            if (isMaintainFixedDeductionsAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFixedDeductionDetails);
            }

            if (isMaintainFixedEarningsAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFixedEarningDetails);
            }

            if (isAgreementHomeRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementHome);
            }

            if (isBranchTransferRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.BranchTransfer);
            }

            if (isAgreementServicingRelationshipsRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementServicingRelationships);
            }

            if (isAgreementHierarchyRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementHierarchy);
            }

            if (isMaintainAdvisorQualityCodeRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAdvisorQualityCode);
            }

            if (isMaintainMaxUpfronCommPercentRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainMaxUpfrontCommPercent);
            }

            if (isMaintainAgreementSupervisors(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementSupervisors);
            }

            if (isMaintainBusinessStakeholder(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainAgreementHierarchy);
            }

            if (isMaintainIncetivesAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainIncentiveDetails);
            }

            if (isMaintainProvidentFundDetailAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainProvidentFundOptions);
            }

            if (isMaintainCorpCommissionAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainCorpCommIndicator);
            }

            if (isMaintainPrimaryAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainPrimaryAgreement);
            }

            if (isCreateServicingPanelRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.CreateServicingPanel);
            }

            if (isSetOverrideIntoPoolRateRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.SetOverrideIntoPoolRate);
            }

            if (isAdhocAgencyPoolDrawRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.AdhocAgencyPoolDraw);
            }

            if (isStopAgencyPoolTransferRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.StopAgencyPoolTransfer);
            }

            if (isCloseAgencyPoolRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.CloseAgencyPool);
            }

            if (isMaintainProvidentBeneficiariesRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainProvidentFundBeneficiaries);
            }

        }
        return ret;
    }

    /**
     * Checks whether the supervisor roles other than serviced-by and supervised-by have changed.
     */
    private boolean isMaintainBusinessStakeholder(MaintainAgreementDTO maintainAgreementDTO,
            MaintainAgreementDTO previousMaintainAgreementDTO) {

        // The loop walks the original list and removes from a copy, which avoids a
        // ConcurrentModificationException. The current agreement's supervisor role list must not
        // be null, and every role needs a non-null kind.
        List<AgreementRoleDTO> otherRoles = new ArrayList<AgreementRoleDTO>(maintainAgreementDTO.getAgreementDTO()
                .getCurrentAndFutureSupervisorRoles());
        for (AgreementRoleDTO role : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles()) {
            if (role.getKind().longValue() == RoleKindType.ISSERVICEDBY.getKind()
                    || role.getKind().longValue() == RoleKindType.SUPERVISEDBY.getKind()) {
                otherRoles.remove(role);
            }
        }
        List<AgreementRoleDTO> otherRolesOld = new ArrayList<AgreementRoleDTO>();
        // A null previous role list is compared as an empty list. Any remaining current role then
        // counts as a change.
        if (previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles() != null) {
            otherRolesOld = new ArrayList<AgreementRoleDTO>(previousMaintainAgreementDTO.getAgreementDTO()
                    .getCurrentAndFutureSupervisorRoles());
            for (AgreementRoleDTO role : previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureSupervisorRoles()) {
                if (role.getKind().longValue() == RoleKindType.ISSERVICEDBY.getKind()
                        || role.getKind().longValue() == RoleKindType.SUPERVISEDBY.getKind()) {
                    otherRolesOld.remove(role);
                }
            }
        }

        // Any difference reported between the filtered current and previous roles counts as a
        // stakeholder change.
        return ComparatorUtil.compareObjects(otherRoles, otherRolesOld, true).size() != 0;
    }

}
