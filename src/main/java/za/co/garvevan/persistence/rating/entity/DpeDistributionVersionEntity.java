/*
 * Maps one row of RATING.DPE_DISTRIBUTION_VERSION: a template number, a distribution kind and the
 * oid of a detail version, all stored as plain numbers with no JPA relations.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A distribution version of a template for one distribution kind, linked to its detail version.
 */
@Entity
@Table(name = "DPE_DISTRIBUTION_VERSION", schema = "RATING")
public class DpeDistributionVersionEntity {
	/**
	 * A caller-assigned primitive key; a new instance holds 0 until it is set.
	 */
	@Id
	private long oid;
	private int templateid;
	/**
	 * An Integer, so this is the only field besides the key that can hold a NULL column.
	 */
	private Integer distributionkind;
	/**
	 * A primitive long, so it cannot represent a NULL column, and a new instance holds 0.
	 */
	private long distributionDetailVersionOid;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public int getTemplateid() {
		return templateid;
	}

	public void setTemplateid(int templateid) {
		this.templateid = templateid;
	}

	public Integer getDistributionkind() {
		return distributionkind;
	}

	public void setDistributionkind(Integer distributionkind) {
		this.distributionkind = distributionkind;
	}

	public long getDistributionDetailVersionOid() {
		return distributionDetailVersionOid;
	}

	public void setDistributionDetailVersionOid(long distributionDetailVersionOid) {
		this.distributionDetailVersionOid = distributionDetailVersionOid;
	}
}
