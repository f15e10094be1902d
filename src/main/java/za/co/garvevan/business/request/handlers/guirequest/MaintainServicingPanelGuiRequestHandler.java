/*
 * Governs a servicing panel GUI request with three ordered request kinds: create the panel, then
 * single-region relationships, then cross-region relationships. The current image is stored, the
 * before image is not, and nothing is required. On authorise, every kind listed before the current
 * request's kind must already be executed. Earlier kinds are checked first among the linked
 * requests and then by a request enquiry for executed requests on the same agreement. Declining
 * applies no rules. Both sets are built lazily on first use, since the constructor does nothing.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.business.request.handlers.IGuiRequestAuthoriseRule;
import za.co.garvevan.business.request.handlers.IGuiRequestDeclineRule;
import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

public class MaintainServicingPanelGuiRequestHandler implements IGuiRequestHandler, IGuiRequestAuthoriseRule, IGuiRequestDeclineRule {

    /**
     * Built on first call to getOrderedListOfAllowableRequestKinds. The order of the adds defines
     * the sequence that validateAuthoriseRules enforces.
     */
    protected Set<RequestKindType> allowableRequestKinds;
    protected Set<RequestKindType> requiredRequestKinds;
    private static final Logger logger = Logger.getLogger(CreateAgreementGuiRequestHandler.class);


    public MaintainServicingPanelGuiRequestHandler() {

    }

    @Override
    public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
        // Insertion order matters: CreateServicingPanel comes first, so it must be executed before
        // either relationship kind can be authorised.
        if (allowableRequestKinds == null) {
            allowableRequestKinds = new LinkedHashSet<RequestKindType>();
            allowableRequestKinds.add(RequestKindType.CreateServicingPanel);
            allowableRequestKinds.add(RequestKindType.MaintainSingleRegionServicingRelationships);
            allowableRequestKinds.add(RequestKindType.MaintainCrossRegionServicingRelationships);
        }
        return allowableRequestKinds;
    }

    @Override
    public GuiRequestKindType getGuiRequestKindType() {
        return GuiRequestKindType.MaintainServicingPanel;
    }

    public Set<RequestKindType> getRequiredRequestKinds() {
        // With an empty required set, hasRequiredRequestKinds returns true for any non-null array,
        // even an empty one.
        return Collections.EMPTY_SET;
    }

    @Override
    public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
        if (requestKinds == null) {
            return false;
        }
        // Every required kind must appear in the supplied array. Since the required set is empty
        // here, only null fails.
        return Arrays.asList(requestKinds).containsAll(this.getRequiredRequestKinds());
    }

    @Override
    public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
        if (requestKinds == null) {
            return false;
        }
        // Null returns false and an empty array returns true. For example, [CreateServicingPanel,
        // MaintainCrossRegionServicingRelationships] passes, while any kind outside the three
        // fails.
        return this.getOrderedListOfAllowableRequestKinds().containsAll(Arrays.asList(requestKinds));
    }

    @Override
    public boolean isStoreBeforeImage() {
        return false;
    }

    @Override
    public boolean isStoreCurrentImage() {
        return true;
    }

    @Override
    public void validateAuthoriseRules(IRequestEnquiryRow currentRequest, List<? extends IRequestEnquiryRow> allLinkedRequestList,
                                       List<Long> allRequestsBeingAuthorisedList) throws RequestException {

        // A failed lookup is only logged and leaves this null. Any unexecuted earlier kind then
        // causes the exception below without an enquiry fallback.
        IRequestEnquiryManagement requestManagement = null;
        try {
            requestManagement = getRequestEnquiryManagementBean();
        } catch (NamingException e) {
            logger.error("Could not find RequestManagement msg: " + e.getMessage(), e);
        }

        // Request kinds ordered before the current one must already be executed
        List<RequestKindType> requiredWithExecutedState = new ArrayList<RequestKindType>();
        // Collects the kinds ahead of the current one and stops at its match. For example, a
        // current MaintainSingleRegionServicingRelationships collects only CreateServicingPanel. A
        // kind not in the list collects all three.
        for (RequestKindType requestKind : getOrderedListOfAllowableRequestKinds()) {
            if (requestKind.getRequestKind() == currentRequest.getRequestKind()) {
                break;
            }
            requiredWithExecutedState.add(requestKind);
        }

        // Only linked requests of an earlier kind that are not in executed status need further
        // checking.
        for (IRequestEnquiryRow row : allLinkedRequestList) {
            RequestKindType requestKind = RequestKindType.getRequestKindTypeForKind(row.getRequestKind());
            if (requiredWithExecutedState.contains(requestKind) && row.getStatus() != RequestStatusType.EXECUTED.getSpecId()) {
                // check whether the row was already executed, if so no need to throw exception re must be executed before
                RequestKindType currentKind = RequestKindType.getRequestKindTypeForKind(currentRequest.getRequestKind());
                if (requestManagement != null) {
                    // Searches for executed requests of that earlier kind on the current request's
                    // agreement. An executed request there, even if it is not linked, satisfies
                    // the ordering.
                    RequestEnquirySearchDTO searchDto = new RequestEnquirySearchDTO(currentRequest.getAgreementNr(),
                            Arrays.asList(requestKind),
                            RequestStatusType.EXECUTED);
                    try {
                        RequestEnquiryResultDTO result = requestManagement.findRequests(searchDto);
                        // At least one executed request was found, so this linked row does not
                        // block authorisation.
                        if (result.getResultList().size() > 0) {
                            continue;
                        }
                    } catch (QueryTimeoutException e) {
                        // A timeout is logged and execution falls through to the exception, so the
                        // ordering is treated as unmet.
                        logger.error("Could not find executed requests of kind " + requestKind + " for agmt " +
                                currentRequest.getAgreementNr() + " due to a query timeout");
                    }
                }
                // For example: "<CreateServicingPanel description> must be executed before
                // <current kind description> can be executed".
                throw new RequestException(requestKind.getDescription() + " must be executed before " + currentKind.getDescription() + " can be executed");
            }
        }
    }

    /**
     * Resolves the enquiry service through ServiceLocator on every authorise call; the lookup
     * failure surfaces as NamingException.
     */
    private IRequestEnquiryManagement getRequestEnquiryManagementBean() throws NamingException {
        return (IRequestEnquiryManagement) ServiceLocator.lookupService(IRequestEnquiryManagement.class);
    }

    /**
     * Declining is not restricted for this request; the method returns without checks.
     */
    @Override
    public void validateDeclineRules(IRequestEnquiryRow request, List<? extends IRequestEnquiryRow> allLinkedRequestList,
                                     List<Long> allRequestsBeingDeclinedList) throws RequestException {

    }
}
