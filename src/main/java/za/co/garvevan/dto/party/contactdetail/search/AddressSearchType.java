package za.co.garvevan.dto.party.contactdetail.search;

/**
 * Which kind of address a suburb search is made for.
 */
public enum AddressSearchType {
	STREET,
	BOX,
	BOTH;
}
