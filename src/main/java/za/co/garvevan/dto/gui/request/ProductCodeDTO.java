/*
 * Holds one product code row (id, description and batch) as a mutable bean. It defines no equals
 * or hashCode, so instances compare by identity.
 */
package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

/**
 * A product code: its id, description and batch.
 */
public class ProductCodeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The primitive id reads 0 until set.
	 */
	private long id;
	private String productDescription;
	private String batch;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getProductDescription() {
		return productDescription;
	}

	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}
}
