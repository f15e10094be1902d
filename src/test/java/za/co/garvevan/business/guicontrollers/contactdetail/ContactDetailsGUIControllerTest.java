/*
 * Checks the contact-details controller from the test container: suburb and city lookups by part
 * of a name, and validation of a whole party's contact details and of a single physical address.
 * Both tests share the one controller created in the constructor and rely on the container's
 * seeded data.
 */
package za.co.garvevan.business.guicontrollers.contactdetail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.contactdetail.PhysicalAddressDTO;
import za.co.garvevan.dto.party.contactdetail.search.AddressSearchType;
import za.co.garvevan.dto.party.contactdetail.search.SuburbSearchDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.rating.SuburbSearchType;

public class ContactDetailsGUIControllerTest {

	private final IContactDetailsGUIController contacts;

	public ContactDetailsGUIControllerTest() throws Exception {
		contacts = SRSTestContainer.bean("ContactDetailsGUIController", IContactDetailsGUIController.class);
	}

	@Test
	public void suburbsAndCitiesAreFoundByPartOfTheirName() {
		// A street-address search finds only one suburb for "gard", while the two-argument search
		// below finds two, so the address type narrows the result.
		List<SuburbSearchDTO> street = contacts.findSuburb(SuburbSearchType.SUBURB_NAME, "gard", AddressSearchType.STREET);
		assertEquals(1, street.size());
		assertEquals("Cape Town", street.get(0).getCity());
		assertEquals("8001", street.get(0).getPostalCode());
		assertEquals(2, contacts.findSuburb(SuburbSearchType.SUBURB_NAME, "gard").size());
		assertEquals(Arrays.asList("Cape Town"), contacts.findCity("cape"));
	}

	@Test
	public void theAdvisersContactDetailsAreValidAndAnAddressWithoutHouseIsNot() throws Exception {
		PartyDTO adviser = SRSTestContainer.bean("PartyManagement", IPartyManagement.class).getPartyDTOWithObjectOid(ScreenWorld.ADVISER_OID);
		// The call returns nothing to check, so the test passes when the seeded adviser's details
		// raise no ValidationException.
		contacts.validateContactDetail(adviser, false);

		PhysicalAddressDTO address = new PhysicalAddressDTO();
		address.setStreetName("Long Street");
		address.setSuburb("Gardens");
		address.setCity("Cape Town");
		address.setPostCode("8001");
		// Without a house number the address yields exactly one error message, and setting "12"
		// below makes the same address pass.
		ValidationException e = assertThrows(ValidationException.class, () -> contacts.validateAddressDetail(address));
		assertEquals(1, e.getErrorMessages().size());
		address.setHouseNumber("12");
		contacts.validateAddressDetail(address);
	}
}
