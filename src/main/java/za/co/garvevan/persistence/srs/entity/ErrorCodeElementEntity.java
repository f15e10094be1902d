/*
 * JPA entity that ErrorCodeElementEntityManager reads, finding each row by its short code.
 */
package za.co.garvevan.persistence.srs.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One pre-transaction reject error code with its description, its screen message and whether it
 * is a technical error.
 */
@Entity
@Table(name = "ERRORCODE_ELEMENT", schema = "SRS")
public class ErrorCodeElementEntity {
	/**
	 * Not generated: the code itself is the key, so it must be set before persisting, and it must
	 * fit in a short (-32768 to 32767).
	 */
	@Id
	private short errorCode;
	private String description;
	private String guimessage;
	/**
	 * Held as text rather than as a boolean.
	 */
	private String technicalFlag;

	public short getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(short errorCode) {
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
