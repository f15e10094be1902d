/*
 * Reuses the create-agreement rules with a different prerequisite order and a wider allowable set
 * that adds pays-to, pool account and payment scheduler maintenance. Required kinds, the
 * containment checks and validateAuthoriseRules are all inherited. Because this getter overrides
 * the parent's and fills the same inherited field, those inherited checks see this order.
 */
package za.co.garvevan.business.request.handlers.guirequest;

import java.util.LinkedHashSet;
import java.util.Set;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;

/**
 * Handler for processing agreement requests (kind create agreement) with maintain party requests.
 * 
 */

public class CreateAgreementWithMaintainPartyGuiRequestHandler extends CreateAgreementGuiRequestHandler
{

	/**
	 * CreateAgreement comes first here, so authorising it needs no executed linked requests, while
	 * every later kind waits on it. For example, authorising MaintainPaymentDetails requires
	 * linked CreateAgreement, MaintainPartyDetails and MaintainOrganisationKnownAsName requests to
	 * be executed.
	 */
	@Override
	public Set<RequestKindType> getOrderedListOfAllowableRequestKinds() {
		if (allowableRequestKinds == null) {
			allowableRequestKinds = new LinkedHashSet<RequestKindType>();
			allowableRequestKinds.add(RequestKindType.CreateAgreement);
			allowableRequestKinds.add(RequestKindType.MaintainPartyDetails);
			allowableRequestKinds.add(RequestKindType.MaintainOrganisationKnownAsName);
			allowableRequestKinds.add(RequestKindType.MaintainPaymentDetails);
			allowableRequestKinds.add(RequestKindType.MaintainContactDetails);
			allowableRequestKinds.add(RequestKindType.MaintainSecureContactDetails);
			allowableRequestKinds.add(RequestKindType.MaintainMedicalAidDetails);
			allowableRequestKinds.add(RequestKindType.MaintainAgreementCodes);
			allowableRequestKinds.add(RequestKindType.MaintainDistributionDetails);

			allowableRequestKinds.add(RequestKindType.MaintainFAISLicense);
			allowableRequestKinds.add(RequestKindType.MaintainAssociatedAgreements);
			allowableRequestKinds.add(RequestKindType.MaintainAgreementHierarchy);
			allowableRequestKinds.add(RequestKindType.MaintainAgreementHome);
			allowableRequestKinds.add(RequestKindType.MaintainAgreementServicingRelationships);
			allowableRequestKinds.add(RequestKindType.BranchTransfer);
			allowableRequestKinds.add(RequestKindType.MaintainAgreementSupervisors);
			allowableRequestKinds.add(RequestKindType.MaintainProvidentFundOptions);
			allowableRequestKinds.add(RequestKindType.ActivateAgreement);
            allowableRequestKinds.add(RequestKindType.MaintainPaysTo);
            allowableRequestKinds.add(RequestKindType.MaintainPoolAccount);
			allowableRequestKinds.add(RequestKindType.MaintainPaymentSchedulerDetails);
			allowableRequestKinds.add(RequestKindType.MaintainAdvisorQualityCode);
			allowableRequestKinds.add(RequestKindType.MaintainPrimaryAgreement);
		}

		return allowableRequestKinds;
	}

	/**
	 * Identifies this variant separately from the parent's CreateAgreement kind.
	 */
	@Override
	public GuiRequestKindType getGuiRequestKindType() {
		return GuiRequestKindType.CreateAgreementWithMaintainParty;
	}

}
