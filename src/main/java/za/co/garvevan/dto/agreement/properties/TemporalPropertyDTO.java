/*
 * Extends PropertyDTO with four dates: when the value takes effect and ends, plus its creation and
 * replacement times. Equality and hashing first apply the parent's kind, value and
 * conformance-type comparison, then compare the four dates.
 */
package za.co.garvevan.dto.agreement.properties;

import java.util.Date;
import java.util.Objects;

/**
 * A property whose value holds for a period.
 */
public class TemporalPropertyDTO<T> extends PropertyDTO<T> {
	private static final long serialVersionUID = 1L;
	private Date effectiveFrom;
	private Date effectiveTo;
	private Date creationTime;
	private Date replacementTime;

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(Date replacementTime) {
		this.replacementTime = replacementTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// This class check keeps a TemporalPropertyDTO from ever equalling a plain PropertyDTO;
		// super.equals repeats the check before comparing the inherited fields.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		TemporalPropertyDTO<?> other = (TemporalPropertyDTO<?>) obj;
		return Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(creationTime, other.creationTime) && Objects.equals(replacementTime, other.replacementTime);
	}

	@Override
	public int hashCode() {
		// Folds the parent's hash in as the first element, so beans equal by this equals still
		// share a hash code.
		return Objects.hash(super.hashCode(), effectiveFrom, effectiveTo, creationTime, replacementTime);
	}
}
