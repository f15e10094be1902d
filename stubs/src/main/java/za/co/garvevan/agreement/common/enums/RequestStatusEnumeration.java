// Stands in for the core system's enumeration of request statuses.
package za.co.garvevan.agreement.common.enums;

import java.io.Serializable;

/**
 * The core's request statuses: an int code (the _ constants) and a constant object for each,
 * with its description.
 */
public final class RequestStatusEnumeration implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int _REQUIRESAUTHORISATION = 1;
	public static final int _EXECUTED = 2;

	public static final RequestStatusEnumeration REQUIRESAUTHORISATION = new RequestStatusEnumeration(_REQUIRESAUTHORISATION, "Requires Authorisation");
	public static final RequestStatusEnumeration EXECUTED = new RequestStatusEnumeration(_EXECUTED, "Executed");

	private final int value;

	private final String description;

	private RequestStatusEnumeration(int value, String description) {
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
