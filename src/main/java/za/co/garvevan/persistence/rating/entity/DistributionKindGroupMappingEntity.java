/*
 * Maps one row of RATING.DKG_MAPPING, linking a distribution kind group and a reference within it
 * to a distribution kind reference, using plain numbers with no JPA relations.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Maps a distribution kind group reference of a group to the distribution kind it stands for.
 */
@Entity
@Table(name = "DKG_MAPPING", schema = "RATING")
public class DistributionKindGroupMappingEntity {
	/**
	 * Assigned by the caller; there is no generator.
	 */
	@Id
	private Long id;
	/**
	 * Held as a primitive long here, while the defaults entity uses int and the rates entity uses
	 * Integer. Comparing against those needs widening, and unboxing a null Integer throws
	 * NullPointerException.
	 */
	private long distributionKindGroup;
	private Integer distributionKindGroupReference;
	private Integer distributionKindReference;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getDistributionKindGroup() {
		return distributionKindGroup;
	}

	public void setDistributionKindGroup(long distributionKindGroup) {
		this.distributionKindGroup = distributionKindGroup;
	}

	public Integer getDistributionKindGroupReference() {
		return distributionKindGroupReference;
	}

	public void setDistributionKindGroupReference(Integer distributionKindGroupReference) {
		this.distributionKindGroupReference = distributionKindGroupReference;
	}

	public Integer getDistributionKindReference() {
		return distributionKindReference;
	}

	public void setDistributionKindReference(Integer distributionKindReference) {
		this.distributionKindReference = distributionKindReference;
	}
}
