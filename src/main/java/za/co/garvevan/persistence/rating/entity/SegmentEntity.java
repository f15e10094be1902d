/*
 * JPA entity mapped to RATING.SEGMENT. Each row holds five AQC code strings and the date range
 * they apply for, and it points to its anchor row through the ANCHOR_ID column. The id comes from
 * the database identity column, so a new entity has a null id until it is persisted and flushed.
 * The start and end dates are stored without a time of day, while modificationTime keeps the full
 * timestamp.
 */
package za.co.garvevan.persistence.rating.entity;

import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A version of a segment: the AQC values it gives, valid between its start and end dates.
 */
@Entity
@Table(name = "SEGMENT", schema = "RATING")
public class SegmentEntity {
	/**
	 * Integer rather than int, so a row that has not been saved yet can be told apart by its null
	 * id.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	/**
	 * Persist, merge, refresh and detach cascade to the anchor, so saving a segment with a new
	 * anchor also saves the anchor. Remove is not cascaded, so deleting a segment leaves its
	 * anchor row in place.
	 */
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH, CascadeType.DETACH })
	@JoinColumn(name = "ANCHOR_ID")
	private SegmentAnchorEntity anchorEntity;
	private String riskAqc;
	private String invAqc;
	private String elmRiskAqc;
	private String elmInvAqc;
	private String shortTermAqc;
	/**
	 * Only the date part is stored, so any time of day set on the Date is lost when it is written;
	 * the same holds for endDate below.
	 */
	@Temporal(TemporalType.DATE)
	private Date startDate;
	@Temporal(TemporalType.DATE)
	private Date endDate;
	private Timestamp modificationTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SegmentAnchorEntity getAnchorEntity() {
		return anchorEntity;
	}

	public void setAnchorEntity(SegmentAnchorEntity anchorEntity) {
		this.anchorEntity = anchorEntity;
	}

	public String getRiskAqc() {
		return riskAqc;
	}

	public void setRiskAqc(String riskAqc) {
		this.riskAqc = riskAqc;
	}

	public String getInvAqc() {
		return invAqc;
	}

	public void setInvAqc(String invAqc) {
		this.invAqc = invAqc;
	}

	public String getElmRiskAqc() {
		return elmRiskAqc;
	}

	public void setElmRiskAqc(String elmRiskAqc) {
		this.elmRiskAqc = elmRiskAqc;
	}

	public String getElmInvAqc() {
		return elmInvAqc;
	}

	public void setElmInvAqc(String elmInvAqc) {
		this.elmInvAqc = elmInvAqc;
	}

	public String getShortTermAqc() {
		return shortTermAqc;
	}

	public void setShortTermAqc(String shortTermAqc) {
		this.shortTermAqc = shortTermAqc;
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

	public Timestamp getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Timestamp modificationTime) {
		this.modificationTime = modificationTime;
	}
}
