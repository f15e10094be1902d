/*
 * Maps one row of RATING.MI_HIERNODE_CHARACTERISTICS: a branch type, its enum id, and the channel
 * group, MI division and super division it falls under.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The MI characteristics of a branch type: its channel group, MI division and super division.
 */
@Entity
@Table(name = "MI_HIERNODE_CHARACTERISTICS", schema = "RATING")
public class MiHierarchyNodeCharacteristicsEntity {
	/**
	 * No generator is declared, so the caller must set the oid before persisting.
	 */
	@Id
	private Long oid;
	/**
	 * The branch type text and branchTypeEnumid are independent columns, and nothing in the class
	 * keeps them in step.
	 */
	private String branchType;
	private Long branchTypeEnumid;
	/**
	 * The three grouping values are plain strings, with no relations to other entities.
	 */
	private String channelGroup;
	private String miDivision;
	private String superDivision;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public String getBranchType() {
		return branchType;
	}

	public void setBranchType(String branchType) {
		this.branchType = branchType;
	}

	public Long getBranchTypeEnumid() {
		return branchTypeEnumid;
	}

	public void setBranchTypeEnumid(Long branchTypeEnumid) {
		this.branchTypeEnumid = branchTypeEnumid;
	}

	public String getChannelGroup() {
		return channelGroup;
	}

	public void setChannelGroup(String channelGroup) {
		this.channelGroup = channelGroup;
	}

	public String getMiDivision() {
		return miDivision;
	}

	public void setMiDivision(String miDivision) {
		this.miDivision = miDivision;
	}

	public String getSuperDivision() {
		return superDivision;
	}

	public void setSuperDivision(String superDivision) {
		this.superDivision = superDivision;
	}
}
