package za.co.garvevan.dto.common;

import java.io.Serializable;

import za.co.garvevan.common.domain.ObjectReference;

/**
 * The base data of a search result: the component, type and oid of the object found and its name.
 */
public class SearchResultBaseDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long componentOid;
	private long typeOid;
	private long oid;
	private String name;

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

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The reference to the object found, built from its component, type and oid.
	 */
	public ObjectReference getObjectReference() {
		return new ObjectReference(componentOid, typeOid, oid);
	}
}
