/*
 * Holds the rate of one distribution kind group in a template as a mutable bean: its own id, the
 * template id, the group and its reference, a factor, a schedule number and a description.
 */
package za.co.garvevan.dto.gui.templates;

import java.io.Serializable;

/**
 * The rate of a distribution kind group in a franchise template.
 */
public class DistributionKindGroupRatesDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All four ids are primitive longs that read 0 until set, so an unset id can't be told apart
	 * from 0.
	 */
	private long id;
	private long templateID;
	private long distributionKindGroup;
	private long distributionKindGroupReference;
	/**
	 * A float keeps about seven significant decimal digits, so a factor of 0.1 is stored as the
	 * nearest binary value rather than exactly. DpeDistributionDetailDTO holds its factor as a
	 * BigDecimal instead.
	 */
	private float distributionFactor;
	private int distributionSchedule;
	private String description;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getTemplateID() {
		return templateID;
	}

	public void setTemplateID(long templateID) {
		this.templateID = templateID;
	}

	public long getDistributionKindGroup() {
		return distributionKindGroup;
	}

	public void setDistributionKindGroup(long distributionKindGroup) {
		this.distributionKindGroup = distributionKindGroup;
	}

	public long getDistributionKindGroupReference() {
		return distributionKindGroupReference;
	}

	public void setDistributionKindGroupReference(long distributionKindGroupReference) {
		this.distributionKindGroupReference = distributionKindGroupReference;
	}

	public float getDistributionFactor() {
		return distributionFactor;
	}

	public void setDistributionFactor(float distributionFactor) {
		this.distributionFactor = distributionFactor;
	}

	public int getDistributionSchedule() {
		return distributionSchedule;
	}

	public void setDistributionSchedule(int distributionSchedule) {
		this.distributionSchedule = distributionSchedule;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
