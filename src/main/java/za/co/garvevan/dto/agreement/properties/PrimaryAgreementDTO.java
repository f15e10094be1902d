/*
 * Records an agreement id, an int kind and whether that agreement is marked primary, with equality
 * over all three.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Objects;

/**
 * Primary agreement data, as the business tier passes it between screens, converters and managers.
 */
public class PrimaryAgreementDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private long agreementID;
	/**
	 * Held as a raw int with no mapping in this class, and defaults to 0.
	 */
	private int kind;
	private boolean primaryAgreement;

	public long getAgreementID() {
		return agreementID;
	}

	public void setAgreementID(long agreementID) {
		this.agreementID = agreementID;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public boolean isPrimaryAgreement() {
		return primaryAgreement;
	}

	public void setPrimaryAgreement(boolean primaryAgreement) {
		this.primaryAgreement = primaryAgreement;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PrimaryAgreementDTO other = (PrimaryAgreementDTO) obj;
		// All three primitives are boxed to compare; the same agreement id and kind with
		// primaryAgreement true in one bean and false in the other give unequal beans.
		return Objects.equals(agreementID, other.agreementID) && Objects.equals(kind, other.kind) && Objects.equals(primaryAgreement, other.primaryAgreement);
	}

	@Override
	public int hashCode() {
		return Objects.hash(agreementID, kind, primaryAgreement);
	}
}
