/*
 * Maps one row of RATING.BANK_NAME: an id set by the caller and a name.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The name of a bank.
 */
@Entity
@Table(name = "BANK_NAME", schema = "RATING")
public class BankName {
	@Id
	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
