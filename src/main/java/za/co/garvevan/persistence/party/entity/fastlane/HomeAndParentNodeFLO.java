/*
 * Plain holder, not a JPA entity, pairing a home hierarchy node with the node it is part of. The
 * home side carries its oid, name, type and external reference, while the parent side carries only
 * its oid and external reference.
 */
package za.co.garvevan.persistence.party.entity.fastlane;

/**
 * Read-only row: a home hierarchy node and the node it is part of.
 */
public class HomeAndParentNodeFLO {
	/**
	 * The oids and the type are primitive longs, so a value never set reads as 0 rather than null.
	 */
	private long homePartyOid;
	private String homeName;
	private long homeType;
	private String homeExternalReference;
	/**
	 * For the parent, only the oid and external reference are held here; its name and type are
	 * not.
	 */
	private long parentPartyOid;
	private String parentExternalReference;

	public long getHomePartyOid() {
		return homePartyOid;
	}

	public void setHomePartyOid(long homePartyOid) {
		this.homePartyOid = homePartyOid;
	}

	public String getHomeName() {
		return homeName;
	}

	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}

	public long getHomeType() {
		return homeType;
	}

	public void setHomeType(long homeType) {
		this.homeType = homeType;
	}

	public String getHomeExternalReference() {
		return homeExternalReference;
	}

	public void setHomeExternalReference(String homeExternalReference) {
		this.homeExternalReference = homeExternalReference;
	}

	public long getParentPartyOid() {
		return parentPartyOid;
	}

	public void setParentPartyOid(long parentPartyOid) {
		this.parentPartyOid = parentPartyOid;
	}

	public String getParentExternalReference() {
		return parentExternalReference;
	}

	public void setParentExternalReference(String parentExternalReference) {
		this.parentExternalReference = parentExternalReference;
	}
}
