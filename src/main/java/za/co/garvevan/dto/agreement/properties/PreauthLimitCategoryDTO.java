package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * Preauth limit category data, as the business tier passes it between screens, converters and
 * managers. The category is its id; a category whose property kind is the pre-authorisation limit
 * amount is the overridden one, whose limit the agreement holds itself.
 */
@Request
public class PreauthLimitCategoryDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	@RequestProperty(PropertyKindType.PreAuthorisationLimitAmount)
	private BigDecimal preauthLimit;
	@RequestProperty(PropertyKindType.PreAuthorisationLimitCategory)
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
		return category;
	}

	public boolean isOverridden() {
		return propertyKindId == PropertyKindType.PreAuthorisationLimitAmount.getPropertyKind();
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
		return Objects.equals(preauthLimit, other.preauthLimit) && Objects.equals(category, other.category) && Objects.equals(propertyKindId, other.propertyKindId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(preauthLimit, category, propertyKindId);
	}
}
