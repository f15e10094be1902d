/*
 * Holds one segment: the segment name it uses, the anchor and context ids with their context type,
 * five AQC code Strings, the dates it is valid for and the time it was last modified. All members
 * are plain fields with getters and setters and no validation, so nothing here checks that
 * segmentType fits segmentContextId.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

import za.co.garvevan.interfaces.rating.difffactor.SegmentContextType;

/**
 * A segment: the AQC values of a segment name for a party or agreement context, over a period.
 */
public class SegmentDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * Despite the Id in its name, this field holds the whole SegmentNameDTO, not a number.
	 */
	private SegmentNameDTO segmentNameId;
	private Integer segmentAnchorId;
	/**
	 * A Long, while segmentAnchorId is an Integer; the two are independent and both stay null
	 * until set.
	 */
	private Long segmentContextId;
	private SegmentContextType segmentType;
	/**
	 * Each AQC field is an independent String, any of which may be null or empty, and nothing here
	 * checks one against another.
	 */
	private String riskAqc;
	private String invAqc;
	private String elmRiskAqc;
	private String elmInvAqc;
	private String shortTermAqc;
	private Date startDate;
	private Date endDate;
	/**
	 * A java.sql.Timestamp, unlike the java.util.Date fields above, and all three are stored by
	 * reference without a copy.
	 */
	private Timestamp modificationTime;
	private String endDateActive;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SegmentNameDTO getSegmentNameId() {
		return segmentNameId;
	}

	public void setSegmentNameId(SegmentNameDTO segmentNameId) {
		this.segmentNameId = segmentNameId;
	}

	public Integer getSegmentAnchorId() {
		return segmentAnchorId;
	}

	public void setSegmentAnchorId(Integer segmentAnchorId) {
		this.segmentAnchorId = segmentAnchorId;
	}

	public Long getSegmentContextId() {
		return segmentContextId;
	}

	public void setSegmentContextId(Long segmentContextId) {
		this.segmentContextId = segmentContextId;
	}

	public SegmentContextType getSegmentType() {
		return segmentType;
	}

	public void setSegmentType(SegmentContextType segmentType) {
		this.segmentType = segmentType;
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

	public String getEndDateActive() {
		return endDateActive;
	}

	public void setEndDateActive(String endDateActive) {
		this.endDateActive = endDateActive;
	}
}
