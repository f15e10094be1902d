/*
 * Carries a default start date and a payment scheduler object reference as a serializable bean,
 * with value equality over both fields.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.ObjectReference;

/**
 * Payment scheduler load data, as the business tier passes it between screens, converters and
 * managers.
 */
public class PaymentSchedulerLoadDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The setter stores the caller's Date itself, and Date is mutable, so changing that instance
	 * afterwards also changes this object's equality and hash code.
	 */
	private Date defStartDtForCustomEffDt;
	private ObjectReference paymentSchedulerObjectReference;

	public Date getDefStartDtForCustomEffDt() {
		return defStartDtForCustomEffDt;
	}

	public void setDefStartDtForCustomEffDt(Date defStartDtForCustomEffDt) {
		this.defStartDtForCustomEffDt = defStartDtForCustomEffDt;
	}

	public ObjectReference getPaymentSchedulerObjectReference() {
		return paymentSchedulerObjectReference;
	}

	public void setPaymentSchedulerObjectReference(ObjectReference paymentSchedulerObjectReference) {
		this.paymentSchedulerObjectReference = paymentSchedulerObjectReference;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PaymentSchedulerLoadDTO other = (PaymentSchedulerLoadDTO) obj;
		// Both fields are compared null-safely, so two fresh instances with nothing set are equal;
		// the reference field's comparison is left to ObjectReference.equals.
		return Objects.equals(defStartDtForCustomEffDt, other.defStartDtForCustomEffDt) && Objects.equals(paymentSchedulerObjectReference, other.paymentSchedulerObjectReference);
	}

	@Override
	public int hashCode() {
		return Objects.hash(defStartDtForCustomEffDt, paymentSchedulerObjectReference);
	}
}
