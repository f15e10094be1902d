/*
 * Maps one row of RATING.PRODUCT_CODES: a product description and a batch, keyed by a
 * caller-assigned long id.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A product code with its description and batch.
 */
@Entity
@Table(name = "PRODUCT_CODES", schema = "RATING")
public class ProductCodes {
	/**
	 * A primitive key with no generator, so a new instance carries id 0 until it is assigned.
	 */
	@Id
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
