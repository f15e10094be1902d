/*
 * Maps one row of RATING.INCLUDE_IN_MANPOWER, pairing an SRS party name with an include flag.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Whether agreements under a party, found by its SRS name, are included in manpower reporting.
 */
@Entity
@Table(name = "INCLUDE_IN_MANPOWER", schema = "RATING")
public class IncludeInManpowerReportingEntity {
	@Id
	private Long id;
	private String srsPartyName;
	/**
	 * A Boolean wrapper, so it has three states. Null is distinct from false, and unboxing a null
	 * value with an if or a ! throws NullPointerException.
	 */
	private Boolean includeInManpower;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSrsPartyName() {
		return srsPartyName;
	}

	public void setSrsPartyName(String srsPartyName) {
		this.srsPartyName = srsPartyName;
	}

	public Boolean getIncludeInManpower() {
		return includeInManpower;
	}

	public void setIncludeInManpower(Boolean includeInManpower) {
		this.includeInManpower = includeInManpower;
	}
}
