/*
 * Holds an error code with its description, screen message and technical flag. It can be filled
 * field by field through setters or all at once through the four-argument constructor.
 */
package za.co.garvevan.dto.pretransactionreject;

import java.io.Serializable;

/**
 * An error code of a rejected transaction: the code, its description, screen message and technical
 * flag.
 */
public class ErrorCodeElementDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Short errorCode;
	private String description;
	private String guimessage;
	private String technicalFlag;

	/**
	 * Leaves every field null, so the setters must fill it.
	 */
	public ErrorCodeElementDTO() {
	}

	/**
	 * Each argument goes to the field of the same name, with no checks, so nulls are stored as
	 * given.
	 */
	public ErrorCodeElementDTO(Short errorCode, String description, String guimessage, String technicalFlag) {
		this.errorCode = errorCode;
		this.description = description;
		this.guimessage = guimessage;
		this.technicalFlag = technicalFlag;
	}

	public Short getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Short errorCode) {
		this.errorCode = errorCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGuimessage() {
		return guimessage;
	}

	public void setGuimessage(String guimessage) {
		this.guimessage = guimessage;
	}

	public String getTechnicalFlag() {
		return technicalFlag;
	}

	public void setTechnicalFlag(String technicalFlag) {
		this.technicalFlag = technicalFlag;
	}
}
