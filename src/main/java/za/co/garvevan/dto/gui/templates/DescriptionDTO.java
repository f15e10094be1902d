/*
 * Holds one description row (kind, reference, unique id, name, text, start and end date) as a
 * mutable bean with no equals or hashCode.
 */
package za.co.garvevan.dto.gui.templates;

import java.io.Serializable;
import java.util.Date;

/**
 * A rating description row (kind, reference, unique id, name and text, with its period) as a
 * franchise template uses it.
 */
public class DescriptionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	/**
	 * The numeric fields are Integer rather than int, so each may be null; unboxing a null one
	 * throws NullPointerException.
	 */
	private Integer descriptionKind;
	private String name;
	private Integer reference;
	private Integer uniqId;
	/**
	 * Both dates are held by reference and the getters return the stored instance, so changing one
	 * through a getter changes this row; either date may be null.
	 */
	private Date startDate;
	private Date endDate;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getDescriptionKind() {
		return descriptionKind;
	}

	public void setDescriptionKind(Integer descriptionKind) {
		this.descriptionKind = descriptionKind;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getReference() {
		return reference;
	}

	public void setReference(Integer reference) {
		this.reference = reference;
	}

	public Integer getUniqId() {
		return uniqId;
	}

	public void setUniqId(Integer uniqId) {
		this.uniqId = uniqId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
