/*
 * Describes a party maintenance GUI request that may carry eleven request kinds, from party and
 * contact details through to provident fund beneficiaries. Both images are stored. The constructor
 * builds the allowable set and the required set. isAllowableRequestKinds checks every supplied
 * kind against the allowable set. The required set holds only MaintainPartyDetails, but
 * hasRequiredRequestKinds is satisfied by any one of the eleven allowable kinds and does not read
 * that set.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

public class MaintainPartyGuiRequestHandler implements IGuiRequestHandler {
	private Set<RequestKindType> allowableRequestKindSet;
	/**
	 * Unmodifiable once built; contains MaintainPartyDetails alone.
	 */
	private Set<RequestKindType> requiredRequestKindSet;

	public MaintainPartyGuiRequestHandler() {
		getOrderedListOfAllowableRequestKinds();
		getRequiredRequestKinds();
	}

	@Override
	public boolean isStoreCurrentImage() {
		return true;
	}

	@Override
	public boolean isStoreBeforeImage() {
		return true;
	}

	@Override
	public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
		if (allowableRequestKindSet == null) {
			Set<RequestKindType> tmpSet = new LinkedHashSet<RequestKindType>();
			// Copying into a LinkedHashSet keeps the eleven kinds in the order listed in
			// initialiseAllowableRequestKinds, which is the order
			// getOrderedListOfAllowableRequestKinds returns.
			for (RequestKindType type : initialiseAllowableRequestKinds()) {
				tmpSet.add(type);
			}
			allowableRequestKindSet = Collections.unmodifiableSet(tmpSet);
		}
		return allowableRequestKindSet;
	}

	/**
	 * Method to retrieve the required request kinds for this request.
	 */
	public Set<RequestKindType> getRequiredRequestKinds() {
		if (requiredRequestKindSet == null) {
			Set<RequestKindType> tmpSet = new LinkedHashSet<RequestKindType>();
			for (RequestKindType type : initialiseRequiredRequestKinds()) {
				tmpSet.add(type);
			}
			requiredRequestKindSet = Collections.unmodifiableSet(tmpSet);
		}
		return requiredRequestKindSet;
	}

	@Override
	public GuiRequestKindType getGuiRequestKindType() {
		return GuiRequestKindType.MaintainParty;
	}

	/**
	 * Initialise the allowable list of request types.
	 */
	public RequestKindType[] initialiseAllowableRequestKinds() {
		return new RequestKindType[] {
				RequestKindType.MaintainPartyDetails,
				RequestKindType.MaintainContactDetails,
				RequestKindType.MaintainSecureContactDetails,
				RequestKindType.MaintainPartyWithApproval,
				RequestKindType.MaintainPaymentDetails,
				RequestKindType.MaintainPayrollTaxDetails,
                RequestKindType.MaintainOtherSystemAccess,
                RequestKindType.MaintainMedicalAidDetails,
                RequestKindType.MaintainOrganisationKnownAsName,
                RequestKindType.MaintainBusinessCardDetails,
                RequestKindType.MaintainProvidentFundBeneficiaries

		};
	}

	/**
	 * Initialise the mandatory request types.
	 */
	public RequestKindType[] initialiseRequiredRequestKinds() {
		// Only MaintainPartyDetails is listed. getRequiredRequestKinds exposes it, but
		// hasRequiredRequestKinds below applies its own wider test.
		return new RequestKindType[] { RequestKindType.MaintainPartyDetails };
	}

	@Override
	public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {
		if (requestKinds == null || requestKinds.length == 0) {
			return false;
		} else {
			for (RequestKindType type : requestKinds) {
				// Matches the same eleven kinds as initialiseAllowableRequestKinds. For example,
				// [MaintainBusinessCardDetails] returns true even without MaintainPartyDetails. A
				// kind added to the allowable list counts here only if it is added to this
				// condition too.
				if (type == RequestKindType.MaintainPartyDetails
						|| type == RequestKindType.MaintainContactDetails
						|| type == RequestKindType.MaintainSecureContactDetails
						|| type == RequestKindType.MaintainPartyWithApproval
						|| type == RequestKindType.MaintainPaymentDetails
						|| type == RequestKindType.MaintainPayrollTaxDetails
						|| type == RequestKindType.MaintainOtherSystemAccess
                        || type == RequestKindType.MaintainMedicalAidDetails
                        || type == RequestKindType.MaintainOrganisationKnownAsName
                        || type == RequestKindType.MaintainBusinessCardDetails
                        || type == RequestKindType.MaintainProvidentFundBeneficiaries) {
                    
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
		// requestKinds must not be null. Every element must be allowable, so
		// [MaintainPartyDetails, an unlisted kind] returns false at the second element.
		for (RequestKindType type : requestKinds) {
			if (!allowableRequestKindSet.contains(type)) {
				return false;
			}
		}
		return true;
	}

	

}
