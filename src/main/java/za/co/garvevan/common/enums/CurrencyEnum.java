package za.co.garvevan.common.enums;

/**
 * Currencies of amounts, by ISO code.
 */
public enum CurrencyEnum {

	ZAR("ZAR");

	private final String code;

	private CurrencyEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
