package za.co.garvevan.interfaces.party;

/**
 * Which service locations of a party are fetched.
 */
public enum PartyServiceLocationRetrieveType {

	REGION,
	AREA,
	POSTAL_CODE;
}
