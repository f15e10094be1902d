/*
 * Holds the city, postal code and suburb name of a suburb search, any of which may be null.
 * Equality and hashing use all three, so two searches with the same criteria are interchangeable
 * as set members or map keys.
 */
package za.co.garvevan.dto.party.contactdetail.search;

import java.io.Serializable;
import java.util.Objects;

/**
 * Suburb search data, as the business tier passes it between screens, converters and managers.
 */
public class SuburbSearchDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String city;
	private String postalCode;
	private String suburbName;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getSuburbName() {
		return suburbName;
	}

	public void setSuburbName(String suburbName) {
		this.suburbName = suburbName;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The exact class match stops a subclass carrying the same criteria from equalling this
		// one.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		SuburbSearchDTO other = (SuburbSearchDTO) obj;
		return Objects.equals(city, other.city) && Objects.equals(postalCode, other.postalCode) && Objects.equals(suburbName, other.suburbName);
	}

	@Override
	public int hashCode() {
		// Example: with all three fields null, Objects.hash starts at 1 and computes 31 × result +
		// 0 three times, giving 31, 961 and then 29791.
		return Objects.hash(city, postalCode, suburbName);
	}
}
