// Stand-in for the core system (outside this program): key of one stored version of a person.
package za.co.garvevan.party.process.person;

import za.co.garvevan.party.util.VersionKey;

/**
 * Primary key of a stored person: its oid and version.
 */
public class PersonEJBKey extends VersionKey {

	private static final long serialVersionUID = 1L;

	public PersonEJBKey() {
	}

	public PersonEJBKey(long objectOid, int version) {
		super(objectOid, version);
	}
}
