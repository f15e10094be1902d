package za.co.garvevan.business.security;

/**
 * Users, profiles and roles on the access manager.
 */
public class SecurityManagement {

	/**
	 * The oid of the party that system work runs as: the party of the system profile.
	 */
	public static final long SYSTEM_PARTY_OID = 1L;
}
