/*
 * Represents one row of the MI hierarchy node characteristics table for maintenance from the GUI,
 * tagged with the MaintainMITableData request kind. getTableType, from IGuiRatingRow, names the
 * layout the row belongs to.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;

import za.co.garvevan.interfaces.rating.IGuiRatingRow;
import za.co.garvevan.interfaces.rating.MIRatingTableColumnLayoutType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;

/**
 * A row of the MI hierarchy node characteristics rating table. It starts with an empty branch type,
 * which the converter fills.
 */
@GuiRequest(RequestKindType.MaintainMITableData)
public class HierarchyNodeCharacteristicsDTO implements IGuiRatingRow, Serializable {

	private static final long serialVersionUID = 1L;

	private Long oid;
	/**
	 * Starts as a fresh empty BranchTypeDTO, so getBranchType returns non-null on a new row,
	 * though setBranchType can still replace it with null.
	 */
	private BranchTypeDTO branchType = new BranchTypeDTO();
	/**
	 * A boxed Long, so it is null until set.
	 */
	private Long orgExtTypeEnumId;
	/**
	 * The three description fields start null, unlike branchType, so code that reads them must
	 * check for null.
	 */
	private DescriptionDTO channelGroup;
	private DescriptionDTO miDivision;
	private DescriptionDTO superDivision;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public BranchTypeDTO getBranchType() {
		return branchType;
	}

	public void setBranchType(BranchTypeDTO branchType) {
		this.branchType = branchType;
	}

	public Long getOrgExtTypeEnumId() {
		return orgExtTypeEnumId;
	}

	public void setOrgExtTypeEnumId(Long orgExtTypeEnumId) {
		this.orgExtTypeEnumId = orgExtTypeEnumId;
	}

	public DescriptionDTO getChannelGroup() {
		return channelGroup;
	}

	public void setChannelGroup(DescriptionDTO channelGroup) {
		this.channelGroup = channelGroup;
	}

	public DescriptionDTO getMiDivision() {
		return miDivision;
	}

	public void setMiDivision(DescriptionDTO miDivision) {
		this.miDivision = miDivision;
	}

	public DescriptionDTO getSuperDivision() {
		return superDivision;
	}

	public void setSuperDivision(DescriptionDTO superDivision) {
		this.superDivision = superDivision;
	}

	/**
	 * Returns a fixed constant whatever the field values are.
	 */
	@Override
	public MIRatingTableColumnLayoutType getTableType() {
		return MIRatingTableColumnLayoutType.MI_HIERARCHY_NODE_CHARACTERISTICS;
	}
}
