/*
 * Lists every kind of request the agreement code works with and lets callers move between a
 * constant and the int kind number stored for it. Each constant carries that number, a display
 * description and a flag saying whether the kind is raised through a GUI request.
 * getRequestKindTypeForKind turns a stored number back into a constant. Other code in the document
 * uses the constants directly: the core transfer types, the GuiRequest annotations, and the
 * security message RequestActionType builds from getDescription.
 */
package za.co.garvevan.interfaces.agreements.requests;

/**
 * Request kinds: the number the core stores the kind under, a description, and whether the kind is
 * raised through a GUI request (the transaction kinds are not).
 */
public enum RequestKindType {

	/**
	 * Kind numbers are set by hand, not taken from ordinal(). They run 1 to 4 and then 7 to 73, so
	 * ActivateAgreement has number 1 but ordinal 0, and reordering the constants leaves the stored
	 * numbers unchanged. Each number appears once; a new constant needs an unused number, or
	 * lookups would find the earlier constant instead.
	 */
	ActivateAgreement(1, "Activate Agreement", true),
	AdhocAgencyPoolDraw(2, "Adhoc Agency Pool Draw", true),
	/**
	 * A false flag marks a kind not raised through a GUI request; PAYE, VAT and
	 * ProcessVariableEarningsOrDeductions below are further examples.
	 */
	AggregateTaxableEarnings(3, "Aggregate Taxable Earnings", false),
	BranchTransfer(4, "Branch Transfer", true),
	CalculateProvidentFundValues(7, "Calculate Provident Fund Values", false),
	CloseAgencyPool(8, "Close Agency Pool", true),
	CreateAgreement(9, "Create Agreement", true),
	CreateServicingPanel(10, "Create Servicing Panel", true),
	DistributePolicyEarning(11, "Distribute Policy Earning", false),
	MaintainAdvancedPractice(12, "Maintain Advanced Practice", true),
	MaintainAdvisorQualityCode(13, "Maintain Advisor Quality Code", true),
	MaintainAgreementCodes(14, "Maintain Agreement Codes", true),
	MaintainAgreementHierarchy(15, "Maintain Agreement Hierarchy", true),
	MaintainAgreementHome(16, "Maintain Agreement Home", true),
	MaintainAgreementServicingRelationships(17, "Maintain Agreement Servicing Relationships", true),
	MaintainAgreementSupervisors(18, "Maintain Agreement Supervisors", true),
	MaintainAssociatedAgreements(19, "Maintain Associated Agreements", true),
	MaintainBusinessCardDetails(20, "Maintain Business Card Details", true),
	MaintainContactDetails(21, "Maintain Contact Details", true),
	MaintainCorpCommIndicator(22, "Maintain Corp Comm Indicator", true),
	MaintainCrossRegionServicingRelationships(23, "Maintain Cross Region Servicing Relationships", true),
	MaintainDistributionDetails(24, "Maintain Distribution Details", true),
	MaintainExplicitAgreementPrivileges(25, "Maintain Explicit Agreement Privileges", true),
	MaintainFAISLicense(26, "Maintain FAIS License", true),
	MaintainFAISLicenseStatus(27, "Maintain FAIS License Status", true),
	MaintainFixedDeductionDetails(28, "Maintain Fixed Deduction Details", true),
	MaintainFixedEarningDetails(29, "Maintain Fixed Earning Details", true),
	MaintainFranchiseTemplateDetails(30, "Maintain Franchise Template Details", true),
	MaintainHierarchyNodeContactDetails(31, "Maintain Hierarchy Node Contact Details", true),
	MaintainHierarchyNodeDetails(32, "Maintain Hierarchy Node Details", true),
	MaintainHierarchyNodeMIDetails(33, "Maintain Hierarchy Node MI Details", true),
	MaintainIncentiveDetails(34, "Maintain Incentive Details", true),
	MaintainIntermediaryAgreement(35, "Maintain Intermediary Agreement", true),
	MaintainLinkedAssistants(36, "Maintain Linked Assistants", true),
	MaintainMaxUpfrontCommPercent(37, "Maintain Max Upfront Comm Percent", true),
	MaintainMedicalAidDetails(38, "Maintain Medical Aid Details", true),
	MaintainMITableData(39, "Maintain MI Table Data", true),
	MaintainOrganisationKnownAsName(40, "Maintain Organisation Known As Name", true),
	MaintainOtherSystemAccess(41, "Maintain Other System Access", true),
	MaintainPartnerships(42, "Maintain Partnerships", true),
	MaintainPartyDetails(43, "Maintain Party Details", true),
	MaintainPartyRoleHierarchy(44, "Maintain Party Role Hierarchy", true),
	MaintainPartyWithApproval(45, "Maintain Party With Approval", true),
	MaintainPaymentDetails(46, "Maintain Payment Details", true),
	MaintainPaymentSchedulerDetails(47, "Maintain Payment Scheduler Details", true),
	MaintainPaymentSchedulerDetailsWithApproval(48, "Maintain Payment Scheduler Details With Approval", true),
	MaintainPayrollTaxDetails(49, "Maintain Payroll Tax Details", true),
	MaintainPaysTo(50, "Maintain Pays To", true),
	MaintainPoolAccount(51, "Maintain Pool Account", true),
	MaintainPrimaryAgreement(52, "Maintain Primary Agreement", true),
	MaintainProvidentFundBeneficiaries(53, "Maintain Provident Fund Beneficiaries", true),
	MaintainProvidentFundOptions(54, "Maintain Provident Fund Options", true),
	MaintainSecureContactDetails(55, "Maintain Secure Contact Details", true),
	MaintainSingleRegionServicingRelationships(56, "Maintain Single Region Servicing Relationships", true),
	ManualSettle(57, "Manual Settle", false),
	PAYE(58, "PAYE", false),
	ProcessAdvance(59, "Process Advance", false),
	/**
	 * The description need not match the constant name: this one reads "Process Book Transfer",
	 * and ProcessSegmentedContractTransfer reads "Process Segmented Transfer", so code matching on
	 * descriptions must use these texts.
	 */
	ProcessBookLevelTransfer(60, "Process Book Transfer", true),
	ProcessContractTransfer(61, "Process Contract Transfer", true),
	ProcessExternalPayments(62, "Process External Payments", false),
	ProcessSegmentedContractTransfer(63, "Process Segmented Transfer", true),
	ProcessVariableEarningsOrDeductions(64, "Process Variable Earnings Or Deductions", false),
	ReactivateHierarchyNode(65, "Reactivate Hierarchy Node", true),
	RecordPolicyInfo(66, "Record Policy Info", false),
	ReleasePayment(67, "Release Payment", false),
	SetEffectiveIntoPoolRate(68, "Set Effective Into Pool Rate", false),
	SetOverrideIntoPoolRate(69, "Set Override Into Pool Rate", false),
	StopAgencyPoolTransfer(70, "Stop Agency Pool Transfer", true),
	TerminateHierarchyNode(71, "Terminate Hierarchy Node", true),
	TerminateIntermediaryAgreement(72, "Terminate Intermediary Agreement", true),
	VAT(73, "VAT", false);

	/**
	 * The stored kind number, compared with == in the lookup below.
	 */
	private final int requestKind;
	private final String description;
	private final boolean newGuirequest;

	private RequestKindType(int requestKind, String description, boolean newGuirequest) {
		this.requestKind = requestKind;
		this.description = description;
		this.newGuirequest = newGuirequest;
	}

	public int getRequestKind() {
		return requestKind;
	}

	public String getDescription() {
		return description;
	}

	public boolean isNewGuirequest() {
		return newGuirequest;
	}

	/**
	 * The request kind with the given number, or null when there is none.
	 */
	public static RequestKindType getRequestKindTypeForKind(int key) {
		// Walks the constants in declaration order and returns the first whose number equals key;
		// because the numbers are unique, the order does not change the result. Example: key 60
		// returns ProcessBookLevelTransfer after checking every constant declared before it.
		for (RequestKindType value : values()) {
			if (value.requestKind == key) {
				return value;
			}
		}
		// Reached for any number no constant holds, such as 0, 5, 6 or 74, so callers must handle
		// null rather than expect an exception.
		return null;
	}
}
