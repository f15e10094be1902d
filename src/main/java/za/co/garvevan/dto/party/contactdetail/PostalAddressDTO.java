/*
 * Holds a postal address's box number and box type on top of the inherited address fields, and
 * marks every new instance as a POSTAL_ADDRESS contact detail. Equality and hashing combine the
 * superclass result with both box fields. Two postal addresses therefore match only when the
 * superclass comparison holds and both box values agree, with null equal to null.
 */
package za.co.garvevan.dto.party.contactdetail;

import java.util.Objects;
import za.co.garvevan.dto.databaseenum.PostalAddressTypeDBEnumDTO;
import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Postal address data, as the business tier passes it between screens, converters and managers.
 */
public class PostalAddressDTO extends AddressDTO {
	private static final long serialVersionUID = 1L;
	private String boxNumber;
	/**
	 * Only the box type is tagged as a request property, for four request kinds; the box number
	 * carries no such tag.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails,
		RequestKindType.MaintainHierarchyNodeContactDetails, RequestKindType.MaintainBusinessCardDetails })
	private PostalAddressTypeDBEnumDTO boxType;

	/**
	 * A postal address is a contact detail of type POSTAL_ADDRESS.
	 */
	public PostalAddressDTO() {
		// Setting the type in the constructor means every instance starts as POSTAL_ADDRESS
		// without the caller having to set it.
		setType(ContactDetailType.POSTAL_ADDRESS);
	}

	public String getBoxNumber() {
		return boxNumber;
	}

	public void setBoxNumber(String boxNumber) {
		this.boxNumber = boxNumber;
	}

	public PostalAddressTypeDBEnumDTO getBoxType() {
		return boxType;
	}

	public void setBoxType(PostalAddressTypeDBEnumDTO boxType) {
		this.boxType = boxType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing getClass() rather than using instanceof keeps equals symmetric: an instance of
		// a subclass never equals a plain PostalAddressDTO.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		PostalAddressDTO other = (PostalAddressDTO) obj;
		return Objects.equals(boxNumber, other.boxNumber) && Objects.equals(boxType, other.boxType);
	}

	@Override
	public int hashCode() {
		// super.hashCode() is folded in with the box fields, so objects that are equal, which
		// requires super.equals to hold, also get equal hashes.
		return Objects.hash(super.hashCode(), boxNumber, boxType);
	}
}
