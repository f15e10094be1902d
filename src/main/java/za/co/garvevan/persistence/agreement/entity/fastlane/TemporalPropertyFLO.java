package za.co.garvevan.persistence.agreement.entity.fastlane;

import java.util.Date;

import za.co.garvevan.interfaces.agreements.ITemporalPropertyFLO;

/**
 * Read-only row: the value of a temporal agreement property and the period it holds for.
 */
public class TemporalPropertyFLO<T> extends PropertyFLO<T> implements ITemporalPropertyFLO<T> {
	private long oid;
	private Date effectiveFrom;
	private Date effectiveTo;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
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
}
