// Stands in for the core system's enumeration of agreement role kinds.
package za.co.garvevan.agreement.common.enums;

import java.io.Serializable;

/**
 * The core's agreement role kinds: an int code (the _ constants) and a constant object for each,
 * with its description.
 */
public final class RoleKindEnumeration implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int _AGENCYPOOLACCOUNT = 2101;
	public static final int _ASSOCIATEDAGREEMENT = 2102;
	public static final int _AUTHORISOR = 2103;
	public static final int _BELONGSTO = 2104;
	public static final int _BENEFICIARY = 2105;
	public static final int _CURRENTACCOUNT = 2106;
	public static final int _FIXEDDEDUCTIONMONEYPROVISION = 2107;
	public static final int _FIXEDEARNINGMONEYPROVISION = 2108;
	public static final int _GUI = 2110;
	public static final int _HASBUSINESSSTAKEHOLDER = 2111;
	public static final int _HASHOME = 2112;
	public static final int _HASSALESPANEL = 2113;
	public static final int _HASSEGMENT = 2114;
	public static final int _HASSUPPORTPANEL = 2115;
	public static final int _INASSOCIATIONWITH = 2116;
	public static final int _INTERMEDIARY = 2117;
	public static final int _ISADVANCEDPRACTICEMANAGEROF = 2118;
	public static final int _ISADVANCEDPRACTICEMEMBEROF = 2119;
	public static final int _ISSERVICEDBY = 2121;
	public static final int _ISSUPERVISEDBY = 2123;
	public static final int _PAYSTO = 2125;
	public static final int _POOLACCOUNT = 2126;
	public static final int _POOLMONEYPROVISION = 2127;
	public static final int _REQUESTOR = 2129;
	public static final int _SUPERVISEDBY = 2130;

	public static final RoleKindEnumeration AGENCYPOOLACCOUNT = new RoleKindEnumeration(_AGENCYPOOLACCOUNT, "Agency Pool Account");
	public static final RoleKindEnumeration ASSOCIATEDAGREEMENT = new RoleKindEnumeration(_ASSOCIATEDAGREEMENT, "Associated Agreement");
	public static final RoleKindEnumeration AUTHORISOR = new RoleKindEnumeration(_AUTHORISOR, "Authorisor");
	public static final RoleKindEnumeration BELONGSTO = new RoleKindEnumeration(_BELONGSTO, "Belongs To");
	public static final RoleKindEnumeration BENEFICIARY = new RoleKindEnumeration(_BENEFICIARY, "Beneficiary");
	public static final RoleKindEnumeration CURRENTACCOUNT = new RoleKindEnumeration(_CURRENTACCOUNT, "Current Account");
	public static final RoleKindEnumeration FIXEDDEDUCTIONMONEYPROVISION = new RoleKindEnumeration(_FIXEDDEDUCTIONMONEYPROVISION, "Fixed Deduction Money Provision");
	public static final RoleKindEnumeration FIXEDEARNINGMONEYPROVISION = new RoleKindEnumeration(_FIXEDEARNINGMONEYPROVISION, "Fixed Earning Money Provision");
	public static final RoleKindEnumeration GUI = new RoleKindEnumeration(_GUI, "GUI");
	public static final RoleKindEnumeration HASBUSINESSSTAKEHOLDER = new RoleKindEnumeration(_HASBUSINESSSTAKEHOLDER, "Has Business Stakeholder");
	public static final RoleKindEnumeration HASHOME = new RoleKindEnumeration(_HASHOME, "Has Home");
	public static final RoleKindEnumeration HASSALESPANEL = new RoleKindEnumeration(_HASSALESPANEL, "Has Sales Panel");
	public static final RoleKindEnumeration HASSEGMENT = new RoleKindEnumeration(_HASSEGMENT, "Has Segment");
	public static final RoleKindEnumeration HASSUPPORTPANEL = new RoleKindEnumeration(_HASSUPPORTPANEL, "Has Support Panel");
	public static final RoleKindEnumeration INASSOCIATIONWITH = new RoleKindEnumeration(_INASSOCIATIONWITH, "In Association With");
	public static final RoleKindEnumeration INTERMEDIARY = new RoleKindEnumeration(_INTERMEDIARY, "Intermediary");
	public static final RoleKindEnumeration ISADVANCEDPRACTICEMANAGEROF = new RoleKindEnumeration(_ISADVANCEDPRACTICEMANAGEROF, "Is Advanced Practice Manager Of");
	public static final RoleKindEnumeration ISADVANCEDPRACTICEMEMBEROF = new RoleKindEnumeration(_ISADVANCEDPRACTICEMEMBEROF, "Is Advanced Practice Member Of");
	public static final RoleKindEnumeration ISSERVICEDBY = new RoleKindEnumeration(_ISSERVICEDBY, "Is Serviced By");
	public static final RoleKindEnumeration ISSUPERVISEDBY = new RoleKindEnumeration(_ISSUPERVISEDBY, "Is Supervised By");
	public static final RoleKindEnumeration PAYSTO = new RoleKindEnumeration(_PAYSTO, "Pays To");
	public static final RoleKindEnumeration POOLACCOUNT = new RoleKindEnumeration(_POOLACCOUNT, "Pool Account");
	public static final RoleKindEnumeration POOLMONEYPROVISION = new RoleKindEnumeration(_POOLMONEYPROVISION, "Pool Money Provision");
	public static final RoleKindEnumeration REQUESTOR = new RoleKindEnumeration(_REQUESTOR, "Requestor");
	public static final RoleKindEnumeration SUPERVISEDBY = new RoleKindEnumeration(_SUPERVISEDBY, "Supervised By");

	private final int value;

	private final String description;

	private RoleKindEnumeration(int value, String description) {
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
