/*
 * Names the kinds of role an agreement can have, each with its stored kind number, a description
 * and the base its role player belongs to. getRoleKindTypeForKind turns a stored number back into
 * a constant. getAllRoleKindType filters the constants by role player base to list the roles that
 * link an agreement to another agreement or to a party. When the target is null, it lists the
 * roles that link to accounts, schedulers and money provisions.
 */
package za.co.garvevan.interfaces.agreements;

import java.util.ArrayList;
import java.util.List;

/**
 * Kinds of agreement roles, with the kind the core stores and the component the role player
 * belongs to (null for accounts, schedulers and money provisions).
 */
public enum RoleKindType {

	AGENCYPOOLACCOUNT(2101, "Agency Pool Account", null),
	ASSOCIATEDAGREEMENT(2102, "Associated Agreement", ProjectBaseType.AGREEMENT),
	BELONGSTO(2104, "Belongs To", ProjectBaseType.AGREEMENT),
	BENEFICIARY(2105, "Beneficiary", ProjectBaseType.PARTY),
	CURRENTACCOUNT(2106, "Current Account", null),
	FIXEDDEDUCTIONMONEYPROVISION(2107, "Fixed Deduction Money Provision", null),
	FIXEDEARNINGMONEYPROVISION(2108, "Fixed Earning Money Provision", null),
	GETSADMINSERVICESFROM(2109, "Gets Admin Services From", ProjectBaseType.AGREEMENT),
	HASBUSINESSSTAKEHOLDER(2111, "Has Business Stakeholder", ProjectBaseType.PARTY),
	HASHOME(2112, "Has Home", ProjectBaseType.PARTY),
	HASSALESPANEL(2113, "Has Sales Panel", ProjectBaseType.PARTY),
	HASSEGMENT(2114, "Has Segment", ProjectBaseType.PARTY),
	HASSUPPORTPANEL(2115, "Has Support Panel", ProjectBaseType.PARTY),
	INASSOCIATIONWITH(2116, "In Association With", ProjectBaseType.AGREEMENT),
	INTERMEDIARY(2117, "Intermediary", ProjectBaseType.PARTY),
	ISADVANCEDPRACTICEMANAGEROF(2118, "Is Advanced Practice Manager Of", ProjectBaseType.AGREEMENT),
	ISADVANCEDPRACTICEMEMBEROF(2119, "Is Advanced Practice Member Of", ProjectBaseType.AGREEMENT),
	ISMANAGEDBY(2120, "Is Managed By", ProjectBaseType.AGREEMENT),
	ISSERVICEDBY(2121, "Is Serviced By", ProjectBaseType.PARTY),
	ISSOLEPROPRIETOR(2122, "Is Sole Proprietor", ProjectBaseType.PARTY),
	ISSUPERVISEDBY(2123, "Is Supervised By", ProjectBaseType.PARTY),
	PAYMENTSCHEDULER(2124, "Payment Scheduler", null),
	PAYSTO(2125, "Pays To", ProjectBaseType.AGREEMENT),
	POOLACCOUNT(2126, "Pool Account", null),
	POOLMONEYPROVISION(2127, "Pool Money Provision", null),
	REPORTSTO(2128, "Reports To", ProjectBaseType.AGREEMENT),
	SUPERVISEDBY(2130, "Supervised By", ProjectBaseType.PARTY);

	private final int kind;
	private final String description;
	/**
	 * Null marks roles whose player is neither an agreement nor a party; getAllRoleKindType
	 * matches these only when it is asked for a null target base.
	 */
	private final ProjectBaseType rolePlayerBase;

	private RoleKindType(int kind, String description, ProjectBaseType rolePlayerBase) {
		this.kind = kind;
		this.description = description;
		this.rolePlayerBase = rolePlayerBase;
	}

	public int getKind() {
		return kind;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The role kind with the given number, or null when there is none.
	 */
	public static RoleKindType getRoleKindTypeForKind(int key) {
		// Linear scan over values(); the numbers run from 2101 to 2130 with gaps, so 2103, 2110 or
		// 2129 return null.
		for (RoleKindType value : values()) {
			if (value.kind == key) {
				return value;
			}
		}
		return null;
	}

	/**
	 * The role kinds from a component of the first base to a role player of the second.
	 */
	public static List<RoleKindType> getAllRoleKindType(ProjectBaseType from, ProjectBaseType to) {
		// A new list is built on each call, so a caller may change it without touching the result
		// another caller received.
		List<RoleKindType> result = new ArrayList<RoleKindType>();
		// Only agreements are sources of roles here: any other from, including PARTY or null,
		// gives an empty list rather than null.
		if (from != ProjectBaseType.AGREEMENT) {
			return result;
		}
		for (RoleKindType value : values()) {
			// Compares by identity, which also works for null. A null to picks the seven account,
			// scheduler and money provision roles, AGREEMENT picks nine and PARTY picks eleven,
			// each in declaration order.
			if (value.rolePlayerBase == to) {
				result.add(value);
			}
		}
		return result;
	}
}
