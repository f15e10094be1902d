/*
 * Plain holder, not a JPA entity, for a party's oid, name, type and external reference. It
 * implements IPartyNameAndIdFLO so callers can use it through that interface.
 */
package za.co.garvevan.persistence.party.entity.fastlane;

import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;

/**
 * Read-only row: a party's oid, name, type and external reference.
 */
public class PartyNameAndIDFLO implements IPartyNameAndIdFLO {
	/**
	 * The oid and type are primitive longs, so an unset value reads 0 rather than null.
	 */
	private long oid;
	private String name;
	private long type;
	private String externalReference;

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

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public String getExternalReference() {
		return externalReference;
	}

	public void setExternalReference(String externalReference) {
		this.externalReference = externalReference;
	}
}
