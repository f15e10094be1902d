// Stands in for the core system's enumeration of component kinds.
package za.co.garvevan.agreement.common.enums;

import java.io.Serializable;

/**
 * The core's component kinds: an int code (the _ constants) and a constant object for each,
 * with its description.
 */
public final class ComponentKindEnumeration implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int _DEDUCTIONSCOMPONENT = 52;
	public static final int _EARNINGSCOMPONENT = 53;
	public static final int _PROVIDENTFUNDVALUESCOMPONENT = 54;
	public static final int _SECRETARIALALLOWANCECOMPONENT = 44;

	public static final ComponentKindEnumeration DEDUCTIONSCOMPONENT = new ComponentKindEnumeration(_DEDUCTIONSCOMPONENT, "Deductions Component");
	public static final ComponentKindEnumeration EARNINGSCOMPONENT = new ComponentKindEnumeration(_EARNINGSCOMPONENT, "Earnings Component");
	public static final ComponentKindEnumeration PROVIDENTFUNDVALUESCOMPONENT = new ComponentKindEnumeration(_PROVIDENTFUNDVALUESCOMPONENT, "Provident Fund Values Component");
	public static final ComponentKindEnumeration SECRETARIALALLOWANCECOMPONENT = new ComponentKindEnumeration(_SECRETARIALALLOWANCECOMPONENT, "Secretarial Allowance Component");

	private final int value;

	private final String description;

	private ComponentKindEnumeration(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return description;
	}
}
