/*
 * Holds one row of the additional MI hierarchy views rating table: agreement kind, role kind,
 * sales category and branch type, plus the free-text description, level, excluded role kind and
 * lower-level fields. As an IGuiRatingRow it names its table through getTableType. The class is
 * tagged with the MaintainMITableData request kind, and it has no equality override.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;

import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.rating.IGuiRatingRow;
import za.co.garvevan.interfaces.rating.MIRatingTableColumnLayoutType;
import za.co.garvevan.interfaces.salesCategory.SalesCategoryType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;

/**
 * A row of the additional MI hierarchy views rating table.
 */
@GuiRequest(RequestKindType.MaintainMITableData)
public class AdditionalHierarchyViewDTO implements IGuiRatingRow, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so a row that has no OID yet holds null here.
	 */
	private Long oid;
	private AgreementKindType agreementKind;
	private String description;
	private String level;
	private RoleKindType roleKind;
	/**
	 * Held as a String, unlike roleKind, which is a RoleKindType.
	 */
	private String excludedRoleKind;
	private SalesCategoryType salesCategory;
	/**
	 * A String rather than a boolean, so any text can be stored, and null means unset.
	 */
	private String usesLowerLevel;
	/**
	 * A nested BranchTypeDTO, itself Serializable, held by reference.
	 */
	private BranchTypeDTO branchType;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public AgreementKindType getAgreementKind() {
		return agreementKind;
	}

	public void setAgreementKind(AgreementKindType agreementKind) {
		this.agreementKind = agreementKind;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public RoleKindType getRoleKind() {
		return roleKind;
	}

	public void setRoleKind(RoleKindType roleKind) {
		this.roleKind = roleKind;
	}

	public String getExcludedRoleKind() {
		return excludedRoleKind;
	}

	public void setExcludedRoleKind(String excludedRoleKind) {
		this.excludedRoleKind = excludedRoleKind;
	}

	public SalesCategoryType getSalesCategory() {
		return salesCategory;
	}

	public void setSalesCategory(SalesCategoryType salesCategory) {
		this.salesCategory = salesCategory;
	}

	public String getUsesLowerLevel() {
		return usesLowerLevel;
	}

	public void setUsesLowerLevel(String usesLowerLevel) {
		this.usesLowerLevel = usesLowerLevel;
	}

	public BranchTypeDTO getBranchType() {
		return branchType;
	}

	public void setBranchType(BranchTypeDTO branchType) {
		this.branchType = branchType;
	}

	@Override
	public MIRatingTableColumnLayoutType getTableType() {
		// A constant that does not depend on the fields, so every instance of this class reports
		// the same layout.
		return MIRatingTableColumnLayoutType.ADDITIONAL_MI_HIERARCHY_VIEWS;
	}
}
