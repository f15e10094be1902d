package za.co.garvevan.persistence.rating.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import za.co.garvevan.interfaces.rating.difffactor.AQCType;

/**
 * A product that differential pricing factors are kept for, with the kind of advisor quality
 * code it is rated on.
 */
@Entity
@Table(name = "AQC_PRODUCT", schema = "RATING")
public class AQCProductEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;
	private String name;
	private String productType;

	/**
	 * The advisor quality code kind named by the product type, or null when it names none.
	 */
	public AQCType getType() {
		for (AQCType type : AQCType.values()) {
			if (type.name().equalsIgnoreCase(productType)) {
				return type;
			}
		}
		return null;
	}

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

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}
}
