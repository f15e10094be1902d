package za.co.garvevan.common.enums;

import java.io.Serializable;

/**
 * The components of the system that own objects: the _ constants are the component oids of
 * object references, the constant objects carry the same value.
 */
public final class ComponentEnum implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int _PARTY = 1;
	public static final int _AGREEMENT = 2;
	public static final int _RATING = 3;

	public static final ComponentEnum PARTY = new ComponentEnum(_PARTY, "Party");
	public static final ComponentEnum AGREEMENT = new ComponentEnum(_AGREEMENT, "Agreement");
	public static final ComponentEnum RATING = new ComponentEnum(_RATING, "Rating");

	private final int value;

	private final String description;

	private ComponentEnum(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return description;
	}
}
