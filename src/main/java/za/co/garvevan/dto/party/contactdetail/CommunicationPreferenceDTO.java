/*
 * Holds one party's email and SMS opt-in choices for one business process type, with the date they
 * take effect. The opt-ins are Boolean objects, so each can be true, false or null when no choice
 * was recorded. Equality and hash treat null as its own value.
 */
package za.co.garvevan.dto.party.contactdetail;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.party.contactdetail.type.BusinessProcessType;

/**
 * Communication preference data, as the business tier passes it between screens, converters and
 * managers.
 */
public class CommunicationPreferenceDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private BusinessProcessType businessProcessType;
	/**
	 * Null, not false, until set, so callers must handle three states when unboxing.
	 */
	private Boolean optedInEmail;
	private Boolean optedInSMS;
	/**
	 * The setter stores the caller's Date itself, so later changes to that Date also change this
	 * object and its hash.
	 */
	private Date effectiveFrom;

	public BusinessProcessType getBusinessProcessType() {
		return businessProcessType;
	}

	public void setBusinessProcessType(BusinessProcessType businessProcessType) {
		this.businessProcessType = businessProcessType;
	}

	public Boolean getOptedInEmail() {
		return optedInEmail;
	}

	public void setOptedInEmail(Boolean optedInEmail) {
		this.optedInEmail = optedInEmail;
	}

	public Boolean getOptedInSMS() {
		return optedInSMS;
	}

	public void setOptedInSMS(Boolean optedInSMS) {
		this.optedInSMS = optedInSMS;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		CommunicationPreferenceDTO other = (CommunicationPreferenceDTO) obj;
		// Compares all four fields; an opt-in of null never equals false.
		return Objects.equals(businessProcessType, other.businessProcessType) && Objects.equals(optedInEmail, other.optedInEmail) && Objects.equals(optedInSMS, other.optedInSMS) && Objects.equals(effectiveFrom, other.effectiveFrom);
	}

	@Override
	public int hashCode() {
		return Objects.hash(businessProcessType, optedInEmail, optedInSMS, effectiveFrom);
	}
}
