/*
 * Declares a check run when authorising or executing a request; an implementation blocks it by
 * throwing RequestException.
 */
package za.co.garvevan.business.request.handlers;

import java.util.List;

import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

/**
 * Used to apply rules when authorising/Executing a request
 */
public interface IGuiRequestAuthoriseRule {

	/**
	 * Gets the request, its linked rows and the list of requests being authorised with it.
	 */
	public void validateAuthoriseRules(IRequestEnquiryRow request,
			List<? extends IRequestEnquiryRow> allLinkedRequestList,
			List<Long> allRequestsBeingAuthorisedList) throws RequestException;
}
