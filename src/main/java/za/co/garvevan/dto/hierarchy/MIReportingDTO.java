/*
 * Holds the MI reporting values of one hierarchy node: a report-friendly name, a branch category
 * and a nested MiHierarchyNodeCharacteristicsDTO. HierarchyNodeDTO carries it in its
 * miReportingDTO field. It overrides neither equals nor hashCode, so two instances match only when
 * they are the same object. HierarchyNodeDTO.equals relies on that identity comparison when it
 * compares this field.
 */
package za.co.garvevan.dto.hierarchy;

import java.io.Serializable;

import za.co.garvevan.dto.databaseenum.BranchCategoryEnumDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * The MI reporting details of a hierarchy node.
 */
public class MIReportingDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reportFriendlyName;
	/**
	 * Only this field is tagged for the MaintainHierarchyNodeMIDetails request kind; the name and
	 * the characteristics object carry no such tag.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainHierarchyNodeMIDetails })
	private BranchCategoryEnumDTO branchCategory;
	private MiHierarchyNodeCharacteristicsDTO miHierarchyNodeCharacteristicsDTO;

	public String getReportFriendlyName() {
		return reportFriendlyName;
	}

	public void setReportFriendlyName(String reportFriendlyName) {
		this.reportFriendlyName = reportFriendlyName;
	}

	public BranchCategoryEnumDTO getBranchCategory() {
		return branchCategory;
	}

	public void setBranchCategory(BranchCategoryEnumDTO branchCategory) {
		this.branchCategory = branchCategory;
	}

	public MiHierarchyNodeCharacteristicsDTO getMiHierarchyNodeCharacteristicsDTO() {
		return miHierarchyNodeCharacteristicsDTO;
	}

	public void setMiHierarchyNodeCharacteristicsDTO(MiHierarchyNodeCharacteristicsDTO miHierarchyNodeCharacteristicsDTO) {
		this.miHierarchyNodeCharacteristicsDTO = miHierarchyNodeCharacteristicsDTO;
	}
}
