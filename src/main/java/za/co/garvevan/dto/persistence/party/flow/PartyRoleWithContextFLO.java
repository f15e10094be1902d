package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;

/**
 * A party of a given type in a given context.
 */
public class PartyRoleWithContextFLO implements Serializable {

	private static final long serialVersionUID = 1L;
}
