/*
 * Holds a registration type and a window of records for a contracting search, given as a starting
 * position and a number of records to retrieve. All three fields are primitives, so unset values
 * read 0. Equality and hashing compare exactly these three values.
 */
package za.co.garvevan.dto.contracting;

import java.io.Serializable;
import java.util.Objects;

/**
 * Contracting search options data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ContractingSearchOptionsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private int registrationType;
	/**
	 * The record count is a long while the starting position is an int, so a start beyond
	 * Integer.MAX_VALUE cannot be expressed.
	 */
	private long retrieveNumberOfRecords;
	private int retrieveStartingFrom;

	public int getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(int registrationType) {
		this.registrationType = registrationType;
	}

	public long getRetrieveNumberOfRecords() {
		return retrieveNumberOfRecords;
	}

	public void setRetrieveNumberOfRecords(long retrieveNumberOfRecords) {
		this.retrieveNumberOfRecords = retrieveNumberOfRecords;
	}

	public int getRetrieveStartingFrom() {
		return retrieveStartingFrom;
	}

	public void setRetrieveStartingFrom(int retrieveStartingFrom) {
		this.retrieveStartingFrom = retrieveStartingFrom;
	}

	/**
	 * Objects.equals boxes each primitive to Integer or Long before comparing. Each field is only
	 * ever compared with the same field of the other object, so the boxed types always match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ContractingSearchOptionsDTO other = (ContractingSearchOptionsDTO) obj;
		return Objects.equals(registrationType, other.registrationType) && Objects.equals(retrieveNumberOfRecords, other.retrieveNumberOfRecords) && Objects.equals(retrieveStartingFrom, other.retrieveStartingFrom);
	}

	@Override
	public int hashCode() {
		return Objects.hash(registrationType, retrieveNumberOfRecords, retrieveStartingFrom);
	}
}
