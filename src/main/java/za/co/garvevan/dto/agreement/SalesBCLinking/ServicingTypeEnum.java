package za.co.garvevan.dto.agreement.SalesBCLinking;

/**
 * How a consultant services an adviser on a servicing panel; the id is the service type code
 * stored on the link.
 */
public enum ServicingTypeEnum {
	PRIMARY(1, "Primary"),
	SECONDARY(2, "Secondary");

	private final int id;
	private final String name;

	private ServicingTypeEnum(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The servicing type with the given code, or null when none has it.
	 */
	public static ServicingTypeEnum getTypeWithCode(long code) {
		for (ServicingTypeEnum type : values()) {
			if (type.id == code) {
				return type;
			}
		}
		return null;
	}
}
