/*
 * Extends IncentiveDetailDTO with a list of selected integer values, adding it to the superclass's
 * equality and hashing.
 */
package za.co.garvevan.dto.agreement;

import java.util.List;
import java.util.Objects;

/**
 * Secretarial allowance incentive data, as the business tier passes it between screens, converters
 * and managers.
 */
public class SecretarialAllowanceIncentiveDTO extends IncentiveDetailDTO {
	private static final long serialVersionUID = 1L;
	private List<Integer> selectedQualifiedList;

	public List<Integer> getSelectedQualifiedList() {
		return selectedQualifiedList;
	}

	public void setSelectedQualifiedList(List<Integer> selectedQualifiedList) {
		this.selectedQualifiedList = selectedQualifiedList;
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
		SecretarialAllowanceIncentiveDTO other = (SecretarialAllowanceIncentiveDTO) obj;
		// Reached only when super.equals agrees; list comparison is ordered, so [1, 2] and [2, 1]
		// make the objects unequal, and a null list only matches null.
		return Objects.equals(selectedQualifiedList, other.selectedQualifiedList);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), selectedQualifiedList);
	}
}
