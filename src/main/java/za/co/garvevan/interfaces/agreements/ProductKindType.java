/*
 * Maps each product kind number the core stores to a constant with a display description, and maps
 * a number back through a linear search over values(). Several numbers also appear in other enums
 * in this package. The agreement kinds 2, 9, 10, 18, 30, 32 and 50 match AgreementKindType, and
 * 52, 53, 54 and 44 match ComponentKindType, so a stored kind can be resolved against any of them.
 */
package za.co.garvevan.interfaces.agreements;

/**
 * Product kinds (agreement divisions, commission and fee products) with the kind the core stores.
 */
public enum ProductKindType {

	AGENTINTERMEDIARYAGREEMENT(2, "Agent Intermediary Agreement"),
	ASANDWHENCOMMISSIONEXTENSIONSPRODUCT(4, "As And When Commission Extensions"),
	ASANDWHENCOMMISSIONPRODUCT(5, "As And When Commission"),
	BROKERCONSULTANTINTERMEDIARYAGREEMENT(9, "Broker Consultant Intermediary Agreement"),
	BROKERINTERMEDIARYAGREEMENT(10, "Broker Intermediary Agreement"),
	FIRSTYEARCOMMISSION(17, "First Year Commission"),
	FRANCHISEINTERMEDIARYAGREEMENT(18, "Franchise Intermediary Agreement"),
	INITIALADVISORYFEEEXTENSIONSPRODUCT(23, "Initial Advisory Fee Extensions"),
	INITIALADVISORYFEEPRODUCT(25, "Initial Advisory Fee"),
	INITIALCOMMISSIONPRODUCT(26, "Initial Commission"),
	LIBERTYATWORKCOMMISSIONONLYINTERMEDIARYAGREEMENT(30, "Liberty At Work Commission Only Intermediary Agreement"),
	LIBERTYATWORKSALARIEDCONTRACTORINTERMEDIARYAGREEMENT(31, "Liberty At Work Salaried Contractor Intermediary Agreement"),
	LIBERTYATWORKSALARIEDEMPLOYEEINTERMEDIARYAGREEMENT(32, "Liberty At Work Salaried Employee Intermediary Agreement"),
	ONGOINGADVISORYFEEEXTENSIONSPRODUCT(34, "Ongoing Advisory Fee Extensions"),
	ONGOINGADVISORYFEEPRODUCT(36, "Ongoing Advisory Fee"),
	ONGOINGCOMMISSIONPRODUCT(37, "Ongoing Commission"),
	RENEWALCOMMISSION(43, "Renewal Commission"),
	SECRETARIALALLOWANCEPRODUCT(44, "Secretarial Allowance"),
	STOPORDERBROKERINTERMEDIARYAGREEMENT(50, "Stop Order Broker Intermediary Agreement"),
	FIXEDDEDUCTIONSPRODUCT(52, "Fixed Deductions"),
	FIXEDEARNINGSPRODUCT(53, "Fixed Earnings"),
	PROVIDENTFUNDVALUESPRODUCT(54, "Provident Fund Values");

	/**
	 * Held as an int, so lookups compare with ==; each constant carries a distinct number.
	 */
	private final int kind;
	private final String description;

	private ProductKindType(int kind, String description) {
		this.kind = kind;
		this.description = description;
	}

	public int getKind() {
		return kind;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The product kind with the given number, or null when there is none.
	 */
	public static ProductKindType getProductKindType(int key) {
		// Scans in declaration order and returns the first match: getProductKindType(44) gives
		// SECRETARIALALLOWANCEPRODUCT. A number with no constant, such as 3, falls through to
		// null, so callers must check the result.
		for (ProductKindType value : values()) {
			if (value.kind == key) {
				return value;
			}
		}
		return null;
	}
}
