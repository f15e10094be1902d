// Stand-in for the core system (outside this program): the statuses of a money scheduler.
package za.co.garvevan.ftx.domain.enumeration;

import java.io.Serializable;

/**
 * The statuses of a money (payment) scheduler: an int code (the _ constants) and a constant object
 * for each. An inactive scheduler pays nothing out.
 */
public final class StatusEnumeration implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int _ACTIVE = 1;
	public static final int _INACTIVE = 2;

	public static final StatusEnumeration ACTIVE = new StatusEnumeration(_ACTIVE, "Active");
	public static final StatusEnumeration INACTIVE = new StatusEnumeration(_INACTIVE, "Inactive");

	private final int value;

	private final String description;

	private StatusEnumeration(int value, String description) {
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
