package za.co.garvevan.interfaces.rating.difffactor;

/**
 * Product lines a manual advisor quality code applies to.
 */
public enum AQCApplicableType {

	RISK,
	INVEST,
	SHORT_TERM;
}
