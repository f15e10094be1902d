package za.co.garvevan.persistence.party.entity.fastlane;

/**
 * Read-only row: a party's oid and name.
 */
public class PartyNameAndIDFLO {
	private long oid;
	private String name;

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
}
