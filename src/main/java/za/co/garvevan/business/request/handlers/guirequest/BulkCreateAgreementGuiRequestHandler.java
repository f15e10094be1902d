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

/**
 * This class is a GuiRequestHandler for the bulk capture of agreements.
 *
 */
public class BulkCreateAgreementGuiRequestHandler
	implements IGuiRequestHandler, IGuiRequestAuthoriseRule, IGuiRequestDeclineRule
{
	
	/** The allowable request kinds, in execution order */
	protected Set<RequestKindType> allowableRequestKinds; 
	/** The request kinds that must be present */
	protected Set<RequestKindType> requiredRequestKinds; 
	
	/** The logger. */
	private static final Logger logger =
		Logger.getLogger(BulkCreateAgreementGuiRequestHandler.class);
	
	/**
	 * Provides a list of allowable RequestKindTypes in the order
	 * that the requests will be executed.
	 */
	@Override
	public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
		// The LinkedHashSet keeps insertion order, and that order is the execution order.
		// validateAuthoriseRules treats every kind listed before a request's kind as one that must
		// already be executed.
		if (allowableRequestKinds ==null){
			allowableRequestKinds = new LinkedHashSet<>();
			allowableRequestKinds.add(RequestKindType.CreateAgreement);
			allowableRequestKinds.add(RequestKindType.MaintainDistributionDetails);
			allowableRequestKinds.add(RequestKindType.MaintainAgreementHierarchy);
			allowableRequestKinds.add(RequestKindType.MaintainAgreementHome);
			allowableRequestKinds.add(RequestKindType.BranchTransfer);
			allowableRequestKinds.add(RequestKindType.MaintainPrimaryAgreement);
			allowableRequestKinds.add(RequestKindType.ActivateAgreement);
			allowableRequestKinds.add(RequestKindType.MaintainPaymentSchedulerDetails);
		}
		
		return allowableRequestKinds;
	}

	/**
	 * Provides the type of GuiRequestKindType that this class
	 * handles, which will be CreateAgreement.
	 */
	@Override
	public GuiRequestKindType getGuiRequestKindType() {
		return GuiRequestKindType.CreateAgreement;
	}
	
	/** Provides the request kinds that must all be present */
	public Set<RequestKindType> getRequiredRequestKinds(){
		// Order does not matter here: all four kinds must be present.
		if (requiredRequestKinds == null){
			requiredRequestKinds = new HashSet<> ();
			requiredRequestKinds.add(RequestKindType.CreateAgreement);
			requiredRequestKinds.add(RequestKindType.MaintainDistributionDetails);
			requiredRequestKinds.add(RequestKindType.ActivateAgreement);
			requiredRequestKinds.add(RequestKindType.BranchTransfer);
		}
		return requiredRequestKinds;
	}
	

	/** Check whether ALL required request kinds are available */
	@Override
	public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds)
	{
		if (requestKinds == null){
			return false;
		}
	
		// Extra or duplicate kinds are accepted. For example, CreateAgreement,
		// MaintainDistributionDetails and BranchTransfer without ActivateAgreement gives false.
		return Arrays.asList(requestKinds).containsAll(getRequiredRequestKinds());
	}

	/**
	 * Checks whether the list of request kinds are allowed for this 
	 * GuiRequestKindType
	 */
	@Override
	public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
		if (requestKinds == null){
			return false;
		}
		
		// Every supplied kind must be allowable. An empty array gives true.
		return getOrderedListOfAllowableRequestKinds().containsAll(Arrays.asList(requestKinds));
	}
	
	/**
	 * Indicate before image creation not to be stored for this type.
	 */
	@Override
	public boolean isStoreBeforeImage() {
		return false;
	}
	
	/**
	 * Indicate rebuild current image to be stored for this type.
	 */
	@Override
	public boolean isStoreCurrentImage() {
		return true;
	}
	
	/**
	 * @see za.co.garvevan.business.request.handlers.IGuiRequestAuthoriseRule#validateAuthoriseRules(
	 * za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow,
	 * java.util.List, java.util.List)
	 * This is a validation to guard against the possibility of a
	 * group of unauthorised requests, all of which become executed
	 * because they all meet the authorisation requirements, but they
	 * may be executed in the wrong order.  All requests that should
	 * be executed before the request being executed should have
	 * an executed_date.
	 */
	@Override
	public void validateAuthoriseRules(IRequestEnquiryRow currentRequest, List<? extends IRequestEnquiryRow> allLinkedRequestList, List<Long> allRequestsBeingAuthorisedList)
        throws RequestException
	{
		// A failed lookup is logged, not thrown. Without the bean, any linked predecessor not yet
		// executed fails at once, with no database re-check.
		IRequestEnquiryManagement requestManagement = null;
		try {
			requestManagement = getRequestEnquiryManagementBean();
		} catch (NamingException ne){
			// Continue to execute without the lookup.
			logger.error("Could not find RequestManagement msg: " + ne.getMessage(), ne);
		}
		
		// Build the kinds which must be executed before this request can be executed
		List<RequestKindType> requiredWithExecutedState =  new ArrayList<> ();
		// Collects the kinds listed before the current one. For BranchTransfer that is
		// CreateAgreement, MaintainDistributionDetails, MaintainAgreementHierarchy and
		// MaintainAgreementHome. A kind missing from the list collects all eight.
		for (RequestKindType requestKind : getOrderedListOfAllowableRequestKinds()) {
			if (requestKind.getRequestKind() == currentRequest.getRequestKind()){
				break;
			} else {
				requiredWithExecutedState.add(requestKind);
			}
		}
		
		// Using a row from a search result here is fine
		for (IRequestEnquiryRow request : allLinkedRequestList) {
			RequestKindType requestKind = 
					RequestKindType.getRequestKindTypeForKind(request.getRequestKind());
			// Only linked requests of a predecessor kind whose row status is not EXECUTED are
			// checked further.
			if (requiredWithExecutedState.contains(requestKind) 
					&& request.getStatus().longValue() != RequestStatusType.EXECUTED.getSpecId())
			{
				// This request need to now be validated to see if it has been executed in the database
				RequestKindType currentKind = 
						RequestKindType.getRequestKindTypeForKind(currentRequest.getRequestKind());
				
				if (requestManagement != null){
					// Searches the agreement for executed requests of that kind. Any hit at all
					// lets the check pass.
					RequestEnquirySearchDTO searchDto = new RequestEnquirySearchDTO(currentRequest.getAgreementNr(), Arrays.asList(new RequestKindType[]{requestKind}), RequestStatusType.EXECUTED);
					try {
						// If it has been executed skip it, if not throw error.
						RequestEnquiryResultDTO result = requestManagement.findRequests(searchDto);
						if (result.getResultList().size() > 0) {
							// Request found without errors and is executed. 
							// Do not throw
							continue;
						}
					} catch (QueryTimeoutException qte){
						// After a timeout the code falls through to the exception below.
						logger.error("Could not find executed requests of kind " + requestKind + " for agmt " + currentRequest.getAgreementNr() + " due to a query timeout");
					}
				}
				
				throw new RequestException(
						requestKind.getDescription() + " must be executed before " +
							currentKind.getDescription() + " can be executed");
			}
		}
		
	}

	private IRequestEnquiryManagement getRequestEnquiryManagementBean()
			throws NamingException 
	{
		return (IRequestEnquiryManagement) ServiceLocator.lookupService(IRequestEnquiryManagement.class);
	}

	/**
	 * No decline rules apply, so every decline is accepted.
	 */
	@Override
	public void validateDeclineRules(IRequestEnquiryRow request,
			List<? extends IRequestEnquiryRow> allLinkedRequestList,
			List<Long> allRequestsBeingDeclinedList)
			throws RequestException {

	}

}
