// Stands in for the core system's enumeration of request kinds.
package za.co.garvevan.agreement.common.enums;

import java.io.Serializable;

/**
 * The core's request kinds: an int code (the _ constants) and a constant object for each,
 * with its description.
 */
public final class RequestKindEnumeration implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int _ACTIVATEAGREEMENT = 1;
	public static final int _CALCULATEESTABLISHMENTALLOWANCE = 5;
	public static final int _CALCULATEESTABLISHMENTALLOWANCEPAYMENT = 6;
	public static final int _MAINTAINDISTRIBUTIONDETAILS = 24;
	public static final int _MAINTAININTERMEDIARYAGREEMENT = 35;

	public static final RequestKindEnumeration ACTIVATEAGREEMENT = new RequestKindEnumeration(_ACTIVATEAGREEMENT, "Activate Agreement");
	public static final RequestKindEnumeration CALCULATEESTABLISHMENTALLOWANCE = new RequestKindEnumeration(_CALCULATEESTABLISHMENTALLOWANCE, "Calculate Establishment Allowance");
	public static final RequestKindEnumeration CALCULATEESTABLISHMENTALLOWANCEPAYMENT = new RequestKindEnumeration(_CALCULATEESTABLISHMENTALLOWANCEPAYMENT, "Calculate Establishment Allowance Payment");
	public static final RequestKindEnumeration MAINTAINDISTRIBUTIONDETAILS = new RequestKindEnumeration(_MAINTAINDISTRIBUTIONDETAILS, "Maintain Distribution Details");
	public static final RequestKindEnumeration MAINTAININTERMEDIARYAGREEMENT = new RequestKindEnumeration(_MAINTAININTERMEDIARYAGREEMENT, "Maintain Intermediary Agreement");

	private final int value;

	private final String description;

	private RequestKindEnumeration(int value, String description) {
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
