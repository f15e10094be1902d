package za.co.garvevan.interfaces.services;

/**
 * Kinds of document kept in the SBI document store.
 */
public enum SBIDocumentType {

	ECS_DOCUMENT,
	INFOSLIP_DOCUMENT;
}
