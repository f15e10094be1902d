package za.co.garvevan.interfaces.agreements.requests;

/**
 * Extra data a request enquiry fetches for its rows.
 */
public enum RequestEnquiryFetchType {

	ROLE_PLAYERS,
	PARTY_NAMES;
}
