package za.co.garvevan.interfaces.rating.difffactor;

/**
 * Products differential factors are kept for.
 */
public enum AQCProductType {

	LLP;
}
