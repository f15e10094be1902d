/*
 * JPA entity for SRS.FAVP_LETTER_MESSAGE, with a database-generated id and default column names.
 */
package za.co.garvevan.persistence.srs.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Stored FAVP letter broadcast for an intermediary agreement and its partner agreement.
 */
@Entity
@Table(name = "FAVP_LETTER_MESSAGE", schema = "SRS")
public class FAVPLetterMessageEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Both agreement ids are primitives, so a letter row always carries two numbers, 0 when unset.
	 * They are plain values, not JPA relations.
	 */
	private long agmtId;
	private long partnerAgmtId;
	/**
	 * Mapped as a large object so the full letter message text is kept.
	 */
	@Lob
	private String message;
	/**
	 * A full timestamp, so the time of day is stored as well as the date.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date startDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getAgmtId() {
		return agmtId;
	}

	public void setAgmtId(long agmtId) {
		this.agmtId = agmtId;
	}

	public long getPartnerAgmtId() {
		return partnerAgmtId;
	}

	public void setPartnerAgmtId(long partnerAgmtId) {
		this.partnerAgmtId = partnerAgmtId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
}
