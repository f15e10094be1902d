package za.co.garvevan.dto.party.contactdetail;

import java.util.Objects;

import za.co.garvevan.dto.party.contactdetail.type.ContactDetailType;

/**
 * Email address data, as the business tier passes it between screens, converters and managers.
 */
public class EmailAddressDTO extends TelDetailDTO {
	private static final long serialVersionUID = 1L;
	private String emailAddress;

	/** An e-mail address is of the type EMAIL_ADDRESS unless a caller sets another (a web link). */
	public EmailAddressDTO() {
		setType(ContactDetailType.EMAIL_ADDRESS);
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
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
		EmailAddressDTO other = (EmailAddressDTO) obj;
		return Objects.equals(emailAddress, other.emailAddress);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), emailAddress);
	}
}
