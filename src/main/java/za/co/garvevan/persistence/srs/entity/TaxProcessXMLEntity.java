/*
 * Maps SRS.TAX_PROCESS_XML: one row per run of the tax XML generation, with its start and end
 * times, an integer status and a message of any length.
 */
package za.co.garvevan.persistence.srs.entity;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * One run of the tax XML process: when it started and ended, its status and its message.
 */
@Entity
@Table(name = "TAX_PROCESS_XML", schema = "SRS")
public class TaxProcessXMLEntity {
	/**
	 * A primitive id reads 0 until the insert assigns it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long id;
	/**
	 * Timestamp columns keep date and time; each stays null until set.
	 */
	private Timestamp generatestartdate;
	private Timestamp generateenddate;
	/**
	 * A primitive int, so a new object has status 0 until set.
	 */
	private int status;
	@Lob
	private String message;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Timestamp getGeneratestartdate() {
		return generatestartdate;
	}

	public void setGeneratestartdate(Timestamp generatestartdate) {
		this.generatestartdate = generatestartdate;
	}

	public Timestamp getGenerateenddate() {
		return generateenddate;
	}

	public void setGenerateenddate(Timestamp generateenddate) {
		this.generateenddate = generateenddate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
