/*
 * Receives the banking system's view of a payment details record: the holder's initials and
 * surname, the account and branch with bank and branch names, the bratlink, an error message and
 * twelve Is flags from the account check. A field stays null when its element is missing, so a
 * reader must check each field before use. The Is flags are kept as raw strings and never parsed
 * into booleans, so comparisons must use the exact text the sender uses, and a missing flag is
 * null, not false. When an object is marshalled, the children follow propOrder, with the nine
 * account fields first and the flags after.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The payment details as the banking system holds them, with the results of the account
 * verification (AVS).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentDetailsResponseJXBO", propOrder = {"accountHolderInitials", "accountHolderSurname", "accountNumber", "accountType", "bankName", "branchCode", "branchName", "bratlink", "errorMessage", "isAccountThreeMonths", "isAccountVerified", "isIdentityNumber", "isLastName", "isInitials", "isAccountActive", "isAccountAcceptDebits", "isAccountAcceptCredits", "isAccountTypeMatch", "isCellNumberMatch", "isEmailMatch", "isCachedResponse"})
@XmlRootElement(name = "PaymentDetailsResponse")
public class PaymentDetailsResponseJXBO {

	// propOrder lists all 21 fields; JAXB rejects the class when the context is created if a field
	// is added without a propOrder entry, or if an entry names no field.
	@XmlElement(name = "AccountHolderInitials")
	private AccountHolderInitialsJXBO accountHolderInitials;
	@XmlElement(name = "AccountHolderSurname")
	private AccountHolderSurnameJXBO accountHolderSurname;
	// Account number, account type, branch code and bratlink use the same wrapper types as the
	// request, so a value can be moved between request and response objects without conversion.
	@XmlElement(name = "AccountNumber")
	private AccountNumberJXBO accountNumber;
	@XmlElement(name = "AccountType")
	private AccountTypeJXBO accountType;
	// Bank name and branch name are plain strings, unlike branch code, which is wrapped; both come
	// back as the element text.
	@XmlElement(name = "BankName")
	private String bankName;
	@XmlElement(name = "BranchCode")
	private BranchCodeJXBO branchCode;
	@XmlElement(name = "BranchName")
	private String branchName;
	@XmlElement(name = "Bratlink")
	private BratlinkJXBO bratlink;
	// The message text is at getErrorMessage().getContent(), and getErrorMessage() is null when no
	// ErrorMessage element arrived.
	@XmlElement(name = "ErrorMessage")
	private ErrorMessageJXBO errorMessage;
	// Each Is flag is the raw element text; JAXB does not turn it into a boolean, so code reading
	// it must compare strings and treat null as absent, not as false.
	@XmlElement(name = "IsAccountThreeMonths")
	private String isAccountThreeMonths;
	@XmlElement(name = "IsAccountVerified")
	private String isAccountVerified;
	@XmlElement(name = "IsIdentityNumber")
	private String isIdentityNumber;
	@XmlElement(name = "IsLastName")
	private String isLastName;
	@XmlElement(name = "IsInitials")
	private String isInitials;
	@XmlElement(name = "IsAccountActive")
	private String isAccountActive;
	// Debits and credits are reported as two separate flags, so one may be set without the other.
	@XmlElement(name = "IsAccountAcceptDebits")
	private String isAccountAcceptDebits;
	@XmlElement(name = "IsAccountAcceptCredits")
	private String isAccountAcceptCredits;
	@XmlElement(name = "IsAccountTypeMatch")
	private String isAccountTypeMatch;
	@XmlElement(name = "IsCellNumberMatch")
	private String isCellNumberMatch;
	@XmlElement(name = "IsEmailMatch")
	private String isEmailMatch;
	// Last in propOrder, so when this object is marshalled IsCachedResponse is written after every
	// other flag.
	@XmlElement(name = "IsCachedResponse")
	private String isCachedResponse;

	public AccountHolderInitialsJXBO getAccountHolderInitials() {
		return accountHolderInitials;
	}

	public void setAccountHolderInitials(AccountHolderInitialsJXBO accountHolderInitials) {
		this.accountHolderInitials = accountHolderInitials;
	}

	public AccountHolderSurnameJXBO getAccountHolderSurname() {
		return accountHolderSurname;
	}

	public void setAccountHolderSurname(AccountHolderSurnameJXBO accountHolderSurname) {
		this.accountHolderSurname = accountHolderSurname;
	}

	public AccountNumberJXBO getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(AccountNumberJXBO accountNumber) {
		this.accountNumber = accountNumber;
	}

	public AccountTypeJXBO getAccountType() {
		return accountType;
	}

	public void setAccountType(AccountTypeJXBO accountType) {
		this.accountType = accountType;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public BranchCodeJXBO getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(BranchCodeJXBO branchCode) {
		this.branchCode = branchCode;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public BratlinkJXBO getBratlink() {
		return bratlink;
	}

	public void setBratlink(BratlinkJXBO bratlink) {
		this.bratlink = bratlink;
	}

	public ErrorMessageJXBO getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(ErrorMessageJXBO errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getIsAccountThreeMonths() {
		return isAccountThreeMonths;
	}

	public void setIsAccountThreeMonths(String isAccountThreeMonths) {
		this.isAccountThreeMonths = isAccountThreeMonths;
	}

	public String getIsAccountVerified() {
		return isAccountVerified;
	}

	public void setIsAccountVerified(String isAccountVerified) {
		this.isAccountVerified = isAccountVerified;
	}

	public String getIsIdentityNumber() {
		return isIdentityNumber;
	}

	public void setIsIdentityNumber(String isIdentityNumber) {
		this.isIdentityNumber = isIdentityNumber;
	}

	public String getIsLastName() {
		return isLastName;
	}

	public void setIsLastName(String isLastName) {
		this.isLastName = isLastName;
	}

	public String getIsInitials() {
		return isInitials;
	}

	public void setIsInitials(String isInitials) {
		this.isInitials = isInitials;
	}

	public String getIsAccountActive() {
		return isAccountActive;
	}

	public void setIsAccountActive(String isAccountActive) {
		this.isAccountActive = isAccountActive;
	}

	public String getIsAccountAcceptDebits() {
		return isAccountAcceptDebits;
	}

	public void setIsAccountAcceptDebits(String isAccountAcceptDebits) {
		this.isAccountAcceptDebits = isAccountAcceptDebits;
	}

	public String getIsAccountAcceptCredits() {
		return isAccountAcceptCredits;
	}

	public void setIsAccountAcceptCredits(String isAccountAcceptCredits) {
		this.isAccountAcceptCredits = isAccountAcceptCredits;
	}

	public String getIsAccountTypeMatch() {
		return isAccountTypeMatch;
	}

	public void setIsAccountTypeMatch(String isAccountTypeMatch) {
		this.isAccountTypeMatch = isAccountTypeMatch;
	}

	public String getIsCellNumberMatch() {
		return isCellNumberMatch;
	}

	public void setIsCellNumberMatch(String isCellNumberMatch) {
		this.isCellNumberMatch = isCellNumberMatch;
	}

	public String getIsEmailMatch() {
		return isEmailMatch;
	}

	public void setIsEmailMatch(String isEmailMatch) {
		this.isEmailMatch = isEmailMatch;
	}

	public String getIsCachedResponse() {
		return isCachedResponse;
	}

	public void setIsCachedResponse(String isCachedResponse) {
		this.isCachedResponse = isCachedResponse;
	}
}
