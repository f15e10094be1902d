/*
 * Lists the kinds of code an agreement can be found by, each with a readable description. Callers
 * pick a constant and read its text through getDescription, since this enum offers no lookup from
 * text back to a constant.
 */
package za.co.garvevan.interfaces.agreements;

/**
 * The codes an agreement can be found by.
 */
public enum AgreementCodeType {

	COMPASS("Compass"),
	LATEST_PROPER_AGREEMENT("Latest Proper Agreement"),
	LCB_QUANTUM("Lcb Quantum"),
	LIBERTY_ACTIVE("Liberty Active"),
	MEDSCHEME("Medscheme"),
	PROVIDENT_FUND_NO("Provident Fund NO"),
	STANLIB_LINKED_BUSINESS("Stanlib Linked Business"),
	STANLIB_UNIT_TRUST("Stanlib Unit Trust"),
	THIRTEEN_DIGIT_CONSULTANT("Thirteen Digit Consultant"),
	RISK_FUND_CODE("Risk Fund Code"),
	STANLIB_OFFSHORE_UNIT_TRUST_CODE("Stanlib Offshore Unit Trust Code");

	private final String description;

	private AgreementCodeType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
