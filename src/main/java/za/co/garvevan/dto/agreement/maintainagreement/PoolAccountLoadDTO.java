/*
 * Carries a single ObjectReference to a pool account money provision, with equality and hashing on
 * that one field.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.common.domain.ObjectReference;

/**
 * Pool account load data, as the business tier passes it between screens, converters and managers.
 */
public class PoolAccountLoadDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until set; two instances that both hold null are equal and share a hash code.
	 */
	private ObjectReference poolAccountMoneyProvision;

	public ObjectReference getPoolAccountMoneyProvision() {
		return poolAccountMoneyProvision;
	}

	public void setPoolAccountMoneyProvision(ObjectReference poolAccountMoneyProvision) {
		this.poolAccountMoneyProvision = poolAccountMoneyProvision;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass comparison, so a subclass instance is never equal to this type.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PoolAccountLoadDTO other = (PoolAccountLoadDTO) obj;
		return Objects.equals(poolAccountMoneyProvision, other.poolAccountMoneyProvision);
	}

	@Override
	public int hashCode() {
		return Objects.hash(poolAccountMoneyProvision);
	}
}
