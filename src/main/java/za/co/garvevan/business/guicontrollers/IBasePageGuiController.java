package za.co.garvevan.business.guicontrollers;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;

/**
 * What every screen's base page asks of the business tier.
 */
@Local
public interface IBasePageGuiController {

	/**
	 * The requests of the given status and kinds raised on the party.
	 */
	public List<IRequestEnquiryRow> findRequestsForParty(long partyOid, RequestStatusType status,
			RequestKindType[] requestKinds) throws RequestException, QueryTimeoutException;
}
