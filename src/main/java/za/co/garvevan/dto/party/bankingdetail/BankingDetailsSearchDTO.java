/*
 * Holds the criteria for finding banking details: a party id, an agreement role id and a
 * BankingDetailType. Both ids are primitives that default to 0 when not set, while the type may be
 * null. Equality and hash cover all three fields.
 */
package za.co.garvevan.dto.party.bankingdetail;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.party.BankingDetailType;

/**
 * Banking details search data, as the business tier passes it between screens, converters and
 * managers.
 */
public class BankingDetailsSearchDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private long agreementRoleOid;
	private BankingDetailType bankingDetailType;
	private long partyOid;

	public long getAgreementRoleOid() {
		return agreementRoleOid;
	}

	public void setAgreementRoleOid(long agreementRoleOid) {
		this.agreementRoleOid = agreementRoleOid;
	}

	public BankingDetailType getBankingDetailType() {
		return bankingDetailType;
	}

	public void setBankingDetailType(BankingDetailType bankingDetailType) {
		this.bankingDetailType = bankingDetailType;
	}

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BankingDetailsSearchDTO other = (BankingDetailsSearchDTO) obj;
		// Boxes the two long ids for Objects.equals. A null type equals only another null type.
		return Objects.equals(agreementRoleOid, other.agreementRoleOid) && Objects.equals(bankingDetailType, other.bankingDetailType) && Objects.equals(partyOid, other.partyOid);
	}

	@Override
	public int hashCode() {
		// Same three fields as equals, so equal searches hash alike.
		return Objects.hash(agreementRoleOid, bankingDetailType, partyOid);
	}
}
