package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;

/**
 * An AQC registration of a party.
 */
public class PartyAQCHistoryFLO implements Serializable {

	private static final long serialVersionUID = 1L;
}
