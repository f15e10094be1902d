package za.co.garvevan.interfaces.salesCategory;

/**
 * Sales categories of agreements: the id stored and the name shown.
 */
public enum SalesCategoryType {

	BROKERAGE(1, "Brokerage"),
	ECM_BROKERAGE(2, "ECM Brokerage"),
	ECM_BROKERAGE_STOP_ORDER_BROKER(3, "ECM Brokerage Stop Order Broker"),
	LIBERTY_SERVICE_PROVIDER(4, "Liberty Service Provider"),
	SCRIPTED_ADVISOR(5, "Scripted Advisor");

	private final int typeID;
	private final String typeName;

	private SalesCategoryType(int typeID, String typeName) {
		this.typeID = typeID;
		this.typeName = typeName;
	}

	public int getTypeID() {
		return typeID;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * The sales category with the given id, or null when there is none.
	 */
	public static SalesCategoryType getSalesCategoryTypeForTypeID(int key) {
		for (SalesCategoryType value : values()) {
			if (value.typeID == key) {
				return value;
			}
		}
		return null;
	}
}
