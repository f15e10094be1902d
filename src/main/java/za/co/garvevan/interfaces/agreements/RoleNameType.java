package za.co.garvevan.interfaces.agreements;

import za.co.garvevan.interfaces.party.OrganisationType;
import za.co.garvevan.srs.type.SRSType;

/**
 * Names of the roles people hold in the hierarchy, as shown in mails: by organisation type and
 * party role type where the role is held in a node.
 */
public enum RoleNameType {

	ADVISOR(null, 0, "Advisor"),
	BROKER_CONSULTANT(null, 0, "Broker Consultant"),
	BRANCH_MANAGER(OrganisationType.BRANCH, SRSType.ISRUNBY, "Branch Manager"),
	BRANCH_SECRETARY(OrganisationType.BRANCH, SRSType.ISADMINISTEREDBY, "Branch Secretary"),
	UNIT_MANAGER(OrganisationType.UNIT, SRSType.ISRUNBY, "Unit Manager"),
	UNIT_SECRETARY(OrganisationType.UNIT, SRSType.ISADMINISTEREDBY, "Unit Secretary");

	private final OrganisationType orgType;
	private final long roleType;
	private final String desc;

	private RoleNameType(OrganisationType orgType, long roleType, String desc) {
		this.orgType = orgType;
		this.roleType = roleType;
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * The role name of the given party role type in a node of the given type, or null when there is none.
	 */
	public static RoleNameType getRoleNameTypeForOrgType_roleType(OrganisationType orgType, long roleType) {
		for (RoleNameType value : values()) {
			if (value.orgType != null && value.orgType == orgType && value.roleType == roleType) {
				return value;
			}
		}
		return null;
	}
}
