package za.co.garvevan.interfaces.party;

/**
 * Where an effective advisor quality code comes from.
 */
public enum AQCSourceType {

	SEGMENT,
	MANUAL,
	CALCULATED;
}
