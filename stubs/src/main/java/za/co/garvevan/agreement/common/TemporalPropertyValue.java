// Stand-in for the core system (outside this program): one value of a temporal property.
package za.co.garvevan.agreement.common;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One value of a temporal property: the value, the period it is effective in (open ends are null) and
 * when it was recorded and, once a later record takes its place, replaced.
 */
public class TemporalPropertyValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object value;
	private Date effectiveFrom;
	private Date effectiveTo;
	private Timestamp creationTime;
	private Timestamp replacementTime;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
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

	public Timestamp getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Timestamp creationTime) {
		this.creationTime = creationTime;
	}

	public Timestamp getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(Timestamp replacementTime) {
		this.replacementTime = replacementTime;
	}
}
