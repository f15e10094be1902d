/*
 * Wraps a single LongTermInsuranceCategoryDBEnumDTO so it can be passed on as its own serializable
 * bean, equal to another exactly when the wrapped categories are equal.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.dto.databaseenum.LongTermInsuranceCategoryDBEnumDTO;

/**
 * Long term insurance category data, as the business tier passes it between screens, converters
 * and managers.
 */
public class LongTermInsuranceCategoryDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private LongTermInsuranceCategoryDBEnumDTO category;

	/**
	 * Leaves category null; two such beans are equal, since Objects.equals and Objects.hash accept
	 * nulls.
	 */
	public LongTermInsuranceCategoryDTO() {
	}

	public LongTermInsuranceCategoryDTO(LongTermInsuranceCategoryDBEnumDTO category) {
		this.category = category;
	}

	public LongTermInsuranceCategoryDBEnumDTO getCategory() {
		return category;
	}

	public void setCategory(LongTermInsuranceCategoryDBEnumDTO category) {
		this.category = category;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		LongTermInsuranceCategoryDTO other = (LongTermInsuranceCategoryDTO) obj;
		return Objects.equals(category, other.category);
	}

	@Override
	public int hashCode() {
		// Objects.hash on one field gives 31 plus the field's hash, or 31 for null, not the
		// field's hash itself.
		return Objects.hash(category);
	}
}
