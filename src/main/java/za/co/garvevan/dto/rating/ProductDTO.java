/*
 * Carries one product's id, name and type string as a plain serializable bean with no checks; the
 * boxed id stays null until set.
 */
package za.co.garvevan.dto.rating;

import java.io.Serializable;

/**
 * An AQC product: its id, name and product type.
 */
public class ProductDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;
	private String name;
	private String prodType;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProdType() {
		return prodType;
	}

	public void setProdType(String prodType) {
		this.prodType = prodType;
	}
}
