/*
 * Pairs a party oid with a uacf id and a name, filled either through the three-argument
 * constructor or through the setters after the no-argument one. It has no equals or hashCode, so
 * instances compare by identity.
 */
package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

/**
 * A user found by uacf id: the party oid, the uacf id and the name.
 */
public class RequestUserDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long partyOid;
	private String uacfId;
	private String name;

	public RequestUserDTO() {
	}

	public RequestUserDTO(long partyOid, String uacfId, String name) {
		this.partyOid = partyOid;
		this.uacfId = uacfId;
		this.name = name;
	}

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	public String getUacfId() {
		return uacfId;
	}

	public void setUacfId(String uacfId) {
		this.uacfId = uacfId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
