/*
 * Holds a cost center as a number, a cost center string and a description, set through the
 * three-argument constructor or setters; all three take part in equals and hashCode.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Objects;

/**
 * Cost center data, as the business tier passes it between screens, converters and managers.
 */
public class CostCenterDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so a center built with the no-argument constructor has number 0 and null
	 * strings.
	 */
	private int number;
	private String costCenter;
	private String description;

	public CostCenterDTO() {
	}

	public CostCenterDTO(int number, String costCenter, String description) {
		this.number = number;
		this.costCenter = costCenter;
		this.description = description;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		CostCenterDTO other = (CostCenterDTO) obj;
		// The numeric and string forms are compared separately, so the same number with a
		// different description still makes two objects unequal.
		return Objects.equals(number, other.number) && Objects.equals(costCenter, other.costCenter) && Objects.equals(description, other.description);
	}

	@Override
	public int hashCode() {
		return Objects.hash(number, costCenter, description);
	}
}
