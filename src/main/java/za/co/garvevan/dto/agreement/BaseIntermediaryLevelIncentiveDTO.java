/*
 * Extends the general incentive detail with intermediary values: disabled and retired flags, a
 * tenure indicator and a manpower indicator. Its equality first requires the parent's fields to
 * match, then compares these four.
 */
package za.co.garvevan.dto.agreement;

import java.util.Objects;

/**
 * Base intermediary level incentive data, as the business tier passes it between screens,
 * converters and managers.
 */
public class BaseIntermediaryLevelIncentiveDTO extends IncentiveDetailDTO {
	private static final long serialVersionUID = 1L;
	private boolean disabled;
	/**
	 * Unlike the two boolean flags, the tenure indicator is boxed and can be null, and equals
	 * treats null as different from any number.
	 */
	private Integer libertyTenureIndicator;
	private String manpowerIndicator;
	private boolean retired;

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public Integer getLibertyTenureIndicator() {
		return libertyTenureIndicator;
	}

	public void setLibertyTenureIndicator(Integer libertyTenureIndicator) {
		this.libertyTenureIndicator = libertyTenureIndicator;
	}

	public String getManpowerIndicator() {
		return manpowerIndicator;
	}

	public void setManpowerIndicator(String manpowerIndicator) {
		this.manpowerIndicator = manpowerIndicator;
	}

	public boolean isRetired() {
		return retired;
	}

	public void setRetired(boolean retired) {
		this.retired = retired;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		BaseIntermediaryLevelIncentiveDTO other = (BaseIntermediaryLevelIncentiveDTO) obj;
		return Objects.equals(disabled, other.disabled) && Objects.equals(libertyTenureIndicator, other.libertyTenureIndicator) && Objects.equals(manpowerIndicator, other.manpowerIndicator) && Objects.equals(retired, other.retired);
	}

	@Override
	public int hashCode() {
		// Seeds the hash with the parent's hash, so the incentive's base fields count as well as
		// these four values.
		return Objects.hash(super.hashCode(), disabled, libertyTenureIndicator, manpowerIndicator, retired);
	}
}
