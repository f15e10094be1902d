/*
 * Records, for one banking details reply, the AVSStatusType outcome of twelve separate account
 * checks. These run from whether the account exists, is active and accepts debits or credits, to
 * whether the holder's identity number, initials, surname, cell number and email match. Each field
 * carries an AVSRule annotation naming its check type. Because AVSRule is kept at run time, code
 * can read those names by reflection to pair a field with its rules. A null field means no outcome
 * was set, which is distinct from NOT_PROCESSED. Equality and hash cover all twelve fields.
 */
package za.co.garvevan.dto.party.bankingdetail;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.dto.party.bankingdetail.type.AVSRule;
import za.co.garvevan.dto.party.bankingdetail.type.AVSStatusType;

/**
 * The outcome of each account verification check of a banking details reply. Each status field
 * names, with AVSRule, the check type of the verification rules that apply to it.
 */
public class BankingVerificationResponseDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each AVSRule string stands apart from the field name; isAccountVerified, for instance,
	 * carries ACCOUNT_EXISTS. A field can therefore be renamed without touching its rule string,
	 * but changing the string changes which rules apply.
	 */
	@AVSRule("ACCEPTS_CREDITS")
	private AVSStatusType isAccountAcceptCredits;
	@AVSRule("ACCEPTS_DEBITS")
	private AVSStatusType isAccountAcceptDebits;
	@AVSRule("ACCOUNT_ACTIVE")
	private AVSStatusType isAccountActive;
	@AVSRule("ACCOUNT_OPEN_THREE_MONTHS")
	private AVSStatusType isAccountThreeMonths;
	@AVSRule("ACCOUNT_TYPE_MATCH")
	private AVSStatusType isAccountTypeMatch;
	@AVSRule("ACCOUNT_EXISTS")
	private AVSStatusType isAccountVerified;
	/**
	 * Reported with the same three-valued status as the account checks, under its own rule name.
	 */
	@AVSRule("CACHED_RESPONSE")
	private AVSStatusType isCachedResponse;
	@AVSRule("CELL_NUMBER_MATCH")
	private AVSStatusType isCellNumberMatch;
	@AVSRule("EMAIL_MATCH")
	private AVSStatusType isEmailMatch;
	/**
	 * These three field names drop the Match suffix their rule names carry, pairing with
	 * ID_NUMBER_MATCH, INITIALS_MATCH and SURNAME_MATCH.
	 */
	@AVSRule("ID_NUMBER_MATCH")
	private AVSStatusType isIdentityNumber;
	@AVSRule("INITIALS_MATCH")
	private AVSStatusType isInitials;
	@AVSRule("SURNAME_MATCH")
	private AVSStatusType isLastName;

	/**
	 * The is-prefixed field names give accessors such as getIsAccountAcceptCredits, which bean
	 * introspection reads as a property named isAccountAcceptCredits.
	 */
	public AVSStatusType getIsAccountAcceptCredits() {
		return isAccountAcceptCredits;
	}

	public void setIsAccountAcceptCredits(AVSStatusType isAccountAcceptCredits) {
		this.isAccountAcceptCredits = isAccountAcceptCredits;
	}

	public AVSStatusType getIsAccountAcceptDebits() {
		return isAccountAcceptDebits;
	}

	public void setIsAccountAcceptDebits(AVSStatusType isAccountAcceptDebits) {
		this.isAccountAcceptDebits = isAccountAcceptDebits;
	}

	public AVSStatusType getIsAccountActive() {
		return isAccountActive;
	}

	public void setIsAccountActive(AVSStatusType isAccountActive) {
		this.isAccountActive = isAccountActive;
	}

	public AVSStatusType getIsAccountThreeMonths() {
		return isAccountThreeMonths;
	}

	public void setIsAccountThreeMonths(AVSStatusType isAccountThreeMonths) {
		this.isAccountThreeMonths = isAccountThreeMonths;
	}

	public AVSStatusType getIsAccountTypeMatch() {
		return isAccountTypeMatch;
	}

	public void setIsAccountTypeMatch(AVSStatusType isAccountTypeMatch) {
		this.isAccountTypeMatch = isAccountTypeMatch;
	}

	public AVSStatusType getIsAccountVerified() {
		return isAccountVerified;
	}

	public void setIsAccountVerified(AVSStatusType isAccountVerified) {
		this.isAccountVerified = isAccountVerified;
	}

	public AVSStatusType getIsCachedResponse() {
		return isCachedResponse;
	}

	public void setIsCachedResponse(AVSStatusType isCachedResponse) {
		this.isCachedResponse = isCachedResponse;
	}

	public AVSStatusType getIsCellNumberMatch() {
		return isCellNumberMatch;
	}

	public void setIsCellNumberMatch(AVSStatusType isCellNumberMatch) {
		this.isCellNumberMatch = isCellNumberMatch;
	}

	public AVSStatusType getIsEmailMatch() {
		return isEmailMatch;
	}

	public void setIsEmailMatch(AVSStatusType isEmailMatch) {
		this.isEmailMatch = isEmailMatch;
	}

	public AVSStatusType getIsIdentityNumber() {
		return isIdentityNumber;
	}

	public void setIsIdentityNumber(AVSStatusType isIdentityNumber) {
		this.isIdentityNumber = isIdentityNumber;
	}

	public AVSStatusType getIsInitials() {
		return isInitials;
	}

	public void setIsInitials(AVSStatusType isInitials) {
		this.isInitials = isInitials;
	}

	public AVSStatusType getIsLastName() {
		return isLastName;
	}

	public void setIsLastName(AVSStatusType isLastName) {
		this.isLastName = isLastName;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The runtime class test keeps a subclass instance from ever equaling this class.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BankingVerificationResponseDTO other = (BankingVerificationResponseDTO) obj;
		// A field left null equals only a null field, so an unset check differs from
		// NOT_PROCESSED.
		return Objects.equals(isAccountAcceptCredits, other.isAccountAcceptCredits) && Objects.equals(isAccountAcceptDebits, other.isAccountAcceptDebits) && Objects.equals(isAccountActive, other.isAccountActive) && Objects.equals(isAccountThreeMonths, other.isAccountThreeMonths) && Objects.equals(isAccountTypeMatch, other.isAccountTypeMatch) && Objects.equals(isAccountVerified, other.isAccountVerified) && Objects.equals(isCachedResponse, other.isCachedResponse) && Objects.equals(isCellNumberMatch, other.isCellNumberMatch) && Objects.equals(isEmailMatch, other.isEmailMatch) && Objects.equals(isIdentityNumber, other.isIdentityNumber) && Objects.equals(isInitials, other.isInitials) && Objects.equals(isLastName, other.isLastName);
	}

	@Override
	public int hashCode() {
		// Hashes the same twelve fields as equals.
		return Objects.hash(isAccountAcceptCredits, isAccountAcceptDebits, isAccountActive, isAccountThreeMonths, isAccountTypeMatch, isAccountVerified, isCachedResponse, isCellNumberMatch, isEmailMatch, isIdentityNumber, isInitials, isLastName);
	}
}
