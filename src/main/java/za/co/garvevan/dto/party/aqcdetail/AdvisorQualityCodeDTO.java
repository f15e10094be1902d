/*
 * Gathers AQC details per type, the AQC values in effect, and a segment. It has only the
 * no-argument constructor, so every field starts null. The per-type list is the one field tagged
 * for request kinds, covering both AQC maintenance and maximum upfront commission maintenance.
 */
package za.co.garvevan.dto.party.aqcdetail;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.rating.SegmentNameDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Advisor quality code data, as the business tier passes it between screens, converters and
 * managers.
 */
public class AdvisorQualityCodeDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainAdvisorQualityCode, RequestKindType.MaintainMaxUpfrontCommPercent })
	private List<AQCDetailsWithTypeDTO> aqcDetailsWithTypeDTO;
	/**
	 * The effective values are a list separate from the per-type details, and no code here derives
	 * one from the other, so the two can disagree if set separately.
	 */
	private List<EffectiveAQCDTO> effectiveAQCValues;
	private SegmentNameDTO segment;

	public List<AQCDetailsWithTypeDTO> getAqcDetailsWithTypeDTO() {
		return aqcDetailsWithTypeDTO;
	}

	public void setAqcDetailsWithTypeDTO(List<AQCDetailsWithTypeDTO> aqcDetailsWithTypeDTO) {
		this.aqcDetailsWithTypeDTO = aqcDetailsWithTypeDTO;
	}

	public List<EffectiveAQCDTO> getEffectiveAQCValues() {
		return effectiveAQCValues;
	}

	public void setEffectiveAQCValues(List<EffectiveAQCDTO> effectiveAQCValues) {
		this.effectiveAQCValues = effectiveAQCValues;
	}

	public SegmentNameDTO getSegment() {
		return segment;
	}

	public void setSegment(SegmentNameDTO segment) {
		this.segment = segment;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AdvisorQualityCodeDTO other = (AdvisorQualityCodeDTO) obj;
		// All three fields count toward equality, and both lists compare element by element in
		// order.
		return Objects.equals(aqcDetailsWithTypeDTO, other.aqcDetailsWithTypeDTO) && Objects.equals(effectiveAQCValues, other.effectiveAQCValues) && Objects.equals(segment, other.segment);
	}

	@Override
	public int hashCode() {
		return Objects.hash(aqcDetailsWithTypeDTO, effectiveAQCValues, segment);
	}
}
