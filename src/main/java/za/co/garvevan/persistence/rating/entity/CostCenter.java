/*
 * Maps one row of PARTY.ENUM_COSTCENTRE, with field names that differ from its column names.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A cost centre: its number, its value and its description.
 */
@Entity
@Table(name = "ENUM_COSTCENTRE", schema = "PARTY")
public class CostCenter {
	/**
	 * The database fills ID on insert; being a primitive long, number reads 0 until the entity is
	 * persisted and flushed.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private long number;
	/**
	 * Holds the NAME column, the cost centre's value, apart from its number.
	 */
	@Column(name = "NAME")
	private String costCenter;
	private String description;

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getCostCenter() {
		return costCenter;
	}

	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
