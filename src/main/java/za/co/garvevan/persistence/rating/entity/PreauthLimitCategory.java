/*
 * Maps one row of RATING.PREAUTH_LIMIT_CATEGORY: a limit amount and a property kind id, keyed by
 * the category name.
 */
package za.co.garvevan.persistence.rating.entity;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A pre-authorisation limit category with its limit and the agreement property kind it is
 * stored as.
 */
@Entity
@Table(name = "PREAUTH_LIMIT_CATEGORY", schema = "RATING")
public class PreauthLimitCategory {
	/**
	 * The category string is the primary key. JPA does not support changing the id of a managed
	 * instance, so a renamed category means a new row.
	 */
	@Id
	private String category;
	/**
	 * A primitive int, which holds 0 until it is set.
	 */
	private int propertyKindId;
	/**
	 * BigDecimal keeps the limit amount exact.
	 */
	private BigDecimal preauthLimit;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getPropertyKindId() {
		return propertyKindId;
	}

	public void setPropertyKindId(int propertyKindId) {
		this.propertyKindId = propertyKindId;
	}

	public BigDecimal getPreauthLimit() {
		return preauthLimit;
	}

	public void setPreauthLimit(BigDecimal preauthLimit) {
		this.preauthLimit = preauthLimit;
	}
}
