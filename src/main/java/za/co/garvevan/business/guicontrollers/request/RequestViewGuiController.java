/*
 * Builds the request view screen's model and authorises or declines requests, choosing by request
 * kind between the GUI request a request was raised under and request management directly.
 * Property-only kinds are shown by calling back into the enquiry controller, which fills an object
 * from the request's properties. Authorise and decline share one loop that tries every request,
 * then on any failure marks the container transaction for rollback and throws one
 * ValidationException; the enquiry controller's bulk actions call it a row at a time. A kind with
 * an alternative screen is read into a map of property kind to value.
 */
package za.co.garvevan.business.guicontrollers.request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.Stateless;

import za.co.garvevan.agreement.client.vo.PropertyVO;
import za.co.garvevan.agreement.client.vo.RequestVO;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.request.IRequestManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.dto.agreement.request.RequestEnquiryRowDTO;
import za.co.garvevan.dto.gui.request.ViewRequestModelDTO;
import za.co.garvevan.dto.gui.request.alternative.AlternativeRequestDTO;
import za.co.garvevan.dto.gui.request.alternative.IAlternativeRequestDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.srs.entity.GuiRequestEntity;
import za.co.garvevan.persistence.srs.entity.GuiRequestImageTypeEntity;

/**
 * Shows a request and authorises or declines requests: those raised through a GUI request
 * through GUI request management, the others (property-only kinds) through request management.
 */
@Stateless
public class RequestViewGuiController implements IRequestViewGuiController {

	@EJB
	IRequestManagement requestManagement;

	@EJB
	IGuiRequestManagement guiRequestManagement;

	@EJB
	IRequestEnquiryGuiController requestEnquiryGuiController;

	@Resource
	EJBContext ejbContext;

	/**
	 * The current and before images of the request's GUI request, or, for a property-only kind, the
	 * object its properties fill.
	 */
	@Override
	public ViewRequestModelDTO initialiseRequestViewModel(RequestEnquiryRowDTO request) {
		ViewRequestModelDTO model = new ViewRequestModelDTO();
		model.setRequest(request);
		// The kind code stored on the row picks the path: property-only kinds go back to the
		// enquiry controller, the rest through their GUI request.
		RequestKindType requestKind = RequestKindType.getRequestKindTypeForKind(request.getRequestKind());
		try {
			if (!requestKind.isNewGuirequest()) {
				model.setCurrentImage(requestEnquiryGuiController.initialiseRequestViewModel(request, requestKind));
				return model;
			}
			GuiRequestEntity guiRequest = guiRequestManagement.findGuiRequestEntityWithRequestId(request.getRequestId());
			// A missing current image is a failure of the whole view, unlike a missing before
			// image.
			model.setCurrentImage(guiRequestManagement.retrieveDTOFromGuiRequest(guiRequest, GuiRequestImageTypeEntity.CurrentImage));
			try {
				model.setBeforeImage(guiRequestManagement.retrieveDTOFromGuiRequest(guiRequest, GuiRequestImageTypeEntity.BeforeImage));
			} catch (DataNotFoundException e) {
				// a GUI request that adds its object keeps no before image
			}
			return model;
		} catch (DataNotFoundException | RequestConfigurationException e) {
			throw new CommunicationException("Could not read request " + request.getRequestId(), e);
		}
	}

	@Override
	public void authoriseRequests(ISessionUserProfile userProfile, Long partyOid, List<RequestEnquiryRowDTO> request) throws ValidationException {
		actOnAll(userProfile, request, true);
	}

	@Override
	public void declineRequests(ISessionUserProfile userProfile, Long partyOid, List<RequestEnquiryRowDTO> requests) throws ValidationException {
		actOnAll(userProfile, requests, false);
	}

	/**
	 * Acts on every request; when any fails, nothing done is kept and the failures come back as one
	 * validation message each.
	 */
	private void actOnAll(ISessionUserProfile userProfile, List<RequestEnquiryRowDTO> requests, boolean authorise) throws ValidationException {
		// Failures are collected rather than thrown at once, so every request is tried and each
		// failure is reported.
		List<String> errors = new ArrayList<String>();
		for (RequestEnquiryRowDTO row : requests) {
			try {
				act(userProfile, row, authorise);
			} catch (RequestException | RequestConfigurationException | DataNotFoundException e) {
				errors.add("Request " + row.getRequestId() + ": " + e.getMessage());
			}
		}
		if (!errors.isEmpty()) {
			// Marks the transaction for rollback so requests already acted on earlier in this loop
			// are undone along with the failed ones.
			ejbContext.setRollbackOnly();
			throw new ValidationException(errors);
		}
	}

	/**
	 * Authorises or declines the request of the row.
	 */
	private void act(ISessionUserProfile userProfile, RequestEnquiryRowDTO row, boolean authorise) throws RequestException,
			RequestConfigurationException, DataNotFoundException {
		RequestKindType requestKind = RequestKindType.getRequestKindTypeForKind(row.getRequestKind());
		// Each request gets a fresh application context.
		ApplicationContext context = new ApplicationContext();
		if (requestKind.isNewGuirequest()) {
			// The GUI request is found from the request id, and only this one request id is
			// passed, so other requests of the same GUI request are not acted on.
			Long guiRequestOid = guiRequestManagement.findGuiRequestEntityWithRequestId(row.getRequestId()).getId();
			List<Long> requestIds = Arrays.asList(row.getRequestId());
			if (authorise) {
				guiRequestManagement.authoriseRequestsForGuiRequest(context, userProfile, guiRequestOid, requestIds);
			} else {
				guiRequestManagement.declineRequestsForGuiRequest(context, userProfile, guiRequestOid, requestIds);
			}
		} else if (authorise) {
			requestManagement.authoriseRequest(context, requestKind, row.getRequestId(), userProfile);
		} else {
			requestManagement.declineRequest(context, requestKind, row.getRequestId(), userProfile);
		}
	}

	/**
	 * The request with its property values, for a kind that has an alternative screen.
	 */
	@Override
	public IAlternativeRequestDTO getAlternativeRequestDTO(Long childRequestOid) throws ValidationException {
		if (childRequestOid == null) {
			throw new ValidationException("No request is given");
		}
		RequestVO request;
		try {
			request = requestManagement.findRequestVO(childRequestOid);
		} catch (RequestException e) {
			throw new ValidationException("Request " + childRequestOid + " can not be found: " + e.getMessage());
		}
		RequestKindType requestKind = RequestKindType.getRequestKindTypeForKind(request.getKind());
		// An unknown kind code gives no kind and is reported the same way as a kind without an
		// alternative screen.
		if (requestKind == null || !requestManagement.isRequestHasAlternativeGUI(requestKind)) {
			throw new ValidationException("Request " + childRequestOid + " has no alternative view");
		}
		AlternativeRequestDTO alternative = new AlternativeRequestDTO();
		alternative.setRequestOid(childRequestOid);
		alternative.setRequestKind(requestKind);
		// Properties sharing a kind overwrite one another in the map, so the last one read is
		// kept.
		for (PropertyVO property : request.getProperties()) {
			alternative.getProperties().put(property.getKind(), property.getValue());
		}
		return alternative;
	}
}
