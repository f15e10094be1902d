package za.co.garvevan.interfaces.agreements;

/**
 * The components a role links: agreements or parties.
 */
public enum ProjectBaseType {

	AGREEMENT,
	PARTY;
}
