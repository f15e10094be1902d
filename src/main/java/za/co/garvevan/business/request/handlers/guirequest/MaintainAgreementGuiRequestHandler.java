/*
 * Describes a general maintain-agreement GUI request: it lists twenty-eight allowable request
 * kinds in a fixed order but imposes no constraints of its own. Both containment checks return
 * true for any input, including null, and the required set is empty, so any combination of kinds
 * is accepted. Both before and current images are stored.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

public class MaintainAgreementGuiRequestHandler implements IGuiRequestHandler {
    /**
     * Built lazily on the first getter call as a modifiable LinkedHashSet and returned directly to
     * callers.
     */
    private Set<RequestKindType> allowableRequests;

    /**
     * LinkedHashSet preserves insertion order, so callers iterating the set see the kinds in this
     * listed order. Nothing in this class reads the set itself.
     */
    @Override
    public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
        if (allowableRequests == null) {
            allowableRequests = new LinkedHashSet<>();
            allowableRequests.add(RequestKindType.MaintainIntermediaryAgreement);
            allowableRequests.add(RequestKindType.MaintainPaysTo);
            allowableRequests.add(RequestKindType.MaintainDistributionDetails);
            allowableRequests.add(RequestKindType.MaintainPoolAccount);
            allowableRequests.add(RequestKindType.MaintainAgreementCodes);
            allowableRequests.add(RequestKindType.MaintainAssociatedAgreements);
            allowableRequests.add(RequestKindType.MaintainPaymentSchedulerDetails);
            allowableRequests.add(RequestKindType.MaintainPaymentSchedulerDetailsWithApproval);
            allowableRequests.add(RequestKindType.MaintainFAISLicense);
            allowableRequests.add(RequestKindType.MaintainFAISLicenseStatus);
            allowableRequests.add(RequestKindType.MaintainFixedDeductionDetails);
            allowableRequests.add(RequestKindType.MaintainFixedEarningDetails);
            allowableRequests.add(RequestKindType.MaintainAgreementHierarchy);
            allowableRequests.add(RequestKindType.MaintainAgreementHome);
            allowableRequests.add(RequestKindType.MaintainAgreementServicingRelationships);
            allowableRequests.add(RequestKindType.BranchTransfer);
            allowableRequests.add(RequestKindType.MaintainAdvisorQualityCode);
            allowableRequests.add(RequestKindType.MaintainAgreementSupervisors);
            allowableRequests.add(RequestKindType.MaintainIncentiveDetails);
            allowableRequests.add(RequestKindType.MaintainProvidentFundOptions);
            allowableRequests.add(RequestKindType.MaintainCorpCommIndicator);
            allowableRequests.add(RequestKindType.MaintainPrimaryAgreement);
            allowableRequests.add(RequestKindType.SetOverrideIntoPoolRate);
            allowableRequests.add(RequestKindType.AdhocAgencyPoolDraw);
            allowableRequests.add(RequestKindType.StopAgencyPoolTransfer);
            allowableRequests.add(RequestKindType.CloseAgencyPool);
            allowableRequests.add(RequestKindType.MaintainMaxUpfrontCommPercent);
            allowableRequests.add(RequestKindType.MaintainProvidentFundBeneficiaries);
        }

        return allowableRequests;
    }

    @Override
    public GuiRequestKindType getGuiRequestKindType() {
        return GuiRequestKindType.MaintainAgreement;
    }

    /**
     * Returns the raw shared empty set from Collections, which is immutable, so adding to it
     * throws UnsupportedOperationException.
     */
    public Set<RequestKindType> getRequiredRequestKinds() {
        return Collections.EMPTY_SET;
    }

    /**
     * Always true, even for null or empty input, since there are no required kinds.
     */
    @Override
    public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
        return true;
    }

    /**
     * Always true. The allowable set above is not consulted, so even kinds absent from it are
     * accepted.
     */
    @Override
    public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
        return true;
    }

    @Override
    public boolean isStoreBeforeImage() {
        return true;
    }

    @Override
    public boolean isStoreCurrentImage() {
        return true;
    }
}
