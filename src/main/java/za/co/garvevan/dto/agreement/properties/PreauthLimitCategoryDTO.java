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
	/** The category whose limit is the amount recorded on the agreement itself. */
	public static final String OVERRIDDEN_CATEGORY = "X";
	@RequestProperty(PropertyKindType.PreAuthorisationLimitCategory)
	private String id;
	@RequestProperty(PropertyKindType.PreAuthorisationLimitAmount)
	private BigDecimal preauthLimit;
	private String category;
	private int propertyKindId;

	public PreauthLimitCategoryDTO() {
	}

	/**
	 * The category with its limit; the category is its id.
	 */
	public PreauthLimitCategoryDTO(String category, int propertyKindId, BigDecimal preauthLimit) {
		this.id = category;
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

	/** Whether this is the overridden category, whose limit is recorded on the agreement. */
	public boolean isOverridden() {
		return OVERRIDDEN_CATEGORY.equals(id);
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
		return Objects.equals(id, other.id) && Objects.equals(preauthLimit, other.preauthLimit) && Objects.equals(category, other.category) && Objects.equals(propertyKindId, other.propertyKindId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, preauthLimit, category, propertyKindId);
	}
}
