/*
 * Pairs a display name with a numeric oid. It has no equals or hashCode, so two instances with the
 * same name and oid are still told apart by identity.
 */
package za.co.garvevan.dto.common;

import java.io.Serializable;

/**
 * A name with its oid, as offered in selection lists.
 */
public class IDValueDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private long oid;

	public IDValueDTO() {
	}

	public IDValueDTO(String name, long oid) {
		this.name = name;
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}
}
