/*
 * Carries one distribution template choice, with its id, description, start date and whether that
 * date may be changed, as a serializable bean whose equality covers all four fields.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * Distribution template data, as the business tier passes it between screens, converters and
 * managers.
 */
@Request
public class DistributionTemplateDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date effectiveFrom;
	/**
	 * Only id is marked as a request property, of kind Template; effectiveFrom, dateChangeAllowed
	 * and description carry no such mark.
	 */
	@RequestProperty(PropertyKindType.Template)
	private Integer id;
	/**
	 * Defaults to false, so a bean made by either constructor disallows date changes until
	 * setDateChangeAllowed(true) is called.
	 */
	private boolean dateChangeAllowed;
	private String description;

	public DistributionTemplateDTO() {
	}

	/**
	 * Sets only id and description; effectiveFrom stays null and dateChangeAllowed stays false.
	 */
	public DistributionTemplateDTO(Integer id, String description) {
		this.id = id;
		this.description = description;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public boolean isDateChangeAllowed() {
		return dateChangeAllowed;
	}

	public void setDateChangeAllowed(boolean dateChangeAllowed) {
		this.dateChangeAllowed = dateChangeAllowed;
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
		// getClass() rather than instanceof means a subclass instance is never equal to a plain
		// DistributionTemplateDTO, even with the same fields.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		DistributionTemplateDTO other = (DistributionTemplateDTO) obj;
		return Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(id, other.id) && Objects.equals(dateChangeAllowed, other.dateChangeAllowed) && Objects.equals(description, other.description);
	}

	@Override
	public int hashCode() {
		return Objects.hash(effectiveFrom, id, dateChangeAllowed, description);
	}
}
