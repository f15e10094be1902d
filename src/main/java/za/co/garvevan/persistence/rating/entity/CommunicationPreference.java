/*
 * Maps one row of RATING.COMMUNICATION_PREFERENCE, with the preference type held as a number.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The communication preference kept for a business process and contact point.
 */
@Entity
@Table(name = "COMMUNICATION_PREFERENCE", schema = "RATING")
public class CommunicationPreference {
	/**
	 * No value is generated, so the caller sets the id; a new instance has 0.
	 */
	@Id
	private long id;
	/**
	 * Held as a plain long code, not as an enum or relation.
	 */
	@Column(name = "PREFERENCE_TYPE")
	private long type;
	private String process;
	private String contactPoint;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public String getContactPoint() {
		return contactPoint;
	}

	public void setContactPoint(String contactPoint) {
		this.contactPoint = contactPoint;
	}
}
