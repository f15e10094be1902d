/*
 * Adds to RuleDTO the key, version, effective date range and creation and replacement times of a
 * rule as linked to a role or profile. It is serializable through RuleDTO. It has no logic of its
 * own, and the rule data itself still travels in the inherited ruleDataDTO.
 */
package za.co.garvevan.dto.userprofiles;

import java.sql.Timestamp;
import java.util.Date;

/**
 * A rule as linked to a role or profile, with the period and data of the link.
 */
public class RunnableRuleDTO extends RuleDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Separate from the inherited ruleID, so one rule can appear in several objects that carry
	 * different dbKey values.
	 */
	private long dbKey;
	private int version;
	/**
	 * Either end may be null, and nothing here orders the two dates.
	 */
	private Date effectiveFrom;
	private Date effectiveTo;
	private Timestamp creationTime;
	private Timestamp replacementTime;

	public long getDbKey() {
		return dbKey;
	}

	public void setDbKey(long dbKey) {
		this.dbKey = dbKey;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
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
