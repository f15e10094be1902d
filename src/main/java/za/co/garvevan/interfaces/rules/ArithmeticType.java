package za.co.garvevan.interfaces.rules;

/**
 * Comparisons a profile rule can make.
 */
public enum ArithmeticType {

	EQUAL,
	NOT_EQUAL,
	LESS_THAN,
	GREATER_THAN;
}
