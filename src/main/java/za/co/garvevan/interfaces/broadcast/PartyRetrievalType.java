package za.co.garvevan.interfaces.broadcast;

/**
 * Which parties a full party broadcast sends.
 */
public enum PartyRetrievalType {

	ALL,
	ACTIVE;
}
