/*
 * Holds the name and intermediary type of the context party as a serializable bean; the
 * intermediary type is free text, not an enum, and both start null.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;

/**
 * The party of the context the user works in.
 */
public class ContextPartyDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String intermediaryType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntermediaryType() {
		return intermediaryType;
	}

	public void setIntermediaryType(String intermediaryType) {
		this.intermediaryType = intermediaryType;
	}
}
