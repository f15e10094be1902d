package za.co.garvevan.interfaces.rules;

/**
 * Types of the values a profile rule compares.
 */
public enum RuleDataType {

	STRING,
	NUMBER,
	DATE;
}
