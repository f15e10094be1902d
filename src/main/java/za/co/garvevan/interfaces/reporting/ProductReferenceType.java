package za.co.garvevan.interfaces.reporting;

/**
 * Product references of policy earnings that the FAIS disclosure treats apart.
 */
public enum ProductReferenceType {

	LIFESTYLE_PROTECTOR(1, "Lifestyle Protector"),
	E1000_COMMISSION_PAID_PREMIUM(2, "E1000 Commission Paid Premium"),
	E1000_ONGOING_COMMISSION(3, "E1000 Ongoing Commission");

	private final int productRef;
	private final String description;

	private ProductReferenceType(int productRef, String description) {
		this.productRef = productRef;
		this.description = description;
	}

	public int getProductRef() {
		return productRef;
	}

	/**
	 * The E1000 products whose first-year commission counts as renewal commission.
	 */
	public static ProductReferenceType[] getExcelsiorProdTypesGroup1() {
		return new ProductReferenceType[] { E1000_COMMISSION_PAID_PREMIUM };
	}

	/**
	 * The E1000 products whose first-year commission counts as as-and-when commission.
	 */
	public static ProductReferenceType[] getExcelsiorProdTypesGroup2() {
		return new ProductReferenceType[] { E1000_ONGOING_COMMISSION };
	}
}
