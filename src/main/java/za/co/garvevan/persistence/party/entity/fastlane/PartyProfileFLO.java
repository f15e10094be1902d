package za.co.garvevan.persistence.party.entity.fastlane;

/**
 * Read-only row: a user profile, by its party oid and UACF id.
 */
public class PartyProfileFLO {
	private Long partyOid;
	private String uacfId;

	public Long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(Long partyOid) {
		this.partyOid = partyOid;
	}

	public String getUacfId() {
		return uacfId;
	}

	public void setUacfId(String uacfId) {
		this.uacfId = uacfId;
	}
}
