package za.co.garvevan.business.request.handlers;

import java.util.Set;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

/**
 * A bridge between the GuiRequests and the service request handlers.
 * It distinguishes the different GuiRequests kinds and specifies which request kinds can be included in a single GuiRequest.
 * Specifies the ordering in which the request are to be executed.
 */
public interface IGuiRequestHandler {
	/** Return the GuiRequestKindType that this handler can handle */
	public GuiRequestKindType getGuiRequestKindType();

	/** return the ordered array of allowable RequestKindTypes.*/
	public Set<RequestKindType> getOrderedListOfAllowableRequestKinds();

	/** Check if one of the list of given RequestKindTypes is allowable for handling. */
	public boolean isAllowableRequestKinds(RequestKindType[] requestKinds);

	/** Check whether ALL required request kinds are available */
	public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds);

	/** Indicate whether the current image must be stored */
	public boolean isStoreCurrentImage();

	/** Indicate whether the before image must be stored */
	public boolean isStoreBeforeImage();

}
