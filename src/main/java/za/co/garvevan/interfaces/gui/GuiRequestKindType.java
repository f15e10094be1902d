package za.co.garvevan.interfaces.gui;

/**
 * Kinds of GUI request (one screen action that raises one or more requests), with the kind stored
 * for them.
 */
public enum GuiRequestKindType {

	CreateAgreement(1, "Create Agreement"),
	BulkCreateAgreement(2, "Bulk Create Agreement"),
	CreateAgreementWithMaintainParty(3, "Create Agreement With Maintain Party"),
	MaintainAgreement(4, "Maintain Agreement"),
	TerminateAgreement(5, "Terminate Agreement"),
	MaintainParty(6, "Maintain Party"),
	MaintainPartyHierarchy(7, "Maintain Party Hierarchy"),
	MaintainPartyRoleHierarchy(8, "Maintain Party Role Hierarchy"),
	MaintainHierarchyNode(9, "Maintain Hierarchy Node"),
	MaintainServicingPanel(10, "Maintain Servicing Panel"),
	MaintainBusinessCard(11, "Maintain Business Card"),
	MaintainMITableData(12, "Maintain MI Table Data"),
	MaintainFranchiseTemplate(13, "Maintain Franchise Template"),
	MaintainAdvancedPractice(14, "Maintain Advanced Practice"),
	CoreTransfer(15, "Core Transfer");

	private final int guiRequestKind;
	private final String description;

	private GuiRequestKindType(int guiRequestKind, String description) {
		this.guiRequestKind = guiRequestKind;
		this.description = description;
	}

	public int getGuiRequestKind() {
		return guiRequestKind;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The GUI request kind stored under the given number, or null when there is none.
	 */
	public static GuiRequestKindType getGuiRequestKindTypeForKind(int key) {
		for (GuiRequestKindType value : values()) {
			if (value.guiRequestKind == key) {
				return value;
			}
		}
		return null;
	}
}
