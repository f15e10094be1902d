package za.co.garvevan.interfaces.agreements.requests;

/**
 * The request date a request enquiry searches on.
 */
public enum RequestDateType {

	REQUESTED,
	EXECUTED;
}
