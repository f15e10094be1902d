/*
 * Holds one agreement's summary values (number, party id, name, kind, consCode, status text,
 * status code and start date) as plain settable fields, with value-based equality over all eight
 * of them. Nothing ties the fields together: status and statusCode are set separately and are
 * never checked against each other.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Simple agreement detail data, as the business tier passes it between screens, converters and
 * managers.
 */
public class SimpleAgreementDetailDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private long agreementNumber;
	/**
	 * Boxed so it can be null when unset, unlike agreementNumber and partyOID, which default to 0.
	 */
	private Long consCode;
	private Long kind;
	private String name;
	private long partyOID;
	private Date startDate;
	private String status;
	private long statusCode;

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Long getConsCode() {
		return consCode;
	}

	public void setConsCode(Long consCode) {
		this.consCode = consCode;
	}

	public Long getKind() {
		return kind;
	}

	public void setKind(Long kind) {
		this.kind = kind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getPartyOID() {
		return partyOID;
	}

	public void setPartyOID(long partyOID) {
		this.partyOID = partyOID;
	}

	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it changes this object
	 * and its hash code.
	 */
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(long statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Compares getClass rather than using instanceof, so a subclass instance never equals a
		// plain SimpleAgreementDetailDTO.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SimpleAgreementDetailDTO other = (SimpleAgreementDetailDTO) obj;
		return Objects.equals(agreementNumber, other.agreementNumber) && Objects.equals(consCode, other.consCode) && Objects.equals(kind, other.kind) && Objects.equals(name, other.name) && Objects.equals(partyOID, other.partyOID) && Objects.equals(startDate, other.startDate) && Objects.equals(status, other.status) && Objects.equals(statusCode, other.statusCode);
	}

	@Override
	public int hashCode() {
		return Objects.hash(agreementNumber, consCode, kind, name, partyOID, startDate, status, statusCode);
	}
}
