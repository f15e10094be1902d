/*
 * Serializable carrier of a rule definition: its key, name and description, its flags, its default
 * arithmetic and data type as strings, an optional attached RuleDataDTO, its creator and its
 * timestamps. RunnableRuleDTO extends it, so this class holds the rule's own definition while the
 * subclass adds the fields of a rule as linked. There is no logic, and every value is returned
 * exactly as stored.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;
import java.util.Date;

/**
 * A rule that can be given to roles and profiles.
 */
public class RuleDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long ruleID;
	private String ruleName;
	private String ruleDescription;
	/**
	 * Primitive, so a new rule reads as disabled until setEnabled(true) is called.
	 */
	private boolean enabled;
	/**
	 * Nothing here ties this flag to whether ruleDataDTO is null, so callers must keep the two in
	 * step.
	 */
	private boolean hasRuleData;
	/**
	 * The getter and setter repeat this field name exactly, so any lookup by property name must
	 * use it as written.
	 */
	private boolean ruleDataRetreivedBySystem;
	/**
	 * Free strings: no set of allowed values is checked here.
	 */
	private String arithmeticDefault;
	private String dataTypeDefault;
	/**
	 * Null until set, and stored by reference rather than copied.
	 */
	private RuleDataDTO ruleDataDTO;
	private String createdBy;
	private Date timeCreated;
	private Date timeModified;

	public long getRuleID() {
		return ruleID;
	}

	public void setRuleID(long ruleID) {
		this.ruleID = ruleID;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRuleDescription() {
		return ruleDescription;
	}

	public void setRuleDescription(String ruleDescription) {
		this.ruleDescription = ruleDescription;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isHasRuleData() {
		return hasRuleData;
	}

	public void setHasRuleData(boolean hasRuleData) {
		this.hasRuleData = hasRuleData;
	}

	public boolean isRuleDataRetreivedBySystem() {
		return ruleDataRetreivedBySystem;
	}

	public void setRuleDataRetreivedBySystem(boolean ruleDataRetreivedBySystem) {
		this.ruleDataRetreivedBySystem = ruleDataRetreivedBySystem;
	}

	public String getArithmeticDefault() {
		return arithmeticDefault;
	}

	public void setArithmeticDefault(String arithmeticDefault) {
		this.arithmeticDefault = arithmeticDefault;
	}

	public String getDataTypeDefault() {
		return dataTypeDefault;
	}

	public void setDataTypeDefault(String dataTypeDefault) {
		this.dataTypeDefault = dataTypeDefault;
	}

	public RuleDataDTO getRuleDataDTO() {
		return ruleDataDTO;
	}

	public void setRuleDataDTO(RuleDataDTO ruleDataDTO) {
		this.ruleDataDTO = ruleDataDTO;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Date getTimeCreated() {
		return timeCreated;
	}

	public void setTimeCreated(Date timeCreated) {
		this.timeCreated = timeCreated;
	}

	public Date getTimeModified() {
		return timeModified;
	}

	public void setTimeModified(Date timeModified) {
		this.timeModified = timeModified;
	}
}
