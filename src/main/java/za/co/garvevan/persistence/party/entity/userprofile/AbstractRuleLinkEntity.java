/*
 * Maps a RULE_LINK row that binds a RuleEntity to the data it runs with: an enabled flag, an
 * arithmetic type, a typed value with its description, a version, and the days it holds between.
 * The class is abstract, so only subclasses are stored, all in this one table through single-table
 * inheritance. The value is kept as text, and its type is kept in a separate column.
 */
package za.co.garvevan.persistence.party.entity.userprofile;

import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Links a rule to an owner with the rule data it runs with, valid between its effective dates.
 */
@Entity
@Table(name = "RULE_LINK", schema = "PARTY")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
public abstract class AbstractRuleLinkEntity {
	/**
	 * The database assigns this key on insert, so it reads 0 until the link is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private long oid;
	/**
	 * The rule's key goes in RULE_ID. Nothing cascades, so the RuleEntity must be stored before
	 * the link.
	 */
	@ManyToOne
	@JoinColumn(name = "RULE_ID")
	private RuleEntity ruleEntity;
	private boolean enabled;
	/**
	 * Each link carries its own arithmetic and data type, apart from the fields of the same names
	 * on RuleEntity. One rule can therefore be linked several times with different data.
	 */
	private String arithmeticType;
	private String ruleDataType;
	private String ruleDataDescr;
	private String ruleDataValue;
	private int version;
	private String createdBy;
	/**
	 * java.sql.Date holds only the day, so the effective period is counted in whole days.
	 */
	private Date effectiveFrom;
	private Date effectiveTo;
	private Timestamp creationTime;
	private Timestamp replacementTime;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public RuleEntity getRuleEntity() {
		return ruleEntity;
	}

	public void setRuleEntity(RuleEntity ruleEntity) {
		this.ruleEntity = ruleEntity;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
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

	public String getRuleDataDescr() {
		return ruleDataDescr;
	}

	public void setRuleDataDescr(String ruleDataDescr) {
		this.ruleDataDescr = ruleDataDescr;
	}

	public String getRuleDataValue() {
		return ruleDataValue;
	}

	public void setRuleDataValue(String ruleDataValue) {
		this.ruleDataValue = ruleDataValue;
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
