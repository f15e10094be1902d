/*
 * Declares the local EJB contract for viewing one request and acting on it: building a
 * ViewRequestModelDTO from an enquiry row, authorising or declining lists of rows for a party, and
 * fetching an alternative request by child request oid.
 */
package za.co.garvevan.business.guicontrollers.request;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;
import za.co.garvevan.dto.gui.request.ViewRequestModelDTO;
import za.co.garvevan.dto.gui.request.alternative.IAlternativeRequestDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.ValidationException;

@Local
public interface IRequestViewGuiController {

	public ViewRequestModelDTO initialiseRequestViewModel(RequestEnquiryRowDTO request);

	/**
	 * Unlike the bulk methods of IRequestEnquiryGuiController, these return nothing and declare
	 * the checked ValidationException; partyOid is boxed, so null is allowed by the signature.
	 */
	public void authoriseRequests(ISessionUserProfile userProfile, Long partyOid, List<RequestEnquiryRowDTO> request) throws ValidationException;
	
	public void declineRequests(ISessionUserProfile userProfile, Long partyOid, List<RequestEnquiryRowDTO> requests) throws ValidationException;
	
	public IAlternativeRequestDTO getAlternativeRequestDTO(Long childRequestOid) throws ValidationException;
}
