/*
 * Carries a name, a numeric reference and a description text. It is built either empty and filled
 * through the setters, or in one step through the three-argument constructor.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;

/**
 * A rating description: its name, reference and text.
 */
public class SRSDescriptionDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * A primitive int, so an object made by the no-argument constructor reports reference 0 until
	 * it is set.
	 */
	private int referenceId;
	private String desciption;

	public SRSDescriptionDTO() {
	}

	public SRSDescriptionDTO(String name, int referenceId, String desciption) {
		this.name = name;
		this.referenceId = referenceId;
		this.desciption = desciption;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(int referenceId) {
		this.referenceId = referenceId;
	}

	public String getDesciption() {
		return desciption;
	}

	public void setDesciption(String desciption) {
		this.desciption = desciption;
	}
}
