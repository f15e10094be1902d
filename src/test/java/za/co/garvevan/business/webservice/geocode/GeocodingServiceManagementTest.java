/*
 * Geocodes a physical address through the geocoding bean. A street address with postal code 8001
 * gets an answer. The same street with postal code 3999, or a blank street name, fails with an
 * EJBException wrapping a CommunicationException.
 */
package za.co.garvevan.business.webservice.geocode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.party.contactdetail.PhysicalAddressDTO;
import za.co.garvevan.exceptions.fatal.CommunicationException;

public class GeocodingServiceManagementTest {

	@Test
	public void anAddressIsGeocodedByItsStreetAndAnAddressWithoutStreetIsRefused() throws Exception {
		IGeocodingServiceManagement management = SRSTestContainer.bean("GeocodingServiceManagement", IGeocodingServiceManagement.class);
		PhysicalAddressDTO address = new PhysicalAddressDTO();
		address.setHouseNumber("18");
		address.setStreetName("Church Street");
		address.setPostCode("8001");

		// the first commit fills nothing into the answer it returns
		assertNotNull(management.retrieveGeoLocation(address));

		// the address is placed by its own postal code, which the service may not know
		address.setPostCode("3999");
		// Only the postal code changed, so the postal code decides whether the service can place
		// the address.
		assertEquals(CommunicationException.class, assertThrows(EJBException.class, () -> management.retrieveGeoLocation(address)).getCause()
				.getClass());

		// A street of a single space counts as no street and fails with the same wrapped
		// CommunicationException, not a validation error.
		address.setStreetName(" ");
		EJBException refused = assertThrows(EJBException.class, () -> management.retrieveGeoLocation(address));
		assertEquals(CommunicationException.class, refused.getCause().getClass());
	}
}
