/*
 * Adds a practice share percentage to an agreement role and extends the role's equality and hash
 * to cover it.
 */
package za.co.garvevan.dto.advancedPractice;

import java.util.Objects;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;

/**
 * Advanced practice manager data, as the business tier passes it between screens, converters and
 * managers.
 */
public class AdvancedPracticeManagerDTO extends AgreementRoleDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until it is set; equals treats two null shares as equal.
	 */
	private Percentage practiceShare;

	public Percentage getPracticeShare() {
		return practiceShare;
	}

	public void setPracticeShare(Percentage practiceShare) {
		this.practiceShare = practiceShare;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// The parent's role fields must match before the share is compared.
		if (!super.equals(obj)) {
			return false;
		}
		AdvancedPracticeManagerDTO other = (AdvancedPracticeManagerDTO) obj;
		return Objects.equals(practiceShare, other.practiceShare);
	}

	@Override
	public int hashCode() {
		// Includes the parent's hash, so managers that are equal under equals hash alike.
		return Objects.hash(super.hashCode(), practiceShare);
	}
}
