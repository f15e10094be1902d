/*
 * JPA entity for a row of PARTY.BRANCH_TYPE, holding only an id and a name.
 */
package za.co.garvevan.persistence.party.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A branch type of the sales hierarchy.
 */
@Entity
@Table(name = "BRANCH_TYPE", schema = "PARTY")
public class BranchTypeEntity {
	/**
	 * No generator is declared, so the caller must set the id before persisting.
	 */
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
