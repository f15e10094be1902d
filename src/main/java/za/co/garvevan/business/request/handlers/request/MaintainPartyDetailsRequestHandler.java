package za.co.garvevan.business.request.handlers.request;

import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

/**
 * Handler for MaintainPartyDetails requests. It allows a standalone party and adds a party.
 */
public class MaintainPartyDetailsRequestHandler extends AbstractGuiDefaultRequestHandler
{
  @Override
  public RequestKindType getRequestKindType()
  {
    return RequestKindType.MaintainPartyDetails;
  }

  @Override
  public boolean isAllowStandaloneParty() { return true; }

  @Override
  public boolean isAddingParty() { return true; }

  /**
   * The new party of the create agreement screen is created when it is raised, so that the
   * agreement is created for it; other party details wait for their authorisers.
   */
  @Override
  public int getNumberOfAuthorisers(ISessionUserProfile sessionUserProfile, IGuiRequestDTO guiRequestDTO)
  {
    if (guiRequestDTO.getGuiRequestKind() == GuiRequestKindType.CreateAgreement && guiRequestDTO.getTargetPartyOid() == null)
    {
      return 0;
    }
    return super.getNumberOfAuthorisers(sessionUserProfile, guiRequestDTO);
  }
}
