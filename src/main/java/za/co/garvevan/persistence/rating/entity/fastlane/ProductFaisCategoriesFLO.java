/*
 * Plain row with no persistence annotations that pairs a product's code and description with the
 * code of one FAIS category. Because a row holds a single category code, a product with several
 * categories appears as several rows.
 */
package za.co.garvevan.persistence.rating.entity.fastlane;

/**
 * Read-only row: a product with a FAIS category that selling it needs.
 */
public class ProductFaisCategoriesFLO {
	private String productCode;
	private String productDescription;
	private String categoryCode;

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
}
