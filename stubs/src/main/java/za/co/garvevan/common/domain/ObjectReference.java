// Stand-in for the core system (outside this program): its reference to an object of a component.
package za.co.garvevan.common.domain;

import java.io.Serializable;

/**
 * Points at one object of the core: the component that keeps it, its type and its oid. Two
 * references are equal when they name the same component and object oid, whatever type they carry.
 */
public class ObjectReference implements Serializable {

	private static final long serialVersionUID = 1L;

	private long componentOid;
	private long typeOid;
	private long objectOid;

	public ObjectReference() {
	}

	public ObjectReference(long componentOid, long typeOid, long objectOid) {
		this.componentOid = componentOid;
		this.typeOid = typeOid;
		this.objectOid = objectOid;
	}

	public long getComponentOid() {
		return componentOid;
	}

	public void setComponentOid(long componentOid) {
		this.componentOid = componentOid;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	public long getObjectOid() {
		return objectOid;
	}

	public void setObjectOid(long objectOid) {
		this.objectOid = objectOid;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ObjectReference)) {
			return false;
		}
		ObjectReference other = (ObjectReference) obj;
		return componentOid == other.componentOid && objectOid == other.objectOid;
	}

	@Override
	public int hashCode() {
		return 31 * Long.hashCode(componentOid) + Long.hashCode(objectOid);
	}

	@Override
	public String toString() {
		return "ObjectReference[component=" + componentOid + ", type=" + typeOid + ", oid=" + objectOid + "]";
	}
}
