/*
 * Handles intermediary agreement maintenance through the delegated RnA handler and copies request
 * properties. Authorisation is waived when the payload is a MaintainAgreementDTO whose
 * isOnlyKrollCheckChanged reports true.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

public class MaintainIntermediaryAgreementRequestHandler extends AbstractDelegatedRnARequestHandler {
    @Override
    public RequestKindType getRequestKindType() {
        return RequestKindType.MaintainIntermediaryAgreement;
    }

    @Override
    public boolean isCopyRequestProperties() {
        return true;
    }

    /**
     * Requires a non-null guiRequestDTO. A null payload, or any payload that is not a
     * MaintainAgreementDTO, fails the instanceof test and gets the inherited authoriser count.
     */
    @Override
    public int getNumberOfAuthorisers(ISessionUserProfile sessionUserProfile, IGuiRequestDTO guiRequestDTO) {
        // A change to the Kroll check alone needs no authorisation
        if (guiRequestDTO.getDtoObject() instanceof MaintainAgreementDTO
                && ((MaintainAgreementDTO) guiRequestDTO.getDtoObject()).isOnlyKrollCheckChanged()) {
            return 0;
        }

        return super.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO);
    }
}
