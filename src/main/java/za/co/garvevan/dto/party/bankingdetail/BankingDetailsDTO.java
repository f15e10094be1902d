/*
 * Carries one party's bank account details through a maintain payment details request and its
 * reply. It holds the holder's names and identifiers, the account number and type, the branch and
 * bank, and the requested action. The account verification outcome sits in a nested
 * BankingVerificationResponseDTO. Callers fill every field through setters. A reply copy is
 * completed from its request with copyInto, which fills only the fields the reply left unset.
 * Equality and hash cover every instance field, including the nested verification, branch and bank
 * name objects, so two copies match only when those match too.
 */
package za.co.garvevan.dto.party.bankingdetail;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.dto.party.bankingdetail.type.AccountHolderRelType;
import za.co.garvevan.dto.party.bankingdetail.type.AccountType;
import za.co.garvevan.dto.party.bankingdetail.type.ActionType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Banking details data, as the business tier passes it between screens, converters and managers.
 */
@GuiRequest(RequestKindType.MaintainPaymentDetails)
public class BankingDetailsDTO implements Serializable {
	/**
	 * Java serialization checks this value, so a stream written under a different serialVersionUID
	 * fails to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private AccountHolderRelType accHolderRel;
	private String accountHolderInitials;
	private String accountHolderSurname;
	/**
	 * Held as a number, so any leading zeros of an account number are not kept, and null means
	 * none was given.
	 */
	private Long accountNumber;
	private AccountType accountType;
	private ActionType actionType;
	private BankingVerificationResponseDTO bankingVerificationResponseDTO;
	/**
	 * Marked, like bankName below, for the MaintainPaymentDetails request kind that the class
	 * annotation also names; no other field carries this mark.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPaymentDetails })
	private BankBranchDTO branch;
	private Long bratLinkNo;
	private String companyRegistration;
	private Integer hoursValid;
	/**
	 * A number like accountNumber, so leading zeros are lost, while passportNumber below is kept
	 * as text.
	 */
	private Long identityNumber;
	private String passportNumber;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainPaymentDetails })
	private BankNameDTO bankName;
	private BankingDetailsSource bankingDetailsSource;
	private String errorMsgFromMQSI;
	/**
	 * A primitive, so it starts at 0 rather than null, and copyInto reads 0 as not set.
	 */
	private long partyoid;
	/**
	 * A boxed Long that stays null until set, unlike partyoid above.
	 */
	private Long requestOid;

	public AccountHolderRelType getAccHolderRel() {
		return accHolderRel;
	}

	public void setAccHolderRel(AccountHolderRelType accHolderRel) {
		this.accHolderRel = accHolderRel;
	}

	public String getAccountHolderInitials() {
		return accountHolderInitials;
	}

	public void setAccountHolderInitials(String accountHolderInitials) {
		this.accountHolderInitials = accountHolderInitials;
	}

	public String getAccountHolderSurname() {
		return accountHolderSurname;
	}

	public void setAccountHolderSurname(String accountHolderSurname) {
		this.accountHolderSurname = accountHolderSurname;
	}

	public Long getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(Long accountNumber) {
		this.accountNumber = accountNumber;
	}

	public AccountType getAccountType() {
		return accountType;
	}

	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	public BankingVerificationResponseDTO getBankingVerificationResponseDTO() {
		return bankingVerificationResponseDTO;
	}

	public void setBankingVerificationResponseDTO(BankingVerificationResponseDTO bankingVerificationResponseDTO) {
		this.bankingVerificationResponseDTO = bankingVerificationResponseDTO;
	}

	public BankBranchDTO getBranch() {
		return branch;
	}

	public void setBranch(BankBranchDTO branch) {
		this.branch = branch;
	}

	public Long getBratLinkNo() {
		return bratLinkNo;
	}

	public void setBratLinkNo(Long bratLinkNo) {
		this.bratLinkNo = bratLinkNo;
	}

	public String getCompanyRegistration() {
		return companyRegistration;
	}

	public void setCompanyRegistration(String companyRegistration) {
		this.companyRegistration = companyRegistration;
	}

	public Integer getHoursValid() {
		return hoursValid;
	}

	public void setHoursValid(Integer hoursValid) {
		this.hoursValid = hoursValid;
	}

	public Long getIdentityNumber() {
		return identityNumber;
	}

	public void setIdentityNumber(Long identityNumber) {
		this.identityNumber = identityNumber;
	}

	public String getPassportNumber() {
		return passportNumber;
	}

	public void setPassportNumber(String passportNumber) {
		this.passportNumber = passportNumber;
	}

	public BankNameDTO getBankName() {
		return bankName;
	}

	public void setBankName(BankNameDTO bankName) {
		this.bankName = bankName;
	}

	public BankingDetailsSource getBankingDetailsSource() {
		return bankingDetailsSource;
	}

	public void setBankingDetailsSource(BankingDetailsSource bankingDetailsSource) {
		this.bankingDetailsSource = bankingDetailsSource;
	}

	public String getErrorMsgFromMQSI() {
		return errorMsgFromMQSI;
	}

	public void setErrorMsgFromMQSI(String errorMsgFromMQSI) {
		this.errorMsgFromMQSI = errorMsgFromMQSI;
	}

	public long getPartyoid() {
		return partyoid;
	}

	public void setPartyoid(long partyoid) {
		this.partyoid = partyoid;
	}

	public Long getRequestOid() {
		return requestOid;
	}

	public void setRequestOid(Long requestOid) {
		this.requestOid = requestOid;
	}

	/**
	 * Copies the request details that the reply does not carry (party, account holder relation,
	 * action and the contact details used for verification) from the given request DTO into this
	 * reply DTO, where this one has none.
	 */
	public void copyInto(BankingDetailsDTO request) {
		// A null request leaves this object unchanged instead of failing.
		if (request == null) {
			return;
		}
		// Only 0, the primitive default, counts as unset, so a party id the reply already has is
		// kept. Example: reply 0 and request 42 gives 42; reply 7 and request 42 stays 7.
		if (partyoid == 0) {
			partyoid = request.getPartyoid();
		}
		// Only null counts as missing here, so a relation already on this object is never
		// overwritten.
		if (accHolderRel == null) {
			accHolderRel = request.getAccHolderRel();
		}
		// Same rule for the action. Names, account number, verification and every other field are
		// left as they are.
		if (actionType == null) {
			actionType = request.getActionType();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Compares runtime classes rather than using instanceof, so an instance of a subclass
		// never equals a BankingDetailsDTO, even with the same fields.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BankingDetailsDTO other = (BankingDetailsDTO) obj;
		// Compares all eighteen instance fields. The primitive partyoid is boxed for
		// Objects.equals, and the nested DTOs are compared through their own equals.
		return Objects.equals(accHolderRel, other.accHolderRel) && Objects.equals(accountHolderInitials, other.accountHolderInitials) && Objects.equals(accountHolderSurname, other.accountHolderSurname) && Objects.equals(accountNumber, other.accountNumber) && Objects.equals(accountType, other.accountType) && Objects.equals(actionType, other.actionType) && Objects.equals(bankingVerificationResponseDTO, other.bankingVerificationResponseDTO) && Objects.equals(branch, other.branch) && Objects.equals(bratLinkNo, other.bratLinkNo) && Objects.equals(companyRegistration, other.companyRegistration) && Objects.equals(hoursValid, other.hoursValid) && Objects.equals(identityNumber, other.identityNumber) && Objects.equals(passportNumber, other.passportNumber) && Objects.equals(bankName, other.bankName) && Objects.equals(bankingDetailsSource, other.bankingDetailsSource) && Objects.equals(errorMsgFromMQSI, other.errorMsgFromMQSI) && Objects.equals(partyoid, other.partyoid) && Objects.equals(requestOid, other.requestOid);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields as equals, so equal objects hash alike. Changing any field while
		// the object is a hash set member or map key moves it to another bucket.
		return Objects.hash(accHolderRel, accountHolderInitials, accountHolderSurname, accountNumber, accountType, actionType, bankingVerificationResponseDTO, branch, bratLinkNo, companyRegistration, hoursValid, identityNumber, passportNumber, bankName, bankingDetailsSource, errorMsgFromMQSI, partyoid, requestOid);
	}
}
