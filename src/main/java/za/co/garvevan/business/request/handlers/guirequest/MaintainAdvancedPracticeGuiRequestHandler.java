/*
 * Governs a GUI request built around one request kind, MaintainAdvancedPractice, which is both the
 * only allowable and the only required kind. The constructor builds both kind sets eagerly as
 * unmodifiable, insertion-ordered views, so isAllowableRequestKinds can read its field directly.
 * Authorisation uses the same ordered-prerequisite scan and database re-check as the
 * create-agreement handler; with a one-kind list, a MaintainAdvancedPractice request has no
 * prerequisites. Both before and current images are stored.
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

public class MaintainAdvancedPracticeGuiRequestHandler implements IGuiRequestHandler {
    private static final Logger logger = Logger.getLogger(MaintainAdvancedPracticeGuiRequestHandler.class);
    /**
     * Unmodifiable; set once by the constructor and read directly by isAllowableRequestKinds.
     */
    private Set<RequestKindType> allowableRequestKindSet;
    private Set<RequestKindType> requiredRequestKindSet;

    /**
     * Calls both getters so the fields are non-null before any other method runs;
     * isAllowableRequestKinds depends on this.
     */
    public MaintainAdvancedPracticeGuiRequestHandler() {
        getOrderedListOfAllowableRequestKinds();
        getRequiredRequestKinds();
    }

    @Override
    public boolean isStoreCurrentImage() {
        return true;
    }

    @Override
    public boolean isStoreBeforeImage() {
        return true;
    }

    /**
     * Copies the array into a LinkedHashSet, which keeps its order and drops duplicates. It then
     * wraps the set so callers cannot change the shared field.
     */
    @Override
    public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
        if (allowableRequestKindSet == null) {
            Set<RequestKindType> tmpSet = new LinkedHashSet<>();
            for (RequestKindType s : initialiseAllowableRequestKinds()) {
                tmpSet.add(s);
            }
            allowableRequestKindSet = Collections.unmodifiableSet(tmpSet);
        }
        return allowableRequestKindSet;
    }

    public Set<RequestKindType> getRequiredRequestKinds() {
        if (requiredRequestKindSet == null) {
            Set<RequestKindType> tmpSet = new LinkedHashSet<>();
            for (RequestKindType requestKind : initialiseRequiredRequestKinds()) {
                tmpSet.add(requestKind);
            }
            requiredRequestKindSet = Collections.unmodifiableSet(tmpSet);
        }
        return requiredRequestKindSet;

    }

    @Override
    public GuiRequestKindType getGuiRequestKindType() {
        return GuiRequestKindType.MaintainAdvancedPractice;
    }

    public RequestKindType[] initialiseAllowableRequestKinds() {

        return new RequestKindType[]{RequestKindType.MaintainAdvancedPractice};
    }

    public RequestKindType[] initialiseRequiredRequestKinds() {
        return new RequestKindType[]{RequestKindType.MaintainAdvancedPractice};
    }

    /**
     * Does not consult requiredRequestKindSet and instead tests for MaintainAdvancedPractice
     * directly, which matches that set's single member. It returns true as soon as one element
     * matches, so other kinds alongside it do not matter. Null or empty input returns false.
     */
    @Override
    public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
        if (requestKinds == null || requestKinds.length == 0) {
            return false;
        }
        for (RequestKindType kind : requestKinds) {
            if (kind == RequestKindType.MaintainAdvancedPractice) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every element must be in the allowable set. There is no null guard, so the array must be
     * non-null, and an empty array returns true. For example, {MaintainAdvancedPractice} passes,
     * while {MaintainAdvancedPractice, BranchTransfer} fails on the second element.
     */
    @Override
    public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
        for (RequestKindType k : requestKinds) {
            if (!allowableRequestKindSet.contains(k)) {
                return false;
            }
        }
        return true;
    }

    public void validateAuthoriseRules(IRequestEnquiryRow currentRequest, List<? extends IRequestEnquiryRow> allLinkedRequestList, List<Long> allRequestsBeingAuthorisedList) throws RequestException {

        //lookup the request enquiry management ejb so that we can check the requests in the
        //db if need be
        IRequestEnquiryManagement requestManagement = null;
        // A failed lookup leaves the bean null, and unexecuted prerequisites then fail without a
        // database re-check.
        try {
            requestManagement = getRequestEnquiryManagementBean();
            //This bean may be null if we are running as unit test
        } catch (NamingException e) {
            logger.error("Could not find RequestManagement msg: " + e.getMessage(), e);
            //This may be running as unit test, we should store this and continue without accessing
            //the database
        }
        // For a MaintainAdvancedPractice request the loop breaks on the first element, leaving
        // this list empty so no linked row can fail. For any other current kind, the loop runs to
        // the end and MaintainAdvancedPractice becomes a prerequisite.
        List<RequestKindType> requiredWithExecutedState = new ArrayList<>();
        for (RequestKindType requestKind : getOrderedListOfAllowableRequestKinds()) {
            if (requestKind.getRequestKind() == currentRequest.getRequestKind().intValue()) {
                break;
            }
            requiredWithExecutedState.add(requestKind);
        }

        for (IRequestEnquiryRow row : allLinkedRequestList) {
            RequestKindType requestKind = RequestKindType.getRequestKindTypeForKind(row.getRequestKind());
            if (requiredWithExecutedState.contains(requestKind) && row.getStatus().longValue() != RequestStatusType.EXECUTED.getSpecId()) {

                RequestKindType currentKind = RequestKindType.getRequestKindTypeForKind(currentRequest.getRequestKind());
                // A non-empty search for an executed request of this kind on the same agreement
                // skips the row. A timeout is only logged and leads on to the exception.
                if (requestManagement != null) {
                    //Ok we still have a change that the request may have been executed on another unit or not set to executed yet since the process is handling this
                    RequestEnquirySearchDTO searchDto = new RequestEnquirySearchDTO(currentRequest.getAgreementNr(), Arrays.asList(new RequestKindType[]{requestKind}), RequestStatusType.EXECUTED);
                    try {
                        RequestEnquiryResultDTO result = requestManagement.findRequests(searchDto);
                        if (result.getResultList().size() > 0) {
                            continue;
                        }
                    } catch (QueryTimeoutException e) {
                        logger.error("Could not find executed requests of kind " + requestKind + " for agmt " + currentRequest.getAgreementNr() + " due to a query timeout");
                    }
                }
                // Thrown at the first failing row.
                throw new RequestException(requestKind.getDescription() + " must be executed before " + currentKind.getDescription() + " can be executed");
            }
        }
    }

    /**
     * No decline checks are made.
     */
    public void validateDeclineRules(IRequestEnquiryRow request, List<? extends IRequestEnquiryRow> allLinkedRequestList, List<Long> allRequestsBeingDeclinedList) throws RequestException {
    }


    private IRequestEnquiryManagement getRequestEnquiryManagementBean() throws NamingException {
        return (IRequestEnquiryManagement) ServiceLocator.lookupService(IRequestEnquiryManagement.class);
    }
}
