/*
 * Extends ContactDetailDTO with the lines of an address and two flags: whether it is the default
 * address and whether it is postal. Equality first requires the same runtime class and matching
 * ContactDetailDTO fields, then compares its own six fields. The hash mixes the parent hash with
 * the same six fields.
 */
package za.co.garvevan.dto.party.contactdetail;

import java.util.Objects;

/**
 * Address data, as the business tier passes it between screens, converters and managers.
 */
public class AddressDTO extends ContactDetailDTO {
	private static final long serialVersionUID = 1L;
	private String addressLine;
	private String city;
	private String postCode;
	private String suburb;
	/**
	 * Both flags are primitives and read false until set.
	 */
	private boolean defaultAddress;
	private boolean postal;

	public String getAddressLine() {
		return addressLine;
	}

	public void setAddressLine(String addressLine) {
		this.addressLine = addressLine;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getSuburb() {
		return suburb;
	}

	public void setSuburb(String suburb) {
		this.suburb = suburb;
	}

	public boolean isDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(boolean defaultAddress) {
		this.defaultAddress = defaultAddress;
	}

	public boolean isPostal() {
		return postal;
	}

	public void setPostal(boolean postal) {
		this.postal = postal;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Checked here before the cast below, since the parent call only decides the shared
		// fields.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// The parent compares the shared contact fields, such as oid, type, version and effective
		// dates.
		if (!super.equals(obj)) {
			return false;
		}
		AddressDTO other = (AddressDTO) obj;
		return Objects.equals(addressLine, other.addressLine) && Objects.equals(city, other.city) && Objects.equals(postCode, other.postCode) && Objects.equals(suburb, other.suburb) && Objects.equals(defaultAddress, other.defaultAddress) && Objects.equals(postal, other.postal);
	}

	@Override
	public int hashCode() {
		// Includes the parent hash, so objects differing only in inherited fields still tend to
		// hash apart.
		return Objects.hash(super.hashCode(), addressLine, city, postCode, suburb, defaultAddress, postal);
	}
}
