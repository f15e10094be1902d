/*
 * Handles MaintainAgreementHome requests with copied properties and base defaults, except that
 * bulk agreement creation needs no authorisers.
 */
package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

	public class MaintainAgreementHomeRequestHandler extends AbstractGuiDefaultRequestHandler
	{
		public RequestKindType getRequestKindType()
		{
			return RequestKindType.MaintainAgreementHome;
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
            // Bulk creation short-circuits to 0, and every other kind falls through to the
            // parent's cached count plus any second authoriser. The DTO is dereferenced, so null
            // is not accepted.
            if (guiRequestDTO.getGuiRequestKind() == GuiRequestKindType.BulkCreateAgreement)
            {
                return 0;
            }
            return super.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO);
        }

    }
