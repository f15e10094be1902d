/*
 * Describes an agreement termination GUI request. It must include TerminateIntermediaryAgreement
 * and may add six other kinds covering the pool account, distribution, fixed deductions and
 * earnings, and payment scheduling. Both images are stored. The allowable and required sets are
 * built lazily on first use. The two checks compare the supplied array against them with
 * containsAll.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

public class TerminateAgreementGuiRequestHandler implements IGuiRequestHandler {

    private Set<RequestKindType> allowableRequestKinds;
    /**
     * HashSet here, since the order of required kinds is not used.
     */
    private Set<RequestKindType> requiredRequestKinds;

    @Override
    public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
        if (allowableRequestKinds == null) {
            // The seven adds define the order the getter returns, with termination first.
            allowableRequestKinds = new LinkedHashSet<RequestKindType>();
            allowableRequestKinds.add(RequestKindType.TerminateIntermediaryAgreement);
            allowableRequestKinds.add(RequestKindType.MaintainPoolAccount);
            allowableRequestKinds.add(RequestKindType.MaintainDistributionDetails);
            allowableRequestKinds.add(RequestKindType.MaintainFixedDeductionDetails);
            allowableRequestKinds.add(RequestKindType.MaintainFixedEarningDetails);
            allowableRequestKinds.add(RequestKindType.MaintainPaymentSchedulerDetailsWithApproval);
            allowableRequestKinds.add(RequestKindType.MaintainPaymentSchedulerDetails);
        }
        return allowableRequestKinds;
    }


    @Override
    public GuiRequestKindType getGuiRequestKindType() {
        return GuiRequestKindType.TerminateAgreement;
    }

    public Set<RequestKindType> getRequiredRequestKinds() {
        // Built once, holding only TerminateIntermediaryAgreement.
        if(requiredRequestKinds == null){
            requiredRequestKinds = new HashSet<RequestKindType>();
            requiredRequestKinds.add(RequestKindType.TerminateIntermediaryAgreement);
        }
        return requiredRequestKinds;
    }

    
    @Override
    public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
        if (requestKinds == null) {
            return false;
        }
        // The array must contain every required kind. For example, [MaintainPoolAccount] returns
        // false, while [TerminateIntermediaryAgreement, MaintainPoolAccount] returns true.
        return Arrays.asList(requestKinds).containsAll(this.getRequiredRequestKinds());
    }

    @Override
    public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
        if (requestKinds == null) {
            return false;
        }
        // Null returns false and an empty array returns true. Any kind outside the seven allowable
        // ones makes the result false.
        return this.getOrderedListOfAllowableRequestKinds().containsAll(Arrays.asList(requestKinds));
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
