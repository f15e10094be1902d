/*
 * Lists the property kinds that agreements and requests carry, pairing each constant with the
 * number the core stores and a readable description. Constants are declared roughly by name rather
 * than by number, and the numbers have gaps. Two numbers, 691 and 160, sit far from their
 * neighbours. Nothing may therefore assume that a constant's ordinal or position relates to its
 * number; getPropertyKindTypeForKind is the way from a stored number back to a constant. Constant
 * names mix cases and must be used as they stand, so anything relying on name() or valueOf must
 * match them exactly.
 */
package za.co.garvevan.interfaces.agreements.requests;

/**
 * Property kinds of agreements and requests; each kind carries the number the core stores it
 * under.
 */
public enum PropertyKindType {

	AccountDetailsChangeReason(1, "Account Details Change Reason"),
	AdvancedPracticeSharePercentage(2, "Advanced Practice Share Percentage"),
	Amount(3, "Amount"),
	AnnualCommissionPmtAggregate(4, "Annual Commission Pmt Aggregate"),
	AnnualPensionableEarnings(5, "Annual Pensionable Earnings"),
	AssociatedAgreementDistributionFactor(7, "Associated Agreement Distribution Factor"),
	BankConsultantCode(8, "Bank Consultant Code"),
	BBFGroup(9, "BBF Group"),
	BondPercentage(13, "Bond Percentage"),
	BrokerConsultantProductionClubStatus(14, "Broker Consultant Production Club Status"),
	BusinessUnit(15, "Business Unit"),
	CalculatedProductionClubStatus(16, "Calculated Production Club Status"),
	CloseAgencyPoolInd(19, "Close Agency Pool Ind"),
	Comment(20, "Comment"),
	CommissionFrequency(21, "Commission Frequency"),
	CompassCode(22, "Compass Code"),
	CorpAddendumSigned(24, "Corp Addendum Signed"),
	DedicatedSBFCConsultantType(26, "Dedicated SBFC Consultant Type"),
	DerivedAgencyPoolDrawRate(27, "Derived Agency Pool Draw Rate"),
	DerivedIntoAgencyPoolRate(28, "Derived Into Agency Pool Rate"),
	DirectManPower(29, "Direct Man Power"),
	DisabilityIndicator(30, "Disability Indicator"),
	DoNotCalculateInterest(31, "Do Not Calculate Interest"),
	DPERator(33, "DPE Rator"),
	EarlyDebitReason(34, "Early Debit Reason"),
	EarlyDebitsIndicator(35, "Early Debits Indicator"),
	EffectiveIntoAgencyPoolRate(36, "Effective Into Agency Pool Rate"),
	/**
	 * EmployeeNumber carries 691, well outside the range of its neighbours; a lookup still finds
	 * it because the search compares numbers, not positions.
	 */
	EmployeeNumber(691, "Employee Number"),
	Entity(38, "Entity"),
	EstablishAllowanceEarned(39, "Establish Allowance Earned"),
	FitPropSegment(40, "Fit Prop Segment"),
	FitPropWaiverAdviceCheck(41, "Fit Prop Waiver Advice Check"),
	FitPropWaiverCPDCheck(42, "Fit Prop Waiver CPD Check"),
	FitPropWaiverFAISAdviserCheck(43, "Fit Prop Waiver FAIS Adviser Check"),
	FitPropWaiverFAISFSPCheck(44, "Fit Prop Waiver FAISFSP Check"),
	FitPropWaiverIntermediaryServiceCheck(45, "Fit Prop Waiver Intermediary Service Check"),
	FitPropWaiverProductAccreditationCheck(46, "Fit Prop Waiver Product Accreditation Check"),
	FitPropWaiverRECheck(47, "Fit Prop Waiver RE Check"),
	FundAssetValue(48, "Fund Asset Value"),
	GLCompanyCode(49, "GL Company Code"),
	HasApprovedGroupLifeBenefit(51, "Has Approved Group Life Benefit"),
	HasDreadDiseaseBenefit(52, "Has Dread Disease Benefit"),
	HasFamilyBenefit(53, "Has Family Benefit"),
	HasGroupLifeBenefit(54, "Has Group Life Benefit"),
	HasIPPDisabilityBenefit(55, "Has IPP Disability Benefit"),
	HasIPPPlusDisabilityBenefit(56, "Has IPP Plus Disability Benefit"),
	HasMedicalAidTaxCredits(57, "Has Medical Aid Tax Credits"),
	HasSpouseDeathBenefit(58, "Has Spouse Death Benefit"),
	HasUnapprovedGroupLifeBenefit(59, "Has Unapproved Group Life Benefit"),
	here(60, "Here"),
	/**
	 * HoldCorpCommission carries 160 while its neighbours carry 60 and 62; no constant carries
	 * number 61.
	 */
	HoldCorpCommission(160, "Hold Corp Commission"),
	IncludeInManpowerReporting(62, "Include In Manpower Reporting"),
	IsAccountAcceptCredits(63, "Is Account Accept Credits"),
	IsAccountAcceptDebits(64, "Is Account Accept Debits"),
	IsAccountActive(65, "Is Account Active"),
	IsAccountThreeMonths(66, "Is Account Three Months"),
	IsAccountVerified(67, "Is Account Verified"),
	IsIdentityNumber(68, "Is Identity Number"),
	IsLastName(69, "Is Last Name"),
	IsOnePercentBondMember(70, "Is One Percent Bond Member"),
	IsPersonalServicesTrust(71, "Is Personal Services Trust"),
	IsProvidentFundMember(72, "Is Provident Fund Member"),
	KROLLCheckDone(73, "KROLL Check Done"),
	LabourBroker(74, "Labour Broker"),
	LbfRemunerationCategory(75, "Lbf Remuneration Category"),
	lcbQuantum(76, "Lcb Quantum"),
	LibertyActiveCode(77, "Liberty Active Code"),
	LibertyTenure(78, "Liberty Tenure"),
	ManPower(80, "Man Power"),
	ManualProductionClubStatus(81, "Manual Production Club Status"),
	MastheadMembershipNumber(82, "Masthead Membership Number"),
	MaxUpfrontCommPercent(83, "Max Upfront Comm Percent"),
	Medscheme(86, "Medscheme"),
	MonthlyCommissionPmtAggregate(87, "Monthly Commission Pmt Aggregate"),
	MonthlyGuaranteedAmount(88, "Monthly Guaranteed Amount"),
	MyBankingNumber(90, "My Banking Number"),
	Network(91, "Network"),
	NumberOfMonths(92, "Number Of Months"),
	OrganisationMidsix(94, "Organisation Midsix"),
	OverrideIntoAgencyPoolRate(95, "Override Into Agency Pool Rate"),
	PaidAmount(97, "Paid Amount"),
	PaySchedComment(99, "Pay Sched Comment"),
	PaySchedComments(100, "Pay Sched Comments"),
	PaySchedDoNotPay(101, "Pay Sched Do Not Pay"),
	PaySchedRequester(102, "Pay Sched Requester"),
	PCRCode(103, "PCR Code"),
	PersonalServicesCompany(104, "Personal Services Company"),
	PersonalServicesTrust(105, "Personal Services Trust"),
	PFOverrideEndDate(106, "PF Override End Date"),
	PFOverrideRate(107, "PF Override Rate"),
	PFOverrideReason(108, "PF Override Reason"),
	PFOverrideStartDate(109, "PF Override Start Date"),
	PoolInterestRate(110, "Pool Interest Rate"),
	PreAuthorisationLimitAmount(111, "Pre Authorisation Limit Amount"),
	PreAuthorisationLimitCategory(112, "Pre Authorisation Limit Category"),
	PreIssueStatus(113, "Pre Issue Status"),
	PrimaryCompanyContractedTo(114, "Primary Company Contracted To"),
	ProductionClubStatus(115, "Production Club Status"),
	ProvidentFundNumber(119, "Provident Fund Number"),
	RetiredIndicator(122, "Retired Indicator"),
	RiskFundCode(129, "Risk Fund Code"),
	SalesCategory(130, "Sales Category"),
	ScriptedAdvisorCheck(131, "Scripted Advisor Check"),
	Segment(132, "Segment"),
	StandardBankBondAccountNumber(134, "Standard Bank Bond Account Number"),
	StanlibLinkedBusinessCode(135, "Stanlib Linked Business Code"),
	StanlibOffshoreUnitTrustCode(136, "Stanlib Offshore Unit Trust Code"),
	StanlibUnitTrustCode(137, "Stanlib Unit Trust Code"),
	Status(138, "Status"),
	StatusReason(139, "Status Reason"),
	StopAgencyPoolTransferComment(140, "Stop Agency Pool Transfer Comment"),
	StopAgencyPoolTransferInd(141, "Stop Agency Pool Transfer Ind"),
	StopStatementDistribution(143, "Stop Statement Distribution"),
	SubsidyNewIndustryAmount(144, "Subsidy New Industry Amount"),
	SubsidyNewIndustryEndDate(145, "Subsidy New Industry End Date"),
	SubsidyNewIndustryStartDate(146, "Subsidy New Industry Start Date"),
	SubsidyNewIndustryType(147, "Subsidy New Industry Type"),
	SupportType(148, "Support Type"),
	SuretyDetails(149, "Surety Details"),
	Template(150, "Template"),
	ThirteenDigitConsCode(151, "Thirteen Digit Cons Code"),
	TitularLevel(152, "Titular Level"),
	WorkflowNumber(153, "Workflow Number");

	/**
	 * This is the key getPropertyKindTypeForKind matches on; every constant carries a distinct
	 * value, so a lookup can match at most one constant.
	 */
	private final int propertyKind;
	private final String description;

	/**
	 * Runs once per constant when the class is initialised, with arguments taken only from the
	 * declarations above, so the table of numbers is fixed at compile time.
	 */
	private PropertyKindType(int propertyKind, String description) {
		this.propertyKind = propertyKind;
		this.description = description;
	}

	/**
	 * Inverse of getPropertyKindTypeForKind: because the numbers are distinct,
	 * getPropertyKindTypeForKind(c.getPropertyKind()) returns c for every constant c.
	 */
	public int getPropertyKind() {
		return propertyKind;
	}

	/**
	 * The description is display text only; lookups never match on it, only on propertyKind.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * The property kind with the given number, or null when there is none.
	 */
	public static PropertyKindType getPropertyKindTypeForKind(int key) {
		// Walks values() in declaration order on each call, so a lookup costs up to one comparison
		// per constant: getPropertyKindTypeForKind(3) returns Amount after three comparisons.
		for (PropertyKindType value : values()) {
			if (value.propertyKind == key) {
				return value;
			}
		}
		// Reached for any number no constant carries, such as 6, 10, 61, 0 or a negative, so
		// callers must check for null before calling getDescription.
		return null;
	}
}
