/*
 * Describes the party role types. Each constant pairs a type oid with a direction flag, the bases
 * of the components the role links, and a display description. getPartyRoleType finds one constant
 * from a stored oid and direction, and getPartyRoleTypes lists the constants linking two given
 * bases in one direction. Two constants can share an oid and differ only in direction, so callers
 * need both values to find the right one.
 */
package za.co.garvevan.interfaces.party;

import java.util.ArrayList;
import java.util.List;

import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.srs.type.SRSType;

/**
 * Party role types: the type oid, whether the role is read the other way round (the party is the
 * context), the components it links and a description.
 */
public enum PartyRoleType {

	INTERMEDIARY(SRSType.INTERMEDIARY, false, ProjectBaseType.PARTY, ProjectBaseType.AGREEMENT, "Intermediary"),
	EMPLOYEE(SRSType.EMPLOYEE, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Employee"),
	ISPARTOF(SRSType.ISPARTOF, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Part Of"),
	ISHOMETO(SRSType.ISHOMETO, false, ProjectBaseType.PARTY, ProjectBaseType.AGREEMENT, "Is Home To"),
	ISRUNBY(SRSType.ISRUNBY, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Run By"),
	ISADMINISTEREDBY(SRSType.ISADMINISTEREDBY, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Administered By"),
	ISSUPERVISEDBY(SRSType.ISSUPERVISEDBY, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Supervised By"),
	ISCOMPLIENCEOFFICEROF(SRSType.ISCOMPLIENCEOFFICEROF, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Compliance Officer Of"),
	ISCOMANAGER(SRSType.ISCOMANAGER, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Co-Manager"),
	ISSERVICINGCONSULTANTOF(SRSType.ISSERVICINGCONSULTANTOF, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Servicing Consultant Of"),
	PARTNERTO(SRSType.PARTNERTO, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Partner To"),
	/**
	 * Shares the oid of PARTNERTO and differs only in the inverse flag, so the same stored role
	 * reads as "Partner To" one way and "Partner Of" the other. ISASSISTEDBY and
	 * ISPERSONALASISSTANTTO pair up the same way.
	 */
	PARTNEROF(SRSType.PARTNERTO, true, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Partner Of"),
	ISASSISTEDBY(1630L, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Assisted By"),
	ISPERSONALASISSTANTTO(1630L, true, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Personal Assistant To"),
	HASADVANCEDPRACTICEMEMBER(1638L, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Has Advanced Practice Member"),
	HASADVANCEDPRACTICEMANAGER(1639L, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Has Advanced Practice Manager"),
	ISSEGMENTTO(SRSType.SEGMENT, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Is Segment To"),
	TAXADVISOR(1632L, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Tax Advisor"),
	/**
	 * A null to base marks a role with no context component. getRoleToContext returns null for
	 * such a role, and getPartyRoleTypes finds these roles when passed null as to.
	 */
	SERVICE_LOCATION(1633L, false, ProjectBaseType.PARTY, null, "Service Location"),
	CONTACTABLE_ADVISOR(1634L, false, ProjectBaseType.PARTY, null, "Contactable Advisor"),
	FIND_AN_FA_QUALIFICATION(1635L, false, ProjectBaseType.PARTY, null, "Find An FA Qualification"),
	WEALTHCONNECTIONUSER(1636L, false, ProjectBaseType.PARTY, null, "Wealth Connection User"),
	WEALTHCONNECTIONTESTUSER(1637L, false, ProjectBaseType.PARTY, null, "Wealth Connection Test User"),
	NODEMANAGER(1640L, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Node Manager"),
	NODESECRETARY(1641L, false, ProjectBaseType.PARTY, ProjectBaseType.PARTY, "Node Secretary"),
	VALUE_SERVICES_SMS(1642L, false, ProjectBaseType.PARTY, null, "Value Services SMS"),
	VALUE_SERVICES_EMAIL(1650L, false, ProjectBaseType.PARTY, null, "Value Services Email"),
	UNDERWRITING_SMS(1651L, false, ProjectBaseType.PARTY, null, "Underwriting SMS"),
	UNDERWRITING_EMAIL(1645L, false, ProjectBaseType.PARTY, null, "Underwriting Email"),
	DISBURSEMENT_SMS(1646L, false, ProjectBaseType.PARTY, null, "Disbursement SMS"),
	DISBURSEMENT_EMAIL(1647L, false, ProjectBaseType.PARTY, null, "Disbursement Email"),
	BONUS_PAYMENT_SMS(1648L, false, ProjectBaseType.PARTY, null, "Bonus Payment SMS"),
	BONUS_PAYMENT_EMAIL(1649L, false, ProjectBaseType.PARTY, null, "Bonus Payment Email");

	private final long type;
	private final boolean inverseRole;
	/**
	 * PARTY in every constant; no getter exposes it, and only getPartyRoleTypes reads it.
	 */
	private final ProjectBaseType from;
	private final ProjectBaseType to;
	private final String description;

	private PartyRoleType(long type, boolean inverseRole, ProjectBaseType from, ProjectBaseType to, String description) {
		this.type = type;
		this.inverseRole = inverseRole;
		this.from = from;
		this.to = to;
		this.description = description;
	}

	public long getType() {
		return type;
	}

	public boolean isInverseRole() {
		return inverseRole;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The base of the context that the role links its party to, or null for a role with no context.
	 */
	public ProjectBaseType getRoleToContext() {
		return to;
	}

	/**
	 * The role type with the given type oid read in the given direction, or null when there is none.
	 */
	public static PartyRoleType getPartyRoleType(long type, boolean inverseRole) {
		// Checks the constants in declaration order and returns the first whose oid and direction
		// both match. Example: the PARTNERTO oid with true passes over PARTNERTO, whose flag is
		// false, and returns PARTNEROF.
		for (PartyRoleType value : values()) {
			if (value.type == type && value.inverseRole == inverseRole) {
				return value;
			}
		}
		// Returned when no constant matches, including an oid that exists only in the other
		// direction, such as 1638L with true.
		return null;
	}

	/**
	 * The role types between components of the given bases, read in the given direction.
	 */
	public static List<PartyRoleType> getPartyRoleTypes(ProjectBaseType from, ProjectBaseType to, boolean inverseRole) {
		// A new list on each call, empty rather than null when nothing matches, so a caller's
		// changes do not affect later calls.
		List<PartyRoleType> result = new ArrayList<PartyRoleType>();
		for (PartyRoleType value : values()) {
			// Compares bases with ==, which also matches null. The result keeps declaration order,
			// so PARTY to AGREEMENT with false gives INTERMEDIARY, then ISHOMETO.
			if (value.from == from && value.to == to && value.inverseRole == inverseRole) {
				result.add(value);
			}
		}
		return result;
	}
}
