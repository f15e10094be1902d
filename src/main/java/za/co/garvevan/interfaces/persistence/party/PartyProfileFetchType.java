package za.co.garvevan.interfaces.persistence.party;

import za.co.garvevan.interfaces.persistence.IPersistenceFetchType;

/**
 * The parts of a party profile a finder can fetch with it.
 */
public enum PartyProfileFetchType implements IPersistenceFetchType {
	EXPLICIT_AGREEMENTS
}
