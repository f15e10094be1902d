/*
 * Records one AQC value in effect for a type, its source, and the date it stops applying; there is
 * no start date. The value is plain text rather than an AQCValueDTO, so it does not share that
 * class's ordering. The four-argument constructor takes its arguments in a different order from
 * the field declarations: type, source, value, then end date.
 */
package za.co.garvevan.dto.party.aqcdetail;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.interfaces.party.AQCSourceType;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;

/**
 * Effective aqc data, as the business tier passes it between screens, converters and managers.
 */
public class EffectiveAQCDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private AQCType aqcType;
	private Date effectiveTo;
	private AQCSourceType sourceType;
	private String value;

	public EffectiveAQCDTO() {
	}

	public EffectiveAQCDTO(AQCType aqcType, AQCSourceType sourceType, String value, Date effectiveTo) {
		this.aqcType = aqcType;
		this.sourceType = sourceType;
		this.value = value;
		this.effectiveTo = effectiveTo;
	}

	public AQCType getAqcType() {
		return aqcType;
	}

	public void setAqcType(AQCType aqcType) {
		this.aqcType = aqcType;
	}

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public AQCSourceType getSourceType() {
		return sourceType;
	}

	public void setSourceType(AQCSourceType sourceType) {
		this.sourceType = sourceType;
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
		EffectiveAQCDTO other = (EffectiveAQCDTO) obj;
		// All four fields count toward equality, and a null end date equals only another null.
		return Objects.equals(aqcType, other.aqcType) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(sourceType, other.sourceType) && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(aqcType, effectiveTo, sourceType, value);
	}
}
