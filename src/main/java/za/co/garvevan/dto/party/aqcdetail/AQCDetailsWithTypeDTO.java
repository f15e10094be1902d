/*
 * Groups, for one AQC type, the calculated AQC, any manual AQCs, and a maximum upfront commission
 * percentage with its end date. The single calculated record and the manual list are both AQCDTO
 * values, so each carries its own dates and maintainable flag. Constructing with only a type
 * leaves every other field null until it is set.
 */
package za.co.garvevan.dto.party.aqcdetail;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.interfaces.rating.difffactor.AQCType;

/**
 * AQC Details With Type data, as the business tier passes it between screens, converters and
 * managers.
 */
public class AQCDetailsWithTypeDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private AQCType aqcType;
	private AQCDTO calculatedAQCDTO;
	/**
	 * Only the manual list is tagged for MaintainAdvisorQualityCode. The calculated record and the
	 * commission fields are not, even though AdvisorQualityCodeDTO also tags its list of these
	 * objects for MaintainMaxUpfrontCommPercent.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainAdvisorQualityCode })
	private List<AQCDTO> manualAQCDTOs;
	private Percentage maxUpfrontCommPercent;
	/**
	 * The commission end date is a separate field with nothing tying it to maxUpfrontCommPercent,
	 * so either may be null while the other is set.
	 */
	private Date maxUpfrontCommPercentEndDate;

	public AQCDetailsWithTypeDTO() {
	}

	public AQCDetailsWithTypeDTO(AQCType aqcType) {
		this.aqcType = aqcType;
	}

	public AQCType getAqcType() {
		return aqcType;
	}

	public void setAqcType(AQCType aqcType) {
		this.aqcType = aqcType;
	}

	public AQCDTO getCalculatedAQCDTO() {
		return calculatedAQCDTO;
	}

	public void setCalculatedAQCDTO(AQCDTO calculatedAQCDTO) {
		this.calculatedAQCDTO = calculatedAQCDTO;
	}

	public List<AQCDTO> getManualAQCDTOs() {
		return manualAQCDTOs;
	}

	public void setManualAQCDTOs(List<AQCDTO> manualAQCDTOs) {
		this.manualAQCDTOs = manualAQCDTOs;
	}

	public Percentage getMaxUpfrontCommPercent() {
		return maxUpfrontCommPercent;
	}

	public void setMaxUpfrontCommPercent(Percentage maxUpfrontCommPercent) {
		this.maxUpfrontCommPercent = maxUpfrontCommPercent;
	}

	public Date getMaxUpfrontCommPercentEndDate() {
		return maxUpfrontCommPercentEndDate;
	}

	public void setMaxUpfrontCommPercentEndDate(Date maxUpfrontCommPercentEndDate) {
		this.maxUpfrontCommPercentEndDate = maxUpfrontCommPercentEndDate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AQCDetailsWithTypeDTO other = (AQCDetailsWithTypeDTO) obj;
		// List equality is order-sensitive, so the same manual AQCs in another order make two
		// objects unequal.
		return Objects.equals(aqcType, other.aqcType) && Objects.equals(calculatedAQCDTO, other.calculatedAQCDTO) && Objects.equals(manualAQCDTOs, other.manualAQCDTOs) && Objects.equals(maxUpfrontCommPercent, other.maxUpfrontCommPercent) && Objects.equals(maxUpfrontCommPercentEndDate, other.maxUpfrontCommPercentEndDate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(aqcType, calculatedAQCDTO, manualAQCDTOs, maxUpfrontCommPercent, maxUpfrontCommPercentEndDate);
	}
}
