package za.co.garvevan.interfaces.agreements.requests;

/**
 * Fields of the request itself that an annotated field can be stored in; NONE means a property.
 */
public enum OnlyActualFieldType {

	NONE,
	OBJECTREFERENCE,
	REQUESTDATE,
	REQUESTEDDATE,
	EXECUTEDDATE;
}
