/*
 * Handles MaintainAgreementCodes requests with delegated post-request behaviour, copied
 * properties, and no authorisers for bulk agreement creation.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

public class MaintainAgreementCodesRequestHandler extends AbstractDelegatedRnARequestHandler
{
	public RequestKindType getRequestKindType()
	{
		return RequestKindType.MaintainAgreementCodes;
	}

    public boolean isCopyRequestProperties()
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
        // Bulk creation returns 0 before the parent's lookup. Otherwise the parent's cached
        // configured count applies, plus 1 if the DTO needs a second authoriser. A null DTO throws
        // here.
        if (guiRequestDTO.getGuiRequestKind() == GuiRequestKindType.BulkCreateAgreement)
        {
            return 0;
        }
        return super.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO);
    }
}
