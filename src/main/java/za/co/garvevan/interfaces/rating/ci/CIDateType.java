package za.co.garvevan.interfaces.rating.ci;

/**
 * Kinds of calculation date in the calculation calendar.
 */
public enum CIDateType {

	SRS_MONTHLY;
}
