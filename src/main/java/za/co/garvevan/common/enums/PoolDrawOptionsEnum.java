package za.co.garvevan.common.enums;

/**
 * How a draw from an agency pool is given: a percentage of the balance or a rand amount.
 */
public enum PoolDrawOptionsEnum {

	PERCENTAGE_OF_BALANCE("Percentage of balance"),
	SPECIFIC_RAND_AMOUNT("Specific rand amount");

	private final String value;

	private PoolDrawOptionsEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
