/*
 * Governs a business-card GUI request limited to three kinds: business card details, secure
 * contact details and explicit agreement privileges. The constructor builds both sets eagerly as
 * unmodifiable, insertion-ordered views, and the containment checks read the fields directly. The
 * required set is empty, yet hasRequiredRequestKinds still demands at least one of the three
 * allowable kinds.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.business.request.handlers.IGuiRequestHandler;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

public class MaintainBusinessCardGuiRequestHandler implements IGuiRequestHandler
{
	private Set<RequestKindType> allowableRequestKindSet;
	private Set<RequestKindType> requiredRequestKindSet;

	/**
	 * Fills both fields up front, because isAllowableRequestKinds reads allowableRequestKindSet
	 * without a null check.
	 */
	public MaintainBusinessCardGuiRequestHandler()
	{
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
			for (RequestKindType s : initialiseAllowableRequestKinds()) {
				tmpSet.add(s);
			}
			allowableRequestKindSet = Collections.unmodifiableSet(tmpSet);
		}
		return allowableRequestKindSet;

	}

	public Set<RequestKindType> getRequiredRequestKinds() {

		if (requiredRequestKindSet == null) {
			Set<RequestKindType> tmpSet = new LinkedHashSet<RequestKindType>();
			for (RequestKindType requestKind : initialiseRequiredRequestKinds()) {
				tmpSet.add(requestKind);
			}
			requiredRequestKindSet = Collections.unmodifiableSet(tmpSet);
		}
		return requiredRequestKindSet;

	}

	@Override
	public GuiRequestKindType getGuiRequestKindType()
	{
		return GuiRequestKindType.MaintainBusinessCard;
	}

	public RequestKindType[] initialiseAllowableRequestKinds()
	{
		return new RequestKindType[] {
			RequestKindType.MaintainBusinessCardDetails,
			RequestKindType.MaintainSecureContactDetails,
			RequestKindType.MaintainExplicitAgreementPrivileges
		};
	}

	/**
	 * Empty, so getRequiredRequestKinds returns an empty set; the real required-kind rule lives in
	 * hasRequiredRequestKinds.
	 */
	public RequestKindType[] initialiseRequiredRequestKinds() {
		return new RequestKindType[] {};
	}

	/**
	 * True once any element is one of the three allowable kinds. For example,
	 * {MaintainSecureContactDetails} passes, while null, an empty array or {BranchTransfer}
	 * returns false.
	 */
	@Override
	public boolean hasRequiredRequestKinds(RequestKindType[] requestKinds) {

		if (requestKinds == null || requestKinds.length == 0) {
			return false;
		}

		for (RequestKindType kind : requestKinds) {
			if (kind == RequestKindType.MaintainBusinessCardDetails ||
			    kind == RequestKindType.MaintainSecureContactDetails ||
			    kind == RequestKindType.MaintainExplicitAgreementPrivileges) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requires a non-null array. An empty one returns true, and any element outside the three
	 * kinds returns false.
	 */
	@Override
	public boolean isAllowableRequestKinds(RequestKindType[] requestKinds) {
		for (RequestKindType k : requestKinds) {
			if (!allowableRequestKindSet.contains(k)) {
				return false;
			}
		}
		return true;
	}

}
