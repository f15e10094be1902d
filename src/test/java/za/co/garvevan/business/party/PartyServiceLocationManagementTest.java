/*
 * Checks that the party service location bean returns the consultant's service locations, each as
 * region, postal code and linking role oid, and that asking for only the REGION kind narrows the
 * result to one location.
 */
package za.co.garvevan.business.party;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.dto.businesscard.PostalServiceLocationsDTO;
import za.co.garvevan.interfaces.party.PartyServiceLocationRetrieveType;

public class PartyServiceLocationManagementTest {

	@Test
	public void givesTheRegionsAndPostalCodesAPartyServicesWithTheRolesThatLinkThem() throws Exception {
		IPartyServiceLocationManagement locations = SRSTestContainer.bean("PartyServiceLocationManagement", IPartyServiceLocationManagement.class);

		List<String> found = new ArrayList<String>();
		// The first location has no postal code, so string concatenation renders it as "null". The
		// expected list depends on that and on the order in which the bean returns locations.
		for (PostalServiceLocationsDTO location : locations.getServiceLocationsForPartyOid(TestWorld.CONSULTANT_OID)) {
			found.add(location.getRegionDescription() + " " + location.getPostalCodeDescription() + " " + location.getPartyRoleOid());
		}
		assertEquals(List.of("Pretoria null 20016", "Pretoria 0081 20017"), found);

		// only the kinds asked for
		assertEquals(1, locations.getServiceLocationsForPartyOid(TestWorld.CONSULTANT_OID, PartyServiceLocationRetrieveType.REGION).size());
	}
}
