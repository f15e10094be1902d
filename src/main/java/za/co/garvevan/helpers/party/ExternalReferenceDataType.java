package za.co.garvevan.helpers.party;

/**
 * The kind of characters an external reference counter holds, with the code stored for it.
 */
public enum ExternalReferenceDataType {

	NUMERIC("N");

	private final String type;

	private ExternalReferenceDataType(String type) {
		this.type = type;
	}

	/**
	 * @return the code stored for this kind
	 */
	public String getType() {
		return type;
	}
}
