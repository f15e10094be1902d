package za.co.garvevan.interfaces.services;

/**
 * Outside systems that take fit and proper data, by the system prefix of their broadcast rules.
 */
public enum FitAndProperExternalSystemCode {

	STANLIB("STANLIB"),
	BLUEPRINT("BLUEPRINT");

	private final String code;

	private FitAndProperExternalSystemCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
