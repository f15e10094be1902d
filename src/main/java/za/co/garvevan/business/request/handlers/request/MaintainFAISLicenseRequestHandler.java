package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.business.security.SecurityManagement;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

/**
 * Some of these requests are generated from within the system and do not require the authorisation process.
 */
public class MaintainFAISLicenseRequestHandler extends AbstractDelegatedRnARequestHandler
{
    public RequestKindType getRequestKindType()
    {
        return RequestKindType.MaintainFAISLicense;
    }

    public boolean isCopyRequestProperties()
    {
        return true;
    }

    /**
     * Requests raised by the system party
     * ({@link za.co.garvevan.business.security.SecurityManagement#SYSTEM_PARTY_OID}) need no authorisers.
     */
    @Override
    public int getNumberOfAuthorisers(ISessionUserProfile sessionUserProfile, IGuiRequestDTO guiRequestDTO)
    {
        // Requests raised by the system party bypass authorisation entirely. A null profile skips
        // this check and uses the default count. The bulk-create exemption used by other handlers
        // does not apply here.
        if (sessionUserProfile != null && sessionUserProfile.getPartyOid() == SecurityManagement.SYSTEM_PARTY_OID)
        {
            return 0;
        }
        return super.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO);
    }
}
