/*
 * Configures the handler for FAIS license status maintenance requests. It names the request kind,
 * keeps standalone parties out, copies request properties and adds no party, and lets a request
 * raised by the system party skip authorisation.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.business.security.SecurityManagement;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

public class MaintainFAISLicenseStatusRequestHandler extends AbstractGuiDefaultRequestHandler
{
    @Override
    public RequestKindType getRequestKindType() { return RequestKindType.MaintainFAISLicenseStatus; }

    @Override
    public boolean isAllowStandaloneParty() { return false; }

    @Override
    public boolean isCopyRequestProperties() { return true; }

    @Override
    public boolean isAddingParty() { return false; }

    @Override
    public int getNumberOfAuthorisers(ISessionUserProfile sessionUserProfile, IGuiRequestDTO guiRequestDTO)
    {
        // The null check comes first, so a missing profile falls through to the inherited
        // authoriser count instead of throwing.
        if(sessionUserProfile != null && sessionUserProfile.getPartyOid() == SecurityManagement.SYSTEM_PARTY_OID)
            return 0;
        else
            return super.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO);
    }
}
