/*
 * Maps one row of RATING.DKG_DEFAULT_VALUES: for a distribution kind group and a reference within
 * it, the default, minimum and maximum factor and a default schedule number. Nothing in the class
 * requires the minimum to be no greater than the default, or the default no greater than the
 * maximum.
 */
package za.co.garvevan.persistence.rating.entity;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The default, minimum and maximum factor and the default schedule of a distribution kind group
 * reference.
 */
@Entity
@Table(name = "DKG_DEFAULT_VALUES", schema = "RATING")
public class DistributionKindGroupDefaultValuesEntity {
	/**
	 * No generator is declared, so the id must be assigned before the entity is persisted.
	 */
	@Id
	private Long id;
	/**
	 * The group is a primitive int and can never be null, whereas the reference below is an
	 * Integer and can be.
	 */
	private int distributionKindGroup;
	private Integer distributionKindGroupReference;
	private BigDecimal defaultDistributionFactor;
	/**
	 * Annotations sit on the fields, so JPA uses field access. The field name, with its spelling
	 * as written, decides the default column name, and renaming the field changes the mapping even
	 * if the accessors stay the same.
	 */
	private BigDecimal minumumDistributionFactor;
	private BigDecimal maximumDistributionFactor;
	/**
	 * Held as an Integer number, unlike the String payment schedule in DistributionDetails, so the
	 * two cannot be compared directly.
	 */
	private Integer defaultDistributionSchedule;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getDistributionKindGroup() {
		return distributionKindGroup;
	}

	public void setDistributionKindGroup(int distributionKindGroup) {
		this.distributionKindGroup = distributionKindGroup;
	}

	public Integer getDistributionKindGroupReference() {
		return distributionKindGroupReference;
	}

	public void setDistributionKindGroupReference(Integer distributionKindGroupReference) {
		this.distributionKindGroupReference = distributionKindGroupReference;
	}

	public BigDecimal getDefaultDistributionFactor() {
		return defaultDistributionFactor;
	}

	public void setDefaultDistributionFactor(BigDecimal defaultDistributionFactor) {
		this.defaultDistributionFactor = defaultDistributionFactor;
	}

	public BigDecimal getMinumumDistributionFactor() {
		return minumumDistributionFactor;
	}

	public void setMinumumDistributionFactor(BigDecimal minumumDistributionFactor) {
		this.minumumDistributionFactor = minumumDistributionFactor;
	}

	public BigDecimal getMaximumDistributionFactor() {
		return maximumDistributionFactor;
	}

	public void setMaximumDistributionFactor(BigDecimal maximumDistributionFactor) {
		this.maximumDistributionFactor = maximumDistributionFactor;
	}

	public Integer getDefaultDistributionSchedule() {
		return defaultDistributionSchedule;
	}

	public void setDefaultDistributionSchedule(Integer defaultDistributionSchedule) {
		this.defaultDistributionSchedule = defaultDistributionSchedule;
	}
}
