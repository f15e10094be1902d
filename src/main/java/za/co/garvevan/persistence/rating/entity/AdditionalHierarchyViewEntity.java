/*
 * Maps one row of RATING.ADDITIONAL_HIERARCHY_VIEW to fields that RatingTableEntityManager reads
 * and writes when it lists rows by oid, filters them by level and adds or merges them. The class
 * has no generated key and no relations; each field maps to the column of its own name except the
 * level.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A row of the MI additional hierarchy view table: which agreements, by kind, sales category,
 * role kind and branch type, show at which hierarchy level.
 */
@Entity
@Table(name = "ADDITIONAL_HIERARCHY_VIEW", schema = "RATING")
public class AdditionalHierarchyViewEntity {
	/**
	 * No value is generated, so the caller sets the oid before persisting;
	 * RatingTableEntityManager.maxHierarchyAdditionalHierarchyView gives the highest one in use.
	 */
	@Id
	private Long oid;
	private Integer agreementKindId;
	private String description;
	/**
	 * getLowerLevels compares this with the requested level, using equality on a change and
	 * greater than otherwise, and sorts by it.
	 */
	@Column(name = "HIERARCHY_LEVEL")
	private Integer level;
	private Integer roleKind;
	private Integer excludedRoleKind;
	private Integer salesCategory;
	private String usesLowerLevel;
	private Long branchType;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public Integer getAgreementKindId() {
		return agreementKindId;
	}

	public void setAgreementKindId(Integer agreementKindId) {
		this.agreementKindId = agreementKindId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getRoleKind() {
		return roleKind;
	}

	public void setRoleKind(Integer roleKind) {
		this.roleKind = roleKind;
	}

	public Integer getExcludedRoleKind() {
		return excludedRoleKind;
	}

	public void setExcludedRoleKind(Integer excludedRoleKind) {
		this.excludedRoleKind = excludedRoleKind;
	}

	public Integer getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(Integer salesCategory) {
		this.salesCategory = salesCategory;
	}

	public String getUsesLowerLevel() {
		return usesLowerLevel;
	}

	public void setUsesLowerLevel(String usesLowerLevel) {
		this.usesLowerLevel = usesLowerLevel;
	}

	public Long getBranchType() {
		return branchType;
	}

	public void setBranchType(Long branchType) {
		this.branchType = branchType;
	}
}
