/*
 * Checks that the proxy hands out external references from a range per node type. Two branch
 * requests in a row give five-character numbers one apart, and a unit, which has no range, raises
 * DataNotFoundException.
 */
package za.co.garvevan.business.hierarchy.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.srs.type.SRSType;

public class ExternalReferenceManagerProxyTest {

	@Test
	public void issuesTheNextFreeReferenceOfTheNodeTypesRange() throws Exception {
		IExternalReferenceManagerProxy references = SRSTestContainer.bean("ExternalReferenceManagerProxy", IExternalReferenceManagerProxy.class);

		String first = references.getAvailableExternalReference(SRSType.BRANCH);
		String second = references.getAvailableExternalReference(SRSType.BRANCH);
		assertEquals(5, first.length());
		// Each call uses up a reference, so a first value of 12345 must be followed by 12346.
		assertEquals(Long.parseLong(first) + 1, Long.parseLong(second));

		// units have no range of references
		assertThrows(DataNotFoundException.class, () -> references.getAvailableExternalReference(SRSType.UNIT));
	}
}
