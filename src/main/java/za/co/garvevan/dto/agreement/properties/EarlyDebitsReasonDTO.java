/*
 * Carries an early debits reason as a string value with the date it takes effect; only the value
 * is annotated as a request property, of kind EarlyDebitReason.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * Early debits reason data, as the business tier passes it between screens, converters and
 * managers.
 */
@Request
public class EarlyDebitsReasonDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date effectiveFrom;
	@RequestProperty(PropertyKindType.EarlyDebitReason)
	private String value;

	public EarlyDebitsReasonDTO() {
	}

	/**
	 * Sets only the value; effectiveFrom stays null.
	 */
	public EarlyDebitsReasonDTO(String value) {
		this.value = value;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		EarlyDebitsReasonDTO other = (EarlyDebitsReasonDTO) obj;
		// Both fields take part, so the same reason text with different effective dates gives
		// unequal beans, while two null dates compare equal through Objects.equals.
		return Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(effectiveFrom, value);
	}
}
