package za.co.garvevan.interfaces.agreements;

/**
 * Kinds of intermediary agreement: the product kind of the agreement, the product id and
 * specification id of its product in the product spec (PSD), the company licence it works under
 * (null for brokers, who hold their own), its primary agreement division and whether its
 * consultant codes are generated.
 */
public enum AgreementKindType {

	BROKER(10, "Broker Intermediary Agreement", "BrokerIntermediaryAgreement", 5010, null, PrimaryAgreementDivisionType.BROKER, true),
	STOP_ORDER_BROKER(50, "Stop Order Broker Intermediary Agreement", "StopOrderBrokerIntermediaryAgreement", 5050, null, PrimaryAgreementDivisionType.BROKER, true),
	BROKER_CONSULTANT(9, "Broker Consultant Intermediary Agreement", "BrokerConsultantIntermediaryAgreement", 5009, LibertyFAISLicenseMapping.LIBERTY, PrimaryAgreementDivisionType.TIED, false),
	AGENT(2, "Agent Intermediary Agreement", "AgentIntermediaryAgreement", 5002, LibertyFAISLicenseMapping.LIBERTY, PrimaryAgreementDivisionType.TIED, false),
	DIRECT(15, "Direct Intermediary Agreement", "DirectIntermediaryAgreement", 5015, LibertyFAISLicenseMapping.LIBERTY, PrimaryAgreementDivisionType.TIED, false),
	FRANCHISE(18, "Franchise Intermediary Agreement", "FranchiseIntermediaryAgreement", 5018, LibertyFAISLicenseMapping.LIBERTY, PrimaryAgreementDivisionType.TIED, false),
	FRANCHISE_MANAGER(19, "Franchise Manager Intermediary Agreement", "FranchiseManagerIntermediaryAgreement", 5019, LibertyFAISLicenseMapping.LIBERTY, PrimaryAgreementDivisionType.TIED, false),
	LIBERTY_ATWORK_SALARIEDEMP(32, "Liberty At Work Salaried Employee Intermediary Agreement", "LibertyAtWorkSalariedEmployeeIntermediaryAgreement", 5032, LibertyFAISLicenseMapping.LIBERTY, PrimaryAgreementDivisionType.TIED, false),
	LIBERTY_ATWORK_COMMISSIONONLY(30, "Liberty At Work Commission Only Intermediary Agreement", "LibertyAtWorkCommissionOnlyIntermediaryAgreement", 5030, LibertyFAISLicenseMapping.LIBERTY, PrimaryAgreementDivisionType.TIED, false);

	private final int kind;
	private final String description;
	private final String productId;
	private final long specificationId;
	private final LibertyFAISLicenseMapping faisLicence;
	private final PrimaryAgreementDivisionType primaryAgreementDivisionType;
	private final boolean autoGenConsCode;

	private AgreementKindType(int kind, String description, String productId, long specificationId, LibertyFAISLicenseMapping faisLicence, PrimaryAgreementDivisionType primaryAgreementDivisionType, boolean autoGenConsCode) {
		this.kind = kind;
		this.description = description;
		this.productId = productId;
		this.specificationId = specificationId;
		this.faisLicence = faisLicence;
		this.primaryAgreementDivisionType = primaryAgreementDivisionType;
		this.autoGenConsCode = autoGenConsCode;
	}

	public int getKind() {
		return kind;
	}

	public String getDescription() {
		return description;
	}

	public String getProductId() {
		return productId;
	}

	public long getSpecificationId() {
		return specificationId;
	}

	public LibertyFAISLicenseMapping getFaisLicence() {
		return faisLicence;
	}

	public PrimaryAgreementDivisionType getPrimaryAgreementDivisionType() {
		return primaryAgreementDivisionType;
	}

	/**
	 * The agreement kind of the given product kind, or null when there is none.
	 */
	public static AgreementKindType getAgreementKindType(long key) {
		for (AgreementKindType value : values()) {
			if (value.kind == key) {
				return value;
			}
		}
		return null;
	}

	/**
	 * True when agreements of the given product kind get generated consultant codes.
	 */
	public static boolean isAutoGenConsCodeEnabled(int kind) {
		AgreementKindType type = getAgreementKindType(kind);
		return type != null && type.autoGenConsCode;
	}
}
