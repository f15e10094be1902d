/*
 * Names the sets of agreement DTO builders that must run for a request. Each profile may carry a
 * request kind and an array of profiles it depends on. getLoadProfileForRequestKind maps a request
 * kind to its profile, and getBuildListWithDependancies turns a profile into an ordered build list
 * with its dependencies first.
 */
package za.co.garvevan.business.agreement.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * Provides an ENUM that will define the various lists of builder
 * that needs to run
 */
public enum AgreementDTOBuildProfile
{
    /**
     * CORE and ALL carry no request kind, so getLoadProfileForRequestKind never returns them.
     */
    CORE,
    ALL,
    MAINTAIN_AGREEMENT(RequestKindType.MaintainIntermediaryAgreement),
    MAINTAIN_PAYSTO(RequestKindType.MaintainPaysTo),
    MAINTAIN_DISTRIBUTION(RequestKindType.MaintainDistributionDetails),
    MAINTAIN_POOL_ACCOUNT(RequestKindType.MaintainPoolAccount),
    MAINTAIN_FAIS(RequestKindType.MaintainFAISLicense),
    MAINTAIN_FIXED_EARNINGS(RequestKindType.MaintainFixedEarningDetails),
    MAINTAIN_FIXED_DEDUCTIONS(RequestKindType.MaintainFixedDeductionDetails),
    /**
     * Dependencies may only name constants declared earlier, as MAINTAIN_PAYSTO is here. A
     * constant declared later would still be null while this one is being initialised.
     */
    MAINTAIN_PAYMENT_SCHEDULER(RequestKindType.MaintainPaymentSchedulerDetails, new AgreementDTOBuildProfile[]
            { MAINTAIN_PAYSTO }),
    MAINTAIN_AGREEMENT_HIERARCHY_SERVICING_RELATIONSHIPS(RequestKindType.MaintainAgreementServicingRelationships, new AgreementDTOBuildProfile[]
            { MAINTAIN_PAYSTO }),
    MAINTAIN_AGREEMENT_HIERARCHY_OTHER(RequestKindType.MaintainAgreementHierarchy, new AgreementDTOBuildProfile[]
            { MAINTAIN_PAYSTO }),
    MAINTAIN_AGREEMENT_HIERARCHY_HOME(RequestKindType.MaintainAgreementHome, new AgreementDTOBuildProfile[]
            { MAINTAIN_PAYSTO }),
    MAINTAIN_AGREEMENT_HIERARCHY_BRANCH_TRANSFER(RequestKindType.BranchTransfer, new AgreementDTOBuildProfile[]
            { MAINTAIN_PAYSTO }),
    MAINTAIN_ASSOCIATED_AGREEMENTS(RequestKindType.MaintainAssociatedAgreements),
    MAINTAIN_AQC(RequestKindType.MaintainAdvisorQualityCode),
    MAINTAIN_AGREEMENT_HIERARCHY_SUPERVISION_RELATIONSHIPS(RequestKindType.MaintainAgreementSupervisors, new AgreementDTOBuildProfile[]
            { MAINTAIN_PAYSTO }),
    MAINTAIN_AGREEMENT_INCENTIVES(RequestKindType.MaintainIncentiveDetails),
    MAINTAIN_PRIMARYAGREEMENT(RequestKindType.MaintainPrimaryAgreement),
    MAINTAIN_AGENCY_INTOPOOL_OVERRIDE(RequestKindType.SetOverrideIntoPoolRate),
    ADHOC_AGENCY_POOL_DRAW(RequestKindType.AdhocAgencyPoolDraw),
    MAINTAIN_STOP_AGENCY_POOL_TRANSFER(RequestKindType.StopAgencyPoolTransfer),
    CLOSE_AGENCY_POOL(RequestKindType.CloseAgencyPool),
    MAINTAIN_MAX_UPFRONT_COMM_PERCENT(RequestKindType.MaintainMaxUpfrontCommPercent);

    final RequestKindType requestKind;
    /**
     * Null when a profile has no dependencies; getBuildListWithDependancies allows for that case.
     */
    final AgreementDTOBuildProfile[] dependancies;

    AgreementDTOBuildProfile()
    {
        this.requestKind = null;
        this.dependancies = null;
    }

    AgreementDTOBuildProfile(RequestKindType requestKind)
    {
        this.requestKind = requestKind;
        this.dependancies = null;
    }

    AgreementDTOBuildProfile(final RequestKindType requestKind, final AgreementDTOBuildProfile[] dependancies)
    {
        this.requestKind = requestKind;
        this.dependancies = dependancies;
    }

    RequestKindType getRequestKind()
    {
        return this.requestKind;
    }

    /**
     * Returns the stored array itself, which is null for profiles without dependencies.
     */
    public AgreementDTOBuildProfile[] getDependancies()
    {
        return dependancies;
    }

    /**
     * Will return the list of the build dependancies plus this profile
     */
    public List<AgreementDTOBuildProfile> getBuildListWithDependancies()
    {
        // init
        List<AgreementDTOBuildProfile> ret = new ArrayList<AgreementDTOBuildProfile>();

        // add the dependancy !!!
        if (this.dependancies != null)
        {
            // Only direct dependencies are added, without expanding their own. For
            // MAINTAIN_PAYMENT_SCHEDULER the result is [MAINTAIN_PAYSTO,
            // MAINTAIN_PAYMENT_SCHEDULER], and for CORE it is just [CORE].
            ret.addAll(Arrays.asList(this.dependancies));
        }

        // add ourselves
        ret.add(this);

        return ret;
    }

    /**
     * Will find by looping through the enum values the profile for the given request kind
     */
    public static AgreementDTOBuildProfile getLoadProfileForRequestKind(RequestKindType requestKind)
    {
        // Scans the constants in declaration order and returns the first match. Each request kind
        // appears on only one constant, so the order does not change the result. A null or
        // unmapped kind returns null.
        for (AgreementDTOBuildProfile profile : AgreementDTOBuildProfile.values())
        {
            if (profile.getRequestKind() != null && profile.getRequestKind().equals(requestKind))
            {
                return profile;
            }
        }

        // not found
        return null;
    }
}
