/*
 * Runs deferred loading for one request kind per builder. A subclass names its kind,
 * isBuildRequired stays true while that kind is missing from the agreement's completed set, and
 * setBuildComplete adds it.
 */
package za.co.garvevan.business.agreement.builder;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

public abstract class AbstractAgreementDTOBuilder implements IAgreementBuilder {

	/**
	 * Implementations should specify what request kind this builder is
	 * responding to.
	 */
	public abstract RequestKindType getAssociatedRequestKind();

	@Override
	public final boolean isBuildRequired(AgreementDTO agreement) {
		// A null agreement or a null completed set reports that no build is needed.
		return (agreement != null)
				&& (agreement.getDeferredLoadingCompleted() != null)
				&& (!agreement.getDeferredLoadingCompleted().contains(
						getAssociatedRequestKind()));
	}

	@Override
	public final void setBuildComplete(AgreementDTO agreement) {
		if ((agreement != null)
				&& (agreement.getDeferredLoadingCompleted() != null))
			agreement.getDeferredLoadingCompleted().add(
					getAssociatedRequestKind());
	}

}
