package za.co.garvevan.dto.persistence.party.flow;

import java.io.Serializable;
import java.util.Date;

/**
 * An AQC registration of a party: its value and AQC type, the days it holds (no end when open)
 * and when it was captured.
 */
public class PartyAQCHistoryFLO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String aqcValue;
	private Long aqcType;
	private Date effectiveFrom;
	private Date effectiveTo;
	private Date creationTime;

	public String getAqcValue() {
		return aqcValue;
	}

	public void setAqcValue(String aqcValue) {
		this.aqcValue = aqcValue;
	}

	public Long getAqcType() {
		return aqcType;
	}

	public void setAqcType(Long aqcType) {
		this.aqcType = aqcType;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}
}
