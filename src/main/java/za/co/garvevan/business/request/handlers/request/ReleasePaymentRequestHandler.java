/*
 * Handler for the ReleasePayment request kind that implements IRequestHandler directly instead of
 * extending the GUI default base, so every answer is fixed here. It needs a logic context and
 * needs no GUI request. It adds no agreement or party, allows no standalone party, copies no
 * properties and skips the rule engine.
 */
package za.co.garvevan.business.request.handlers.request;

import javax.naming.NamingException;

import za.co.garvevan.business.request.IRequestManagement;
import za.co.garvevan.business.request.handlers.IRequestHandler;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.lookup.ServiceLocator;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.request.IGuiRequestDTO;

public class ReleasePaymentRequestHandler implements IRequestHandler {

	/**
	 * Per-instance authoriser count; the value -1 is what makes getNumberOfAuthorisers fetch it.
	 */
	int numberOfAuthorisers = 1;

	/**
	 * Fetches the count from IRequestManagement through ServiceLocator only while the field holds
	 * -1, then stores it so later calls reuse it. A NamingException is rethrown as
	 * CommunicationException.
	 */
	public int getNumberOfAuthorisers(ISessionUserProfile sessionProfile, IGuiRequestDTO dto) {
		if (numberOfAuthorisers == -1) {
			try {
				IRequestManagement rmgr = (IRequestManagement) ServiceLocator.lookupService(IRequestManagement.class);
				numberOfAuthorisers = rmgr.getNumberOfAuthorisersForRequestKind(getRequestKindType());
			} catch (NamingException e) {
				throw new CommunicationException("Unable to retrieve number of authorisers", e);
			}
		}
		return numberOfAuthorisers;
	}

	public boolean isRequiresLogicContext() {
		return true;
	}

	public boolean isRequiresGuiRequest() {
		return false;
	}

	public boolean isAddingAgreement() {
		return false;
	}

	public boolean isAddingParty() {
		return false;
	}

	public boolean isAllowStandaloneParty() {
		return false;
	}
	

	public RequestKindType getRequestKindType() {
		return RequestKindType.ReleasePayment;
	}

	public boolean isCopyRequestProperties() {
		return false;
	}

	public boolean isApplyRuleEngine() {
		return false;
	}

}
