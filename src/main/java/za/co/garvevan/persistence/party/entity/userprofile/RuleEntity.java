/*
 * Maps a PROFILE_RULE row: a named rule with an enabled flag, whether it takes rule data, whether
 * the system fetches that data, and its arithmetic and data types. AbstractRuleLinkEntity rows
 * point at it by RULE_ID and carry their own values.
 */
package za.co.garvevan.persistence.party.entity.userprofile;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A rule a profile can run, and whether it needs rule data and who supplies it.
 */
@Entity
@Table(name = "PROFILE_RULE", schema = "PARTY")
public class RuleEntity {
	/**
	 * There is no generator, so the caller must assign the key before persisting.
	 */
	@Id
	private long oid;
	private String name;
	private String description;
	private boolean enabled;
	/**
	 * These two flags are stored independently. Nothing in this entity makes the second depend on
	 * the first.
	 */
	private boolean hasRuleData;
	private boolean ruleDataRetreivedBySystem;
	/**
	 * These fields share names with fields on AbstractRuleLinkEntity, which keeps its own copy.
	 * Nothing here keeps the two in step.
	 */
	private String arithmeticType;
	private String ruleDataType;
	private String createdBy;
	private Timestamp creationTime;
	private Timestamp modificationTime;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getArithmeticType() {
		return arithmeticType;
	}

	public void setArithmeticType(String arithmeticType) {
		this.arithmeticType = arithmeticType;
	}

	public String getRuleDataType() {
		return ruleDataType;
	}

	public void setRuleDataType(String ruleDataType) {
		this.ruleDataType = ruleDataType;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Timestamp creationTime) {
		this.creationTime = creationTime;
	}

	public Timestamp getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Timestamp modificationTime) {
		this.modificationTime = modificationTime;
	}
}
