/*
 * Ties each agreement request kind to the fixed set of property kinds that such a request updates,
 * so mapping code can ask one constant which properties belong to it. Callers look up a constant
 * by the integer request code with getMappingForRequestKind, then test single property codes with
 * containsPropertyKind or read the whole array. The create and terminate constants reuse the
 * maintain constant's array. This works only because enum constants are built in declaration
 * order, so MAINTAIN_AGREEMENT_REQUEST must stay above them.
 */
package za.co.garvevan.business.agreement;

import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * This is an enum that maps a RequestKindType to an Collection of
 * PropertyKindTypes. It allows dedication of PropertyTypes to Request being
 * made which helps clean up and simplifies the mapping code.
 * 
 */

public enum RequestToAgreementPropertyMapping {

	/**
	 * Defines all Properties that Are Updated in a Maintain Intermediary Agreement Request
	 */
	MAINTAIN_AGREEMENT_REQUEST(RequestKindType.MaintainIntermediaryAgreement,
		new PropertyKindType[] { PropertyKindType.BBFGroup, PropertyKindType.BrokerConsultantProductionClubStatus, PropertyKindType.DedicatedSBFCConsultantType, PropertyKindType.DirectManPower, PropertyKindType.EarlyDebitsIndicator, PropertyKindType.EarlyDebitReason,
			PropertyKindType.Entity, PropertyKindType.ManPower, PropertyKindType.MonthlyGuaranteedAmount, PropertyKindType.Network, PropertyKindType.PrimaryCompanyContractedTo, PropertyKindType.ProductionClubStatus, PropertyKindType.Segment, PropertyKindType.Status,
			PropertyKindType.StatusReason, PropertyKindType.SupportType, PropertyKindType.ThirteenDigitConsCode, PropertyKindType.PreAuthorisationLimitCategory, PropertyKindType.PreAuthorisationLimitAmount, PropertyKindType.DoNotCalculateInterest,
			PropertyKindType.PreAuthorisationLimitAmount, PropertyKindType.KROLLCheckDone, PropertyKindType.FitPropSegment, PropertyKindType.FitPropWaiverCPDCheck,
			PropertyKindType.FitPropWaiverFAISAdviserCheck, PropertyKindType.FitPropWaiverFAISFSPCheck, PropertyKindType.FitPropWaiverProductAccreditationCheck, PropertyKindType.FitPropWaiverRECheck, PropertyKindType.FitPropWaiverAdviceCheck,
			PropertyKindType.FitPropWaiverIntermediaryServiceCheck, PropertyKindType.MyBankingNumber,
			PropertyKindType.HasMedicalAidTaxCredits, PropertyKindType.ManualProductionClubStatus, PropertyKindType.StopStatementDistribution, PropertyKindType.ScriptedAdvisorCheck,
			PropertyKindType.IncludeInManpowerReporting, PropertyKindType.CorpAddendumSigned, PropertyKindType.EmployeeNumber, PropertyKindType.SalesCategory, PropertyKindType.LbfRemunerationCategory, PropertyKindType.SuretyDetails, PropertyKindType.IsPersonalServicesTrust,
			PropertyKindType.OrganisationMidsix, PropertyKindType.SubsidyNewIndustryType, PropertyKindType.SubsidyNewIndustryStartDate, PropertyKindType.SubsidyNewIndustryEndDate, PropertyKindType.SubsidyNewIndustryAmount,
			PropertyKindType.PFOverrideRate, PropertyKindType.PFOverrideReason, PropertyKindType.PFOverrideStartDate, PropertyKindType.PFOverrideEndDate }),

	/**
	 * Defines all Properties that Are Updated in a Create Agreement Request
	 */
    CREATE_AGREEMENT_REQUEST(RequestKindType.CreateAgreement, MAINTAIN_AGREEMENT_REQUEST.propertyKindTypes),

	/**
	 * Defines all Properties that Are Updated in a Terminate Agreement Request
	 */
    TERMINATE_AGREEMENT_REQUEST(RequestKindType.TerminateIntermediaryAgreement, MAINTAIN_AGREEMENT_REQUEST.propertyKindTypes),

	/**
	 * Defines all Properties that Are Updated in a Maintain Distribution Details
	 * RequestType
	 */
	MAINTAIN_DISTRIBUTION_DETAILS(RequestKindType.MaintainDistributionDetails, new PropertyKindType[] { PropertyKindType.Template }),
	
	/**
	 * Defines all Properties that Are Updated in a Maintain Agreement Codes
	 * RequestType
	 */
	MAINTAIN_AGREEMENT_CODES(RequestKindType.MaintainAgreementCodes, new PropertyKindType[] { PropertyKindType.BankConsultantCode, PropertyKindType.CompassCode, PropertyKindType.lcbQuantum, PropertyKindType.LibertyActiveCode, PropertyKindType.Medscheme,
			PropertyKindType.ProvidentFundNumber, PropertyKindType.StandardBankBondAccountNumber, PropertyKindType.StanlibLinkedBusinessCode, PropertyKindType.StanlibUnitTrustCode, PropertyKindType.MastheadMembershipNumber,
			PropertyKindType.RiskFundCode, PropertyKindType.StanlibOffshoreUnitTrustCode }),

	/**
	 * Defines all Properties that Are Updated in a Maintain Provident Fund Detail
	 * RequestType
	 */
	MAINTAIN_PROVIDENT_FUND_DETAIL(RequestKindType.MaintainProvidentFundOptions, new PropertyKindType[] { PropertyKindType.IsProvidentFundMember, PropertyKindType.HasGroupLifeBenefit, PropertyKindType.HasIPPDisabilityBenefit, PropertyKindType.HasIPPPlusDisabilityBenefit,
			PropertyKindType.HasDreadDiseaseBenefit, PropertyKindType.HasSpouseDeathBenefit, PropertyKindType.HasFamilyBenefit, PropertyKindType.IsOnePercentBondMember, PropertyKindType.AnnualPensionableEarnings, PropertyKindType.HasApprovedGroupLifeBenefit,
			PropertyKindType.HasUnapprovedGroupLifeBenefit,PropertyKindType.PFOverrideRate, PropertyKindType.PFOverrideReason, PropertyKindType.PFOverrideStartDate, PropertyKindType.PFOverrideEndDate });

	/**
	 * Request kind this constant answers for; getMappingForRequestKind matches against its integer
	 * code, not against the enum identity.
	 */
	private RequestKindType requestKind;

	/**
	 * Property kinds updated by the request. CREATE_AGREEMENT_REQUEST and
	 * TERMINATE_AGREEMENT_REQUEST hold the very same array object as MAINTAIN_AGREEMENT_REQUEST,
	 * so all three report identical sets.
	 */
	private PropertyKindType[] propertyKindTypes;

	/**
	 * Stores both arguments as given, with no copy or null check; every constant passes a non-null
	 * request kind and a non-null array.
	 */
	RequestToAgreementPropertyMapping(RequestKindType requestKind, PropertyKindType[] propertyKindTypes) {
		this.requestKind = requestKind;
		this.propertyKindTypes = propertyKindTypes;
	}

	/**
	 * Returns the stored array itself, so for the three agreement constants every caller sees the
	 * one array they share.
	 */
	public PropertyKindType[] getPropertyKindTypes() {
		return propertyKindTypes;
	}

	public RequestKindType getRequestKind() {
		return requestKind;
	}

	/**
	 * Answers whether this request updates a property by comparing the integer code from each
	 * PropertyKindType's getPropertyKind against kind. For example, MAINTAIN_DISTRIBUTION_DETAILS
	 * holds only Template, so this returns true for Template's code and false for any other code.
	 */
	public boolean containsPropertyKind(int kind) {

		for (PropertyKindType kindType : this.propertyKindTypes) {
			if (kindType.getPropertyKind() == kind) {
				return true;
			}
		}
		// Reached only after the whole array has been scanned without a match; an empty array
		// would always land here.
		return false;
	}

	/**
	 * Finds the constant for an integer request code by scanning values() in declaration order and
	 * returning the first constant whose request kind reports that code.
	 */
	public static RequestToAgreementPropertyMapping getMappingForRequestKind(int kind) {
		for (RequestToAgreementPropertyMapping mapping : values()) {
			if (mapping.getRequestKind().getRequestKind() == kind) {
				return mapping;
			}
		}
		// No constant covers the code, so callers must handle null before calling
		// containsPropertyKind or the getters.
		return null;
	}
}
