package za.co.garvevan.business.guicontrollers.agreement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.ejb.Stateless;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.AssociatedAgreementDetailsDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PrimaryAgreementDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.PrimaryAgreementDivisionType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

@Stateless
public class AgreementGUIController implements IAgreementGUIController {
    /**
     * Keyed by primary agreement division kind, holding that division's primary agreement number.
     * It is filled by assessMaintainPrimaryAgreement.
     */
    Map<Long, Long> primaryAgreementMap;

    //This method will return set of Request types that are allowed when terminating the given MaintainAgreement
    private Set<RequestKindType> getAllowableRequestsForTerminateAgreement(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        // A new mutable set is returned on each call. A null agreement gives an empty set.
        Set<RequestKindType> ret = new HashSet<RequestKindType>();
        if (maintainAgreementDTO == null) {
            return ret;
        }
        //Terminate intermediary is always allowed
        ret.add(RequestKindType.TerminateIntermediaryAgreement);
        // Without a previous snapshot, only the terminate intermediary request is offered.
        if (previousMaintainAgreementDTO != null) {
            if (isMaintainDistributionDetailsRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainDistributionDetails);
            }
            if (isPoolAccountRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainPoolAccount);
            }
            if (isMaintainFixedDeductionsAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFixedDeductionDetails);
            }
            if (isMaintainFixedEarningsAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                ret.add(RequestKindType.MaintainFixedEarningDetails);
            }
            if (isMaintainPaymentSchedulerAgreementRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO)) {
                // When terminating, any payment scheduler difference allows the approval request,
                // not only a do not pay change.
                ret.add(RequestKindType.MaintainPaymentSchedulerDetailsWithApproval);
            }
        }
        return ret;
    }

    /**
     * This is the same pattern as the other maintain checks. Missing current data gives false.
     * Current data with no previous data gives true. When both are present, they are compared with
     * equals.
     */
    private boolean isMaintainFixedDeductionsAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getFixedDeductions() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getFixedDeductions() != null) {
                return (!maintainAgreementDTO.getAgreementDTO().getFixedDeductions().equals(previousMaintainAgreementDTO.getAgreementDTO().getFixedDeductions()));
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isMaintainFixedEarningsAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getFixedEarnings() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getFixedEarnings() != null) {
                return (!maintainAgreementDTO.getAgreementDTO().getFixedEarnings().equals(previousMaintainAgreementDTO.getAgreementDTO().getFixedEarnings()));
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isPaymentSchedulerRequestWithApprovalTobeRaised(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        boolean doNotPayIndicatorChanged = false;
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO() != null) {
                //The 2 Payment scheduler DTO are compared here, if the value of do not pay indicator has changed, a request of Kindtypde MaintainPaymentSchedulerDetailsWithApproval is to be raised
                PaymentSchedulerDTO currentDto = maintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO();
                PaymentSchedulerDTO previousDto = previousMaintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO();
                if (currentDto.isDoNotPay() != previousDto.isDoNotPay()) {
                    //The value has changed
                    doNotPayIndicatorChanged = true;
                }
                // Only a switch of the do not pay indicator from true to false raises an approval
                // request. For example, previous true and current false returns true, while
                // previous false and current true returns false.
                return doNotPayIndicatorChanged && !currentDto.isDoNotPay(); //If the do not pay indicator value is changed then return true only if the indicator value is false
            } else {
                // If there is no previous payment scheduler to compare against, no approval
                // request is raised, unlike the other checks, which allow the request when
                // previous data is missing.
                return false;
            }
        }
        return false;
    }

    private boolean isAgreementHomeRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        // There are no null checks here, so both snapshots and their agreement DTOs must be
        // present.
        List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles(), previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles());
        if (diffs.size() == 0) {
            return false;
        }
        // Home role changes raise either a branch transfer or an agreement home request, never
        // both. A home request is allowed only when the roles differ and the change is not a
        // branch transfer.
        return !isBranchTransferRequestAllowed(maintainAgreementDTO, previousMaintainAgreementDTO);
    }

    private boolean isBranchTransferRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles(), previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles());
        boolean newRoleAdded = false;
        // Any home role whose roleID is zero or negative sets newRoleAdded.
        for (AgreementHomeRoleDTO homeRole : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles()) {
            if (homeRole.getRoleID() <= 0) {
                newRoleAdded = true;
            }
        }
        // With no differences, neither a branch transfer nor a home request is raised.
        if (diffs.size() == 0) {
            //No changes registered , do not do anything
            return false;
        } else {
            //See if the entire home role list is newly created
            if ((maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles().size() > 0 &&
                    (previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles() == null || previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles().size() == 0))) {
                //Entire home role list is newly created
                return true;
            } else {
                // A home role without a positive ID was added to a list of two or more roles. This
                // counts as a branch transfer only if some role's consultant code differs,
                // ignoring case, from the first role's code. For example, "A1" and "a1" gives
                // false, while "A1" and "B2" gives true.
                if (newRoleAdded && maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles().size() > 1) {
                    //A home role was added: allowed only when the roles do not all share the first role's consultant code
                    String currentCode = maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles().get(0).getConsultantCode();
                    for (AgreementHomeRoleDTO homeRole : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles()) {
                        if (!homeRole.getConsultantCode().equalsIgnoreCase(currentCode)) {
                            return true;
                        }
                    }
                    return false;

                } else {
                    // With no new role, only a reported difference on the field named
                    // "consultantCode" (matched ignoring case) makes this a branch transfer.
                    for (ComparatorUtil.ObjectComparisonDifferences diff : diffs) {
                        if (diff.getFieldName().equalsIgnoreCase("consultantCode")) {
                            return true;
                        }
                    }
                    return false;
                }
            }

        }
    }

    private boolean isAgreementServicingRelationshipsRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {

        List<AgreementRoleDTO> servicingRoles = new ArrayList<AgreementRoleDTO>();
        // Only ISSERVICEDBY roles are compared here. All other role kinds are handled by
        // isAgreementHierarchyRequestAllowed.
        for (AgreementRoleDTO role : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles()) {
            if (role.getKind() == RoleKindType.ISSERVICEDBY.getKind()) {
                servicingRoles.add(role);
            }
        }

        List<AgreementRoleDTO> servicingRolesOld = new ArrayList<AgreementRoleDTO>();
        for (AgreementRoleDTO role : previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles()) {
            if (role.getKind() == RoleKindType.ISSERVICEDBY.getKind()) {
                servicingRolesOld.add(role);
            }
        }

        List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                ComparatorUtil.compareObjects(servicingRoles, servicingRolesOld, true);
        // An empty difference list means the servicing roles are unchanged.
        if (diffs.size() == 0) {
            return false;
        }
        return true;
    }

    private boolean isAgreementHierarchyRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        // The remaining roles are every role except ISSERVICEDBY, so servicing and hierarchy
        // requests look at disjoint sets of roles. remove() drops the first element equal to the
        // role.
        List<AgreementRoleDTO> otherRoles = new ArrayList<AgreementRoleDTO>(maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles());
        for (AgreementRoleDTO role : maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles()) {
            if (role.getKind() == RoleKindType.ISSERVICEDBY.getKind()) {
                otherRoles.remove(role);
            }
        }

        List<AgreementRoleDTO> otherRolesOld = new ArrayList<AgreementRoleDTO>(previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles());
        for (AgreementRoleDTO role : previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureAgreementRoles()) {
            if (role.getKind() == RoleKindType.ISSERVICEDBY.getKind()) {
                otherRolesOld.remove(role);
            }
        }

        List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                ComparatorUtil.compareObjects(otherRoles, otherRolesOld, true);
        // An empty difference list means the non-servicing roles are unchanged.
        if (diffs.size() == 0) {
            return false;
        }
        return true;
    }

    private boolean isMaintainProvidentFundDetailAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getProvidentFundDetail() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getProvidentFundDetail() != null) {
                List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                        ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getProvidentFundDetail(), previousMaintainAgreementDTO.getAgreementDTO().getProvidentFundDetail(), true);
                // Any difference reported by compareObjects allows the request.
                return diffs.size() != 0;
            } else {
                return true;
            }

        }
        return false;
    }

    private boolean isMaintainCorpCommissionAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getHoldCorpCommission() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getHoldCorpCommission() != null) {
                // A null hold value is read as FALSE, so going from null to false is not a change.
                Boolean currHoldCorpCommValue = maintainAgreementDTO.getAgreementDTO().getHoldCorpCommission().getValue() == null ? Boolean.FALSE : (Boolean) maintainAgreementDTO.getAgreementDTO().getHoldCorpCommission().getValue();
                Boolean prevHoldCorpCommValue = previousMaintainAgreementDTO.getAgreementDTO().getHoldCorpCommission().getValue() == null ? Boolean.FALSE : (Boolean) previousMaintainAgreementDTO.getAgreementDTO().getHoldCorpCommission().getValue();
                return !currHoldCorpCommValue.equals(prevHoldCorpCommValue);
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isMaintainIncetivesAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureIncentives() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureIncentives() != null) {
                List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                        ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureIncentives(), previousMaintainAgreementDTO.getAgreementDTO().getCurrentAndFutureIncentives(), true);
                // Any difference in current and future incentives allows the request.
                return diffs.size() != 0;
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isMaintainFAISRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getFaisLicense() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense() != null) {
                List<ComparatorUtil.ObjectComparisonDifferences> diffs =
                        ComparatorUtil.compareObjects(maintainAgreementDTO.getAgreementDTO().getFaisLicense(), previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense(), true);

                // Two or more differing fields always allow the request. A single difference
                // allows it only when the license status is unchanged, so a status-only change is
                // left to isMaintainFAISStatusRequestAllowed. No differences returns false.
                if (diffs.size() > 1) {
                    return true;
                } else if (diffs.size() == 1 && maintainAgreementDTO.getAgreementDTO().getFaisLicense().getFaisLicenseStatus() == previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense().getFaisLicenseStatus()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isMaintainFAISStatusRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        // The status request needs an agreement with a positive id and a previous FAIS license
        // with a positive oid.
        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null || maintainAgreementDTO.getAgreementDTO().getId() <= 0)
            return false;

        if (previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense() == null ||
                previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense().getOid() <= 0) {
            return false;
        }
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getFaisLicense() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense() != null) {
                // True only when the license status differs between the two snapshots.
                return !(maintainAgreementDTO.getAgreementDTO().getFaisLicense().getFaisLicenseStatus() ==
                        previousMaintainAgreementDTO.getAgreementDTO().getFaisLicense().getFaisLicenseStatus());
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isMaintainPaymentSchedulerAgreementRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO() != null) {
                //The 2 Payment scheduler DTO are compared here, any difference allows the request
                PaymentSchedulerDTO currentDto = maintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO();
                PaymentSchedulerDTO previousDto = previousMaintainAgreementDTO.getAgreementDTO().getPaymentSchedulerDTO();
                // Any difference in PaymentSchedulerDTO.equals allows the request.
                return !currentDto.equals(previousDto);
            } else {
                return true;
            }
        }
        return false;
    }

    private boolean isMaintainAssociatedAgreementRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getAssociatedAgreementDetailsList() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getAssociatedAgreementDetailsList() != null) {
                //The 2 Associated Agreement List are compared here, if they are different then allow
                List<AssociatedAgreementDetailsDTO> currentDtos = maintainAgreementDTO.getAgreementDTO().getAssociatedAgreementDetailsList();
                List<AssociatedAgreementDetailsDTO> previousDtos = previousMaintainAgreementDTO.getAgreementDTO().getAssociatedAgreementDetailsList();
                // List.equals compares elements in order, so a reordered list also counts as a
                // change.
                return !currentDtos.equals(previousDtos);
            } else {
                //In case the previous list was null while the new list isn't , then this request is allowed
                return true;
            }
        }
        return false;
    }

    private boolean isMaintainPaysToRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {

        if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null && maintainAgreementDTO.getAgreementDTO().getPaymentDetails() != null) {
            if (previousMaintainAgreementDTO != null && previousMaintainAgreementDTO.getAgreementDTO() != null && previousMaintainAgreementDTO.getAgreementDTO().getPaymentDetails() != null) {
                PaysToDTO currentClone = maintainAgreementDTO.getAgreementDTO().getPaymentDetails();
                PaysToDTO previousClone = previousMaintainAgreementDTO.getAgreementDTO().getPaymentDetails();
                // A change is decided by PaysToDTO.equals on the two payment details.
                return !currentClone.equals(previousClone);
            } else {
                //It can only happen when the previous paydto values were null while the current has non null values
                return true;
            }
        }
        return false;
    }

    private boolean isMaintainPrimaryAgreementRequestAllowed(MaintainAgreementDTO maintainAgreementDTO, MaintainAgreementDTO previousMaintainAgreementDTO) {
        Boolean currentValue = maintainAgreementDTO.getAgreementDTO().isPrimaryAgreement();
        Boolean previousValue = getPreviousPrimaryAgreementVal(maintainAgreementDTO.getAgreementDTO());

        // This is only considered when either the current or the previous value is TRUE. When both
        // are false or null, the result is false. For example, current TRUE and previous FALSE
        // returns true.
        if ((currentValue != null && !currentValue.equals(Boolean.FALSE)) || (previousValue != null && !previousValue.equals(Boolean.FALSE))) {
            if (!currentValue.equals(previousValue))
                return true;
            else
                return false;
        }
        else
            return false;
    }

    /**
     * The input is returned unchanged when it is null, has no agreement, has no party oid, or has
     * a kind of zero or less.
     */
    private MaintainAgreementDTO assessMaintainPrimaryAgreement(MaintainAgreementDTO maintainAgreementDTO) throws ValidationException {
        if (maintainAgreementDTO == null || maintainAgreementDTO.getAgreementDTO() == null || maintainAgreementDTO.getAgreementDTO().getPartyOid() == null || maintainAgreementDTO.getAgreementDTO().getKind() <= 0)
            return maintainAgreementDTO;

        Map<Long, Long> primaryAgreementMap = null;
        // The primary agreement map is read for the party only while the field is unset, and is
        // then kept in the field.
        if (getPrimaryAgreementMap() == null) {
            primaryAgreementMap = getPrimaryAgreementMap(maintainAgreementDTO.getAgreementDTO().getPartyOid());
            setPrimaryAgreementMap(primaryAgreementMap);
        }


        int agreementKind = maintainAgreementDTO.getAgreementDTO().getKind();
        // The agreement kind decides which primary agreement division is looked up in the map.
        PrimaryAgreementDivisionType divisionType = AgreementKindType.getAgreementKindType(agreementKind).getPrimaryAgreementDivisionType();
        // The agreement is made primary when its division has no primary agreement number
        // recorded, or when the recorded one is not in force.
        if (primaryAgreementMap != null && primaryAgreementMap.containsKey((long) divisionType.getKind()) && primaryAgreementMap.get((long) divisionType.getKind()) != null) {

            Long primaryAgmtNumber = primaryAgreementMap.get((long) divisionType.getKind());

            //The division's primary agreement is not in force, so this agreement becomes primary
            if (!isAgreementInForce(primaryAgmtNumber, agreementKind)) {
                // This step only ever sets primary to true. An existing true value is never
                // cleared here.
                maintainAgreementDTO.getAgreementDTO().setPrimaryAgreement(true);
            }
        } else {
            maintainAgreementDTO.getAgreementDTO().setPrimaryAgreement(true);
        }

        // For valid input, the primary agreement DTO is always replaced with the one determined
        // for the party.
        PrimaryAgreementDTO primaryAgmDTO = determineContextPartiesPrimaryAgmtSOLOHCatchUP(maintainAgreementDTO.getAgreementDTO().getPartyOid());
        maintainAgreementDTO.getAgreementDTO().setPrimaryAgreementDTO(primaryAgmDTO);
        return maintainAgreementDTO;
    }

}
