/*
 * Decides which request kinds a create-agreement GUI request may bundle, and at authorisation
 * checks that prerequisite linked requests were executed first. The insertion order of the
 * allowable set is the prerequisite order: validateAuthoriseRules treats every kind listed before
 * the current request's kind as one that must already be executed. Both kind sets are built lazily
 * into protected fields on the first getter call, so a subclass that overrides the getter supplies
 * the order the inherited checks then use. Only the current image is stored, not a before image.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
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

public class CreateAgreementGuiRequestHandler implements IGuiRequestHandler, IGuiRequestAuthoriseRule, IGuiRequestDeclineRule {

    /**
     * Stays null until getOrderedListOfAllowableRequestKinds first runs, so it should be read
     * through that getter.
     */
    protected Set<RequestKindType> allowableRequestKinds;
    protected Set<RequestKindType> requiredRequestKinds;

    private static final Logger logger = Logger.getLogger(CreateAgreementGuiRequestHandler.class);

    /**
     * A LinkedHashSet keeps insertion order, which validateAuthoriseRules relies on. For a current
     * request of kind CreateAgreement, the four kinds above it (party details, known-as name,
     * contact details, medical aid details) must be executed first. For ActivateAgreement, all
     * nineteen earlier kinds must be.
     */
    @Override
    public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
        if (allowableRequestKinds == null) {
            allowableRequestKinds = new LinkedHashSet<>();
            allowableRequestKinds.add(RequestKindType.MaintainPartyDetails);
            allowableRequestKinds.add(RequestKindType.MaintainOrganisationKnownAsName);
            allowableRequestKinds.add(RequestKindType.MaintainContactDetails);
            allowableRequestKinds.add(RequestKindType.MaintainMedicalAidDetails);
            allowableRequestKinds.add(RequestKindType.CreateAgreement);
            allowableRequestKinds.add(RequestKindType.MaintainSecureContactDetails);
            allowableRequestKinds.add(RequestKindType.MaintainPaymentDetails);
            allowableRequestKinds.add(RequestKindType.MaintainAgreementCodes);
            allowableRequestKinds.add(RequestKindType.MaintainDistributionDetails);
            allowableRequestKinds.add(RequestKindType.MaintainFAISLicense);
            allowableRequestKinds.add(RequestKindType.MaintainAssociatedAgreements);
            allowableRequestKinds.add(RequestKindType.MaintainAgreementHierarchy);
            allowableRequestKinds.add(RequestKindType.MaintainAdvisorQualityCode);
            allowableRequestKinds.add(RequestKindType.MaintainAgreementHome);
            allowableRequestKinds.add(RequestKindType.MaintainAgreementServicingRelationships);
            allowableRequestKinds.add(RequestKindType.BranchTransfer);
            allowableRequestKinds.add(RequestKindType.MaintainAgreementSupervisors);
            allowableRequestKinds.add(RequestKindType.MaintainProvidentFundOptions);
            allowableRequestKinds.add(RequestKindType.MaintainPrimaryAgreement);
            allowableRequestKinds.add(RequestKindType.ActivateAgreement);
        }

        return allowableRequestKinds;
    }

    @Override
    public GuiRequestKindType getGuiRequestKindType() {
        return GuiRequestKindType.CreateAgreement;
    }

    /**
     * hasRequiredRequestKinds passes only when all five of these kinds are present. Order carries
     * no meaning in this HashSet.
     */
    public Set<RequestKindType> getRequiredRequestKinds() {
        if (requiredRequestKinds == null) {
            requiredRequestKinds = new HashSet<>();
            requiredRequestKinds.add(RequestKindType.CreateAgreement);
            requiredRequestKinds.add(RequestKindType.MaintainAgreementCodes);
            requiredRequestKinds.add(RequestKindType.MaintainDistributionDetails);
            requiredRequestKinds.add(RequestKindType.ActivateAgreement);
            requiredRequestKinds.add(RequestKindType.BranchTransfer);
        }
        return requiredRequestKinds;
    }

    /**
     * Passes only if the array contains every required kind; extra kinds and duplicates do not
     * matter. A null array returns false, and so does an empty one, because the required set has
     * five members.
     */
    @Override
    public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
        if (requestKinds == null) {
            return false;
        }
        return Arrays.asList(requestKinds).containsAll(getRequiredRequestKinds());
    }

    /**
     * Passes only if every submitted kind is in the allowable set. A null array returns false,
     * while an empty array returns true because containsAll of an empty list holds.
     */
    @Override
    public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
        if (requestKinds == null) {
            return false;
        }
        return getOrderedListOfAllowableRequestKinds().containsAll(Arrays.asList(requestKinds));
    }

    @Override
    public boolean isStoreBeforeImage() {
        return false;
    }

    @Override
    public boolean isStoreCurrentImage() {
        return true;
    }

    /**
     * Validate that linked requests of the kinds ordered before the current request's kind are
     * executed before the current request is authorised.
     *
     * @throws RequestException if any of the validations fails
     */

    @Override
    public void validateAuthoriseRules(IRequestEnquiryRow currentRequest, List<? extends IRequestEnquiryRow> allLinkedRequestList, List<Long> allRequestsBeingAuthorisedList) throws RequestException {

        //lookup the request enquiry management ejb so that we can check the requests in the
        //db if need be
        IRequestEnquiryManagement requestManagement = null;
        // If the lookup fails, the bean stays null and the method carries on. Any unexecuted
        // prerequisite then fails at once, with no database re-check.
        try {
            requestManagement = getRequestEnquiryManagementBean();
            //This bean may be null if we are running as unit test
        } catch (NamingException e) {
            logger.error("Could not find RequestManagement msg: " + e.getMessage(), e);
            //This may be running as unit test, we should store this and continue without accessing
            //the database
        }
        // Collects the kinds that come before the current request's kind in the ordered allowable
        // set. If the current kind is not in that set, the loop never breaks and every allowable
        // kind becomes a prerequisite.
        List<RequestKindType> requiredWithExecutedState = new ArrayList<>();
        for (RequestKindType requestKind : getOrderedListOfAllowableRequestKinds()) {
            // Compared by numeric kind code rather than by enum, since the request row holds a
            // boxed code.
            if (requestKind.getRequestKind() == currentRequest.getRequestKind().intValue()) {
                break;
            }
            requiredWithExecutedState.add(requestKind);
        }

        for (IRequestEnquiryRow row : allLinkedRequestList) {
            RequestKindType requestKind = RequestKindType.getRequestKindTypeForKind(row.getRequestKind());
            // A linked row fails only when its kind is a prerequisite and its status code differs
            // from EXECUTED. Rows of the current kind or of later kinds are ignored.
            if (requiredWithExecutedState.contains(requestKind) && row.getStatus().longValue() != RequestStatusType.EXECUTED.getSpecId()) {

                RequestKindType currentKind = RequestKindType.getRequestKindTypeForKind(currentRequest.getRequestKind());
                // Before failing, searches by the agreement number, this kind and EXECUTED status
                // rather than by this row. A non-empty result therefore skips the row whenever any
                // executed request of that kind exists for the agreement.
                if (requestManagement != null) {
                    //Ok we still have a change that the request may have been executed on another unit or not set to executed yet since the process is handling this
                    RequestEnquirySearchDTO searchDto = new RequestEnquirySearchDTO(currentRequest.getAgreementNr(), Arrays.asList(new RequestKindType[]{requestKind}), RequestStatusType.EXECUTED);
                    try {
                        RequestEnquiryResultDTO result = requestManagement.findRequests(searchDto);
                        if (result.getResultList().size() > 0) {
                            continue;
                        }
                    } catch (QueryTimeoutException e) {
                        // The timeout is only logged and falls through to the exception below, so
                        // the row counts as not executed.
                        logger.error("Could not find executed requests of kind " + requestKind + " for agmt " + currentRequest.getAgreementNr() + " due to a query timeout");
                    }
                }
                // Thrown at the first failing row, so only one missing prerequisite is reported
                // even when several are outstanding.
                throw new RequestException(requestKind.getDescription() + " must be executed before " + currentKind.getDescription() + " can be executed");
            }
        }
    }

    private IRequestEnquiryManagement getRequestEnquiryManagementBean() throws NamingException {
        return (IRequestEnquiryManagement) ServiceLocator.lookupService(IRequestEnquiryManagement.class);
    }

    /**
     * Makes no checks, so declining is never blocked by this handler.
     */
    @Override
    public void validateDeclineRules(IRequestEnquiryRow request, List<? extends IRequestEnquiryRow>
            allLinkedRequestList, List<Long> allRequestsBeingDeclinedList) throws RequestException {
    }
}
