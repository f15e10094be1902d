/*
 * Carries one description row as a plain serializable bean. It has five independent fields, each
 * read and written only through its getter and setter, with no checks, defaults or derived values,
 * so every field is null until a caller sets it.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;

/**
 * A rating description row: its kind, reference, unique id, name and text.
 */
public class DescriptionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String description;
	/**
	 * A boxed Integer, like reference and uniqId, so an unset kind stays null rather than reading
	 * as zero.
	 */
	private Integer descriptionKind;
	private String name;
	private Integer reference;
	private Integer uniqId;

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
}
