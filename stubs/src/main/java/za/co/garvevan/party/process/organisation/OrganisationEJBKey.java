// Stand-in for the core system (outside this program): key of one stored version of a organisation.
package za.co.garvevan.party.process.organisation;

import za.co.garvevan.party.util.VersionKey;

/**
 * Primary key of a stored organisation: its oid and version.
 */
public class OrganisationEJBKey extends VersionKey {

	private static final long serialVersionUID = 1L;

	public OrganisationEJBKey() {
	}

	public OrganisationEJBKey(long objectOid, int version) {
		super(objectOid, version);
	}
}
