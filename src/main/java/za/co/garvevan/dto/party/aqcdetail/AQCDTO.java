/*
 * Carries one AQC value with the start and end dates it applies between, and a flag saying whether
 * it may be maintained. The three-argument constructor takes the start date before the end date
 * and leaves maintainable false. Nothing here checks that start precedes end or that either date
 * is set.
 */
package za.co.garvevan.dto.party.aqcdetail;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * AQC data, as the business tier passes it between screens, converters and managers.
 */
public class AQCDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Only the value is tagged for MaintainAdvisorQualityCode; the dates and the maintainable flag
	 * are not.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainAdvisorQualityCode })
	private AQCValueDTO aqcValueDTO;
	private Date endDate;
	private Date startDate;
	private boolean maintainable;

	public AQCDTO() {
	}

	public AQCDTO(Date startDate, Date endDate, AQCValueDTO aqcValueDTO) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.aqcValueDTO = aqcValueDTO;
	}

	public AQCValueDTO getAqcValueDTO() {
		return aqcValueDTO;
	}

	public void setAqcValueDTO(AQCValueDTO aqcValueDTO) {
		this.aqcValueDTO = aqcValueDTO;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public boolean isMaintainable() {
		return maintainable;
	}

	public void setMaintainable(boolean maintainable) {
		this.maintainable = maintainable;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AQCDTO other = (AQCDTO) obj;
		// The maintainable flag counts toward equality, so two records with the same value and
		// dates differ if only one is maintainable.
		return Objects.equals(aqcValueDTO, other.aqcValueDTO) && Objects.equals(endDate, other.endDate) && Objects.equals(startDate, other.startDate) && Objects.equals(maintainable, other.maintainable);
	}

	@Override
	public int hashCode() {
		return Objects.hash(aqcValueDTO, endDate, startDate, maintainable);
	}
}
