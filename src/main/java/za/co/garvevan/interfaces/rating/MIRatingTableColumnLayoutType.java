package za.co.garvevan.interfaces.rating;

/**
 * MI rating tables that can be maintained on screen, by table name.
 */
public enum MIRatingTableColumnLayoutType {

	ADDITIONAL_MI_HIERARCHY_VIEWS("AdditionalMIHierarchyViews"),
	MI_HIERARCHY_NODE_CHARACTERISTICS("MIHierarchyNodeCharacteristics"),
	HIERARCHY_NODE_ADDRESS_CLASSIFICATION("HierarchyNodeAddressClassification");

	private final String tableName;

	private MIRatingTableColumnLayoutType(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}
}
