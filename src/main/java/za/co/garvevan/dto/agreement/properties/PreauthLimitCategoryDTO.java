package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * Preauth limit category data, as the business tier passes it between screens, converters and
 * managers.
 */
@Request
public class PreauthLimitCategoryDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	@RequestProperty(PropertyKindType.PreAuthorisationLimitCategory)
	private String id;
	private boolean overridden;
	@RequestProperty(PropertyKindType.PreAuthorisationLimitAmount)
	private BigDecimal preauthLimit;
	private String category;
	private int propertyKindId;

	public PreauthLimitCategoryDTO() {
	}

	public PreauthLimitCategoryDTO(String category, int propertyKindId, BigDecimal preauthLimit) {
		this.category = category;
		this.propertyKindId = propertyKindId;
		this.preauthLimit = preauthLimit;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isOverridden() {
		return overridden;
	}

	public void setOverridden(boolean overridden) {
		this.overridden = overridden;
	}

	public BigDecimal getPreauthLimit() {
		return preauthLimit;
	}

	public void setPreauthLimit(BigDecimal preauthLimit) {
		this.preauthLimit = preauthLimit;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getPropertyKindId() {
		return propertyKindId;
	}

	public void setPropertyKindId(int propertyKindId) {
		this.propertyKindId = propertyKindId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PreauthLimitCategoryDTO other = (PreauthLimitCategoryDTO) obj;
		return Objects.equals(id, other.id) && Objects.equals(overridden, other.overridden) && Objects.equals(preauthLimit, other.preauthLimit) && Objects.equals(category, other.category) && Objects.equals(propertyKindId, other.propertyKindId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, overridden, preauthLimit, category, propertyKindId);
	}
}
