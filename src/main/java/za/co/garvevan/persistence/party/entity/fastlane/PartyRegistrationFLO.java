/*
 * Read-only row filled by
 * PartyRegistrationEntityManager.findAllActiveFAISDetailsWithStatusAndUpdatedByExternalSystem.
 * That query aliases its columns AGREEMENT_NO, INITIALS, FULL_NAME, UACF_ID and EXTERNAL_REF,
 * which line up with these five fields.
 */
package za.co.garvevan.persistence.party.entity.fastlane;

/**
 * Read-only row: an active FAIS registration with the agreement and the names and ids of its
 * party.
 */
public class PartyRegistrationFLO {
	/**
	 * This comes from the registration's AGREEMENT_NUMBER column, and the query orders its rows by
	 * it, then by the registration oid.
	 */
	private Long agreementNo;
	private String initials;
	/**
	 * The query does not read this from a stored column; it is the expression
	 * PartyEntityManager.name builds over the party's current names.
	 */
	private String fullName;
	/**
	 * This is the party's EXTERNAL_REFERENCE, while externalRef below is the registration's column
	 * of the same name.
	 */
	private String uacfId;
	private String externalRef;

	public Long getAgreementNo() {
		return agreementNo;
	}

	public void setAgreementNo(Long agreementNo) {
		this.agreementNo = agreementNo;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getUacfId() {
		return uacfId;
	}

	public void setUacfId(String uacfId) {
		this.uacfId = uacfId;
	}

	public String getExternalRef() {
		return externalRef;
	}

	public void setExternalRef(String externalRef) {
		this.externalRef = externalRef;
	}
}
