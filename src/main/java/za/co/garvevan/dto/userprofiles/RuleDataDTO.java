/*
 * Serializable carrier of one versioned rule data record: its key, enabled flag and description;
 * its data type, value and arithmetic type, all as strings; a version number; its creator; an
 * effective date range; and its creation and replacement timestamps. It holds no logic, so nothing
 * checks the value against its type or the two ends of the range against each other. Callers that
 * read these objects must apply any such checks themselves.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * The data a rule linked to a role or profile runs with.
 */
public class RuleDataDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long key, so it reads as 0 on an object whose key was never set.
	 */
	private long dbKey;
	private boolean enabled;
	private String ruleDataDescription;
	private String ruleDataType;
	/**
	 * Kept as a string whatever ruleDataType holds; no conversion or check happens here.
	 */
	private String ruleDataValue;
	private String ruleArithmeticType;
	/**
	 * Primitive int, so a new object starts at version 0.
	 */
	private int version;
	private String createdBy;
	/**
	 * Either end of the effective range may be null, and no check keeps effectiveFrom on or before
	 * effectiveTo.
	 */
	private Date effectiveFrom;
	private Date effectiveTo;
	private Timestamp creationTime;
	/**
	 * Timestamp rather than Date, like creationTime; null until set.
	 */
	private Timestamp replacementTime;

	public long getDbKey() {
		return dbKey;
	}

	public void setDbKey(long dbKey) {
		this.dbKey = dbKey;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getRuleDataDescription() {
		return ruleDataDescription;
	}

	public void setRuleDataDescription(String ruleDataDescription) {
		this.ruleDataDescription = ruleDataDescription;
	}

	public String getRuleDataType() {
		return ruleDataType;
	}

	public void setRuleDataType(String ruleDataType) {
		this.ruleDataType = ruleDataType;
	}

	public String getRuleDataValue() {
		return ruleDataValue;
	}

	public void setRuleDataValue(String ruleDataValue) {
		this.ruleDataValue = ruleDataValue;
	}

	public String getRuleArithmeticType() {
		return ruleArithmeticType;
	}

	public void setRuleArithmeticType(String ruleArithmeticType) {
		this.ruleArithmeticType = ruleArithmeticType;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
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
