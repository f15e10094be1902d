package za.co.garvevan.interfaces.agreements;

/**
 * What the user does to an item: add it or update it.
 */
public enum UserActionType {

	ADD,
	UPDATE;
}
