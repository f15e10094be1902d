/*
 * Handles CreateAgreement requests: properties are copied, the request is flagged as adding an
 * agreement, and authorisation is skipped for the bulk flow.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

public class CreateAgreementRequestHandler extends AbstractGuiDefaultRequestHandler
{
    public RequestKindType getRequestKindType()
    {
        return RequestKindType.CreateAgreement;
    }

    public boolean isCopyRequestProperties()
    {
        return true;
    }

    /**
     * Overrides the base default of false.
     */
    public boolean isAddingAgreement()
    {
        return true;
    }

    /**
     * for the guiRequest here don't always raise an authorisation!
     *
     * @return
     */
    @Override
    public int getNumberOfAuthorisers(ISessionUserProfile sessionUserProfile, IGuiRequestDTO guiRequestDTO)
    {
        // Bulk creation gets 0 without touching the parent's cached lookup, and all other flows
        // use the parent's count. A null DTO throws here.
        if (guiRequestDTO.getGuiRequestKind() == GuiRequestKindType.BulkCreateAgreement)
        {
            return 0;
        }
        return super.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO);
    }
}
