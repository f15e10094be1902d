package za.co.garvevan.persistence.party.entity.fastlane;

/**
 * Read-only row: a branch a party is an additional branch of, found through its parents and
 * children in the hierarchy.
 */
public class AdditionalBranchOFFLO {
	private long partyOid;
	private String name;

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
