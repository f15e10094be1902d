/*
 * Holds the criteria for a search of rejected transactions: a date range, a request kind, a
 * technical flag, a component id and a contract scheme number, each with a plain getter and
 * setter.
 */
package za.co.garvevan.dto.pretransactionreject;

import java.io.Serializable;
import java.util.Date;

/**
 * Criteria of a search for rejected transactions.
 */
public class PreTransactionRejectSearchDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every criterion is an object type and starts as null. This class keeps no rule about which
	 * criteria must be set or about fromDate coming before toDate.
	 */
	private Date fromDate;
	private Date toDate;
	/**
	 * A boxed Short, unlike the RequestKindType enum used by the annotated DTOs, so the kind is
	 * carried as a number and is null when unset.
	 */
	private Short requestKind;
	private String technicalFlag;
	private String componentId;
	private String contractSchemeNumber;

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public Short getRequestKind() {
		return requestKind;
	}

	public void setRequestKind(Short requestKind) {
		this.requestKind = requestKind;
	}

	public String getTechnicalFlag() {
		return technicalFlag;
	}

	public void setTechnicalFlag(String technicalFlag) {
		this.technicalFlag = technicalFlag;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getContractSchemeNumber() {
		return contractSchemeNumber;
	}

	public void setContractSchemeNumber(String contractSchemeNumber) {
		this.contractSchemeNumber = contractSchemeNumber;
	}
}
