/*
 * Maps one row of RATING.DKG_RATES: for a template, a distribution kind group and a reference
 * within it, the factor and schedule number to use. It has the same fields as the defaults entity,
 * minus the minimum and maximum, and with a templateId added.
 */
package za.co.garvevan.persistence.rating.entity;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A rate of a franchise template: the factor and schedule for one distribution kind group
 * reference.
 */
@Entity
@Table(name = "DKG_RATES", schema = "RATING")
public class DistributionKindGroupRatesEntity {
	/**
	 * A primitive long key with no generator, so a new instance holds 0 until the caller sets the
	 * real id.
	 */
	@Id
	private long id;
	/**
	 * An Integer here, whereas DistributionDetails holds templateId as an int. A NULL column loads
	 * as null, and unboxing that null throws NullPointerException.
	 */
	private Integer templateId;
	private Integer distributionKindGroup;
	private Integer distributionKindGroupReference;
	/**
	 * BigDecimal keeps the factor exact. It stays null when the column is NULL.
	 */
	private BigDecimal distributionFactor;
	private Integer distributionSchedule;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Integer getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Integer templateId) {
		this.templateId = templateId;
	}

	public Integer getDistributionKindGroup() {
		return distributionKindGroup;
	}

	public void setDistributionKindGroup(Integer distributionKindGroup) {
		this.distributionKindGroup = distributionKindGroup;
	}

	public Integer getDistributionKindGroupReference() {
		return distributionKindGroupReference;
	}

	public void setDistributionKindGroupReference(Integer distributionKindGroupReference) {
		this.distributionKindGroupReference = distributionKindGroupReference;
	}

	public BigDecimal getDistributionFactor() {
		return distributionFactor;
	}

	public void setDistributionFactor(BigDecimal distributionFactor) {
		this.distributionFactor = distributionFactor;
	}

	public Integer getDistributionSchedule() {
		return distributionSchedule;
	}

	public void setDistributionSchedule(Integer distributionSchedule) {
		this.distributionSchedule = distributionSchedule;
	}
}
