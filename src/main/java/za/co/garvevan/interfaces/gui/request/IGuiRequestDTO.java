package za.co.garvevan.interfaces.gui.request;

import za.co.garvevan.interfaces.gui.GuiRequestKindType;

/**
 * Request data that comes from a stored GUI request, with the GUI request's id and kind.
 */
public interface IGuiRequestDTO extends IRequestDTO {

	long getGuiRequestId();

	GuiRequestKindType getGuiRequestKind();
}
