/*
 * Holds the requestor's and the authoriser's identifiers, each as a numeric OID and a UACFID
 * string. All four start null and are set one at a time, and equals and hashCode compare and
 * combine all four.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Objects;

/**
 * Banking details history data, as the business tier passes it between screens, converters and
 * managers.
 */
public class BankingDetailsHistoryDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long rather than long, so an absent OID stays null instead of reading 0, and
	 * Objects.equals then matches it only with another null.
	 */
	private Long authoriserOID;
	private Long requestorOID;
	/**
	 * The OID and the UACFID for the same person are stored separately, and nothing here checks
	 * that they agree.
	 */
	private String authoriserUACFID;
	private String requestorUACFID;

	public Long getAuthoriserOID() {
		return authoriserOID;
	}

	public void setAuthoriserOID(Long authoriserOID) {
		this.authoriserOID = authoriserOID;
	}

	public Long getRequestorOID() {
		return requestorOID;
	}

	public void setRequestorOID(Long requestorOID) {
		this.requestorOID = requestorOID;
	}

	public String getAuthoriserUACFID() {
		return authoriserUACFID;
	}

	public void setAuthoriserUACFID(String authoriserUACFID) {
		this.authoriserUACFID = authoriserUACFID;
	}

	public String getRequestorUACFID() {
		return requestorUACFID;
	}

	public void setRequestorUACFID(String requestorUACFID) {
		this.requestorUACFID = requestorUACFID;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BankingDetailsHistoryDTO other = (BankingDetailsHistoryDTO) obj;
		// All four fields must match; an authoriser set on one side and null on the other is
		// enough to make the objects unequal.
		return Objects.equals(authoriserOID, other.authoriserOID) && Objects.equals(requestorOID, other.requestorOID) && Objects.equals(authoriserUACFID, other.authoriserUACFID) && Objects.equals(requestorUACFID, other.requestorUACFID);
	}

	@Override
	public int hashCode() {
		return Objects.hash(authoriserOID, requestorOID, authoriserUACFID, requestorUACFID);
	}
}
