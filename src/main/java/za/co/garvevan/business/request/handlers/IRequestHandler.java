package za.co.garvevan.business.request.handlers;

import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

/**
 * Handlers that implement this interface is specifies service side handling and processing 
 * associated with the execution of a request.
 */
public interface IRequestHandler {

	/** Indicate if this request hander requires the user logic context to be present */
	public boolean isRequiresLogicContext();

	/** Inicate whether the gui request context is required */
	public boolean isRequiresGuiRequest();

	/** Indicate whether the copy to request VO must be called on this request. Used for auto requests */
	public boolean isCopyRequestProperties();

	/**
	 * Returns the number of authorisers needed for this user and GUI request.
	 */
	public int getNumberOfAuthorisers(ISessionUserProfile userProfile, IGuiRequestDTO guiRequest);

	/** Indicate whether this request kind represents the generation of a new agreement */
	public boolean isAddingAgreement();
	
	/** Indicate if a party roleIdentifier prop exist */
	public boolean isAddingParty();
	
	/** Indicate that this request can create a standalone party */
	public boolean isAllowStandaloneParty();

	/** Return the handled requestKindType */
	public RequestKindType getRequestKindType();
}
