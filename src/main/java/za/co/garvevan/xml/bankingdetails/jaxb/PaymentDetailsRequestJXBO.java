/*
 * Carries the fields of a payment details request: the action, the bank account (bratlink, branch
 * code, number, type), the holder's identity, passport or company registration, an hours valid
 * value, the holder's initials and surname, and cell number and email. Seven fields are objects
 * and six are plain strings, but each is written as one child element in propOrder order, with
 * null fields left out. The ActionType, Bratlink, BranchCode, AccountNumber and AccountType
 * wrappers hold only element text, so each marshals exactly as a plain string would while adding a
 * level to the object tree.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The payment details to maintain, with the data for the account verification (AVS).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentDetailsRequestJXBO", propOrder = {"actionType", "bratlink", "branchCode", "accountNumber", "accountType", "identityNumber", "passportNumber", "companyRegistration", "hoursValid", "accountHolderInitials", "accountHolderSurname", "cellNumber", "email"})
@XmlRootElement(name = "PaymentDetailsRequest")
public class PaymentDetailsRequestJXBO {

	// A wrapper object is needed even for a short value: an ActionTypeJXBO whose content is V is
	// written as <ActionType>V</ActionType>.
	@XmlElement(name = "ActionType")
	private ActionTypeJXBO actionType;
	@XmlElement(name = "Bratlink")
	private BratlinkJXBO bratlink;
	@XmlElement(name = "BranchCode")
	private BranchCodeJXBO branchCode;
	@XmlElement(name = "AccountNumber")
	private AccountNumberJXBO accountNumber;
	@XmlElement(name = "AccountType")
	private AccountTypeJXBO accountType;
	// Identity number, passport number and company registration are separate optional strings.
	// Nothing here requires exactly one of them, so any mix, including none, is written as set.
	@XmlElement(name = "IdentityNumber")
	private String identityNumber;
	@XmlElement(name = "PassportNumber")
	private String passportNumber;
	@XmlElement(name = "CompanyRegistration")
	private String companyRegistration;
	// Kept as a string, so a value such as 24 is sent as the text 24 with no numeric check.
	@XmlElement(name = "HoursValid")
	private String hoursValid;
	// The propOrder list places the holder's initials and surname after HoursValid, not next to
	// the account fields, so they are written in that position.
	@XmlElement(name = "AccountHolderInitials")
	private AccountHolderInitialsJXBO accountHolderInitials;
	@XmlElement(name = "AccountHolderSurname")
	private AccountHolderSurnameJXBO accountHolderSurname;
	// Cell number and email are plain strings written as given, with no format check here.
	@XmlElement(name = "CellNumber")
	private String cellNumber;
	@XmlElement(name = "Email")
	private String email;

	public ActionTypeJXBO getActionType() {
		return actionType;
	}

	public void setActionType(ActionTypeJXBO actionType) {
		this.actionType = actionType;
	}

	public BratlinkJXBO getBratlink() {
		return bratlink;
	}

	public void setBratlink(BratlinkJXBO bratlink) {
		this.bratlink = bratlink;
	}

	public BranchCodeJXBO getBranchCode() {
		return branchCode;
	}

	public void setBranchCode(BranchCodeJXBO branchCode) {
		this.branchCode = branchCode;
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

	public String getIdentityNumber() {
		return identityNumber;
	}

	public void setIdentityNumber(String identityNumber) {
		this.identityNumber = identityNumber;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	public String getCompanyRegistration() {
		return companyRegistration;
	}

	public void setCompanyRegistration(String companyRegistration) {
		this.companyRegistration = companyRegistration;
	}

	public String getHoursValid() {
		return hoursValid;
	}

	public void setHoursValid(String hoursValid) {
		this.hoursValid = hoursValid;
	}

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

	public String getCellNumber() {
		return cellNumber;
	}

	public void setCellNumber(String cellNumber) {
		this.cellNumber = cellNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
