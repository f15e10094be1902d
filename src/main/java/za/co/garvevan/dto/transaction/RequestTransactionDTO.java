/*
 * Holds one earning or deduction request as a serializable bean, either read from a file line or
 * raised directly. Identifiers, amount and dates are object types, so each is null until set,
 * while the line number is a primitive int that reads 0 until set.
 */
package za.co.garvevan.dto.transaction;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import za.co.garvevan.interfaces.agreements.requests.RequestKindType;

/**
 * A transaction request (an earning or a deduction of an agreement): as a line of a transaction
 * file, with the messages of its validation, or as a request raised.
 */
public class RequestTransactionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long requestOid;
	private RequestKindType requestKind;
	private Long agreementNumber;
	private Long typeOid;
	private BigDecimal amount;
	private Date effectiveDate;
	private String description;
	/**
	 * Primitive, so a request that was never given a line number reads 0 here.
	 */
	private int lineNumber;
	/**
	 * Starts as an empty list so messages can be added without a null check; the setter replaces
	 * the whole list, and passing null brings that check back.
	 */
	private List<String> errorMessages = new ArrayList<String>();

	public Long getRequestOid() {
		return requestOid;
	}

	public void setRequestOid(Long requestOid) {
		this.requestOid = requestOid;
	}

	public RequestKindType getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(RequestKindType requestKind) {
		this.requestKind = requestKind;
	}

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(Long typeOid) {
		this.typeOid = typeOid;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Date getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(Date effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public List<String> getErrorMessages() {
		return errorMessages;
	}

	public void setErrorMessages(List<String> errorMessages) {
		this.errorMessages = errorMessages;
	}
}
