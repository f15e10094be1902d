// Stand-in for the core system (outside this program): the key of one stored version of an object of its party component.
package za.co.garvevan.party.util;

import java.io.Serializable;

/**
 * Primary key of one stored version of an object of the party component (a party, a party role,
 * a registration): its oid and version. Keys of different classes are never equal.
 */
public class VersionKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private long objectOid;
	private int version;

	public VersionKey() {
	}

	public VersionKey(long objectOid, int version) {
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
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		VersionKey other = (VersionKey) obj;
		return objectOid == other.objectOid && version == other.version;
	}

	@Override
	public int hashCode() {
		return 31 * Long.hashCode(objectOid) + version;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + objectOid + ", version " + version + "]";
	}
}
