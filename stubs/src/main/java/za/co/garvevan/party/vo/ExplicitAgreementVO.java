// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

/**
 * An agreement that a party role explicitly has access to, with its relationship.
 */
public class ExplicitAgreementVO extends TemporalVO {

	private static final long serialVersionUID = 1L;

	private Long agreementId;
	private long partyRoleAnchor;
	private long relationship;

	public Long getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(Long agreementId) {
		this.agreementId = agreementId;
	}

	public long getPartyRoleAnchor() {
		return partyRoleAnchor;
	}

	public void setPartyRoleAnchor(long partyRoleAnchor) {
		this.partyRoleAnchor = partyRoleAnchor;
	}

	public long getRelationship() {
		return relationship;
	}

	public void setRelationship(long relationship) {
		this.relationship = relationship;
	}
}
