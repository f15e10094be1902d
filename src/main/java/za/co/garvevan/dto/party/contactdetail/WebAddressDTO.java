/*
 * Carries one web address string with the inherited contact detail fields. Equality needs an exact
 * class match, super.equals to hold and equal address strings, with null equal to null.
 */
package za.co.garvevan.dto.party.contactdetail;

import java.util.Objects;

/**
 * Web address data, as the business tier passes it between screens, converters and managers.
 */
public class WebAddressDTO extends ContactDetailDTO {
	private static final long serialVersionUID = 1L;
	private String webAddress;

	public String getWebAddress() {
		return webAddress;
	}

	public void setWebAddress(String webAddress) {
		this.webAddress = webAddress;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		WebAddressDTO other = (WebAddressDTO) obj;
		return Objects.equals(webAddress, other.webAddress);
	}

	@Override
	public int hashCode() {
		// Hashing super.hashCode() together with the address keeps the hash in step with equals.
		return Objects.hash(super.hashCode(), webAddress);
	}
}
