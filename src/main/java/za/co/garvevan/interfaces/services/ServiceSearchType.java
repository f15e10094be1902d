package za.co.garvevan.interfaces.services;

/**
 * What an intermediary service search looks the party or agreement up by.
 */
public enum ServiceSearchType {

	SRSID("AGREEMENT"),
	UACFID("PARTY"),
	THIRTEENDIGITCONSULTANTCODE("AGREEMENT"),
	PARTYOID("PARTY"),
	PASSPORT("PARTY"),
	ID("PARTY"),
	UPN("PARTY"),
	LATESTPROPERAGREEMENTCODE("AGREEMENT"),
	STANLINKUNITTRUSTCODE("AGREEMENT"),
	STANLIBOFFSHOREUNITTRUSTCODE("AGREEMENT"),
	/** The same code as the party integration's search messages spell it. */
	STANLIBOFFSHOREUNITTRUSTCCODE("AGREEMENT"),
	STANLIBLINKEDBUSINESSCODE("AGREEMENT"),
	RISKFUNDCODE("AGREEMENT"),
	PROVIDENTFUNDNUMBER("AGREEMENT"),
	MEDSCHEMECODE("AGREEMENT"),
	LIBERTYACTIVECODE("AGREEMENT"),
	LCBQUANTUMCODE("AGREEMENT"),
	COMPASSCODE("AGREEMENT"),
	STANDARDBANKBONDACCOUNTNUMBER1("AGREEMENT"),
	STANDARDBANKBONDACCOUNTNUMBER2("AGREEMENT"),
	STANDARDBANKBONDACCOUNTNUMBER3("AGREEMENT"),
	STANDARDBANKBONDACCOUNTNUMBER4("AGREEMENT"),
	STANDARDBANKBONDACCOUNTNUMBER5("AGREEMENT");

	private final String componentType;

	private ServiceSearchType(String componentType) {
		this.componentType = componentType;
	}

	/**
	 * The component that the searched id belongs to: AGREEMENT for agreement codes, PARTY for
	 * party identifiers.
	 */
	public String getComponentType() {
		return componentType;
	}

	/**
	 * The search type with the given name, ignoring case and surrounding blanks, or null when there is none.
	 */
	public static ServiceSearchType findSearchType(String name) {
		if (name == null) {
			return null;
		}
		for (ServiceSearchType value : values()) {
			if (value.name().equalsIgnoreCase(name.trim())) {
				return value;
			}
		}
		return null;
	}
}
