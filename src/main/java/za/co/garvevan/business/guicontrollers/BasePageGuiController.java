/*
 * Stateless bean that joins two other beans for the base page's request lookup on a party, passing
 * the request ids that the first one returns into a search that the second one runs.
 */
package za.co.garvevan.business.guicontrollers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.request.IRequestEnquiryManagement;
import za.co.garvevan.dto.agreement.request.RequestEnquirySearchDTO;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

/**
 * What every screen's base page asks of the business tier.
 */
@Stateless
public class BasePageGuiController implements IBasePageGuiController {

	@EJB
	IGuiRequestManagement guiRequestManagement;

	@EJB
	IRequestEnquiryManagement requestEnquiryManagement;

	/**
	 * The requests of the kinds raised on the party are found through their GUI requests, then
	 * narrowed to the status.
	 */
	@Override
	public List<IRequestEnquiryRow> findRequestsForParty(long partyOid, RequestStatusType status, RequestKindType[] requestKinds)
			throws RequestException, QueryTimeoutException {
		List<Long> requestIds = guiRequestManagement.findRequestIdsForPartyOidAndRequestKinds(partyOid, requestKinds);
		// With no ids the enquiry is not run at all, and a new, modifiable empty list comes back
		// instead.
		if (requestIds.isEmpty()) {
			return new ArrayList<IRequestEnquiryRow>();
		}
		RequestEnquirySearchDTO search = new RequestEnquirySearchDTO();
		search.setRequestIdList(requestIds);
		search.setRequestStatus(status);
		// The kinds go on the search as well as the ids; Arrays.asList wraps the caller's array as
		// a fixed-size list without copying it.
		search.setRequestKindList(Arrays.asList(requestKinds));
		return requestEnquiryManagement.findRequests(search).getResultList();
	}
}
