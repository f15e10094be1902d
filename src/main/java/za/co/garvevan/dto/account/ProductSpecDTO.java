/*
 * Serializable holder pairing a numeric product id with its product name, set and read through
 * plain accessors.
 */
package za.co.garvevan.dto.account;

import java.io.Serializable;

/**
 * A product of the product specification: its kind and name.
 */
public class ProductSpecDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive, so an id that was never set reads as 0 rather than null.
	 */
	private long productId;
	private String productName;

	public long getProductId() {
		return productId;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
