/*
 * Declares a check run when declining a request; an implementation blocks it by throwing
 * RequestException.
 */
package za.co.garvevan.business.request.handlers;

import java.util.List;

import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

/**
 * Used to apply rules when declining a request
 */
public interface IGuiRequestDeclineRule {

	/**
	 * Gets the request, its linked rows and the requests declined with it.
	 */
	public void validateDeclineRules(IRequestEnquiryRow request,
			List<? extends IRequestEnquiryRow> allLinkedRequestList,
			List<Long> allRequestsBeingDeclinedList) throws RequestException;
}
