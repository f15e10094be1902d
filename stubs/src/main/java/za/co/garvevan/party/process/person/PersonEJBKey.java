// Stand-in for the core system (outside this program): key of one stored version of a person.
package za.co.garvevan.party.process.person;

import java.io.Serializable;

/**
 * Primary key of a stored person: its oid and version.
 */
public class PersonEJBKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private long objectOid;
	private int version;

	public PersonEJBKey() {
	}

	public PersonEJBKey(long objectOid, int version) {
		this.objectOid = objectOid;
		this.version = version;
	}

	public long getObjectOid() {
		return objectOid;
	}

	public void setObjectOid(long objectOid) {
		this.objectOid = objectOid;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PersonEJBKey)) {
			return false;
		}
		PersonEJBKey other = (PersonEJBKey) obj;
		return objectOid == other.objectOid && version == other.version;
	}

	@Override
	public int hashCode() {
		return 31 * Long.hashCode(objectOid) + version;
	}
}
