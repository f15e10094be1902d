/*
 * Holds one VAT registration: its number, its start, end and checked dates, and an OID. Instances
 * sort by start date through compareTo, while equals and hashCode use all five fields, so sort
 * order and equality are separate notions.
 */
package za.co.garvevan.dto.party.taxdetails;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Vat data, as the business tier passes it between screens, converters and managers.
 */
public class VatDTO implements Serializable, Comparable<VatDTO> {
	private static final long serialVersionUID = 1L;
	private Date vatRegistrationCheckedDate;
	private Date vatRegistrationEndDate;
	private String vatRegistrationNo;
	private Date vatRegistrationStartDate;
	private long oid;

	public Date getVatRegistrationCheckedDate() {
		return vatRegistrationCheckedDate;
	}

	public void setVatRegistrationCheckedDate(Date vatRegistrationCheckedDate) {
		this.vatRegistrationCheckedDate = vatRegistrationCheckedDate;
	}

	public Date getVatRegistrationEndDate() {
		return vatRegistrationEndDate;
	}

	public void setVatRegistrationEndDate(Date vatRegistrationEndDate) {
		this.vatRegistrationEndDate = vatRegistrationEndDate;
	}

	public String getVatRegistrationNo() {
		return vatRegistrationNo;
	}

	public void setVatRegistrationNo(String vatRegistrationNo) {
		this.vatRegistrationNo = vatRegistrationNo;
	}

	public Date getVatRegistrationStartDate() {
		return vatRegistrationStartDate;
	}

	public void setVatRegistrationStartDate(Date vatRegistrationStartDate) {
		this.vatRegistrationStartDate = vatRegistrationStartDate;
	}

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	/**
	 * Orders by the start date of the registration; an unset value comes first.
	 */
	@Override
	public int compareTo(VatDTO other) {
		// other is read directly, so it must not be null. When this start date is null, the result
		// is 0 if the other's start date is also null and -1 otherwise, so unset starts sort ahead
		// of every set one.
		if (vatRegistrationStartDate == null) {
			return other.vatRegistrationStartDate == null ? 0 : -1;
		}
		// This start date is set and the other's is null, so this registration sorts after the
		// other.
		if (other.vatRegistrationStartDate == null) {
			return 1;
		}
		// Both start dates are set. An earlier start against a later one gives a negative result,
		// so the earlier one comes first. Two registrations with the same start date give 0 even
		// when their numbers differ, so a sorted set keeps only one of them.
		return vatRegistrationStartDate.compareTo(other.vatRegistrationStartDate);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		VatDTO other = (VatDTO) obj;
		// Compares all five fields, so two registrations that sort as equal may still be unequal
		// here.
		return Objects.equals(vatRegistrationCheckedDate, other.vatRegistrationCheckedDate) && Objects.equals(vatRegistrationEndDate, other.vatRegistrationEndDate) && Objects.equals(vatRegistrationNo, other.vatRegistrationNo) && Objects.equals(vatRegistrationStartDate, other.vatRegistrationStartDate) && Objects.equals(oid, other.oid);
	}

	@Override
	public int hashCode() {
		return Objects.hash(vatRegistrationCheckedDate, vatRegistrationEndDate, vatRegistrationNo, vatRegistrationStartDate, oid);
	}
}
