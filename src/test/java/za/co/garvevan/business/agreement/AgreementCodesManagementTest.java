/*
 * Tests the agreement codes bean in two ways. The first test finds ZWANE_AGREEMENT's codes by
 * compass code or consultant code and shows how unknown codes are reported. The second writes an
 * agreement's codes out as an XML record under the temp directory, then decodes that record back
 * and checks it.
 */
package za.co.garvevan.business.agreement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.*;

import java.beans.XMLDecoder;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

public class AgreementCodesManagementTest {

	private static IAgreementCodesManagement bean() throws Exception {
		return SRSTestContainer.bean("AgreementCodesManagement", IAgreementCodesManagement.class);
	}

	@Test
	public void findsAnAgreementsCodesByAnyOfThem() throws Exception {
		AgreementCodesDTO codes = bean().findAgreementCodesWithCompassCode(2233);
		assertEquals(Long.valueOf(ZWANE_AGREEMENT), codes.getObjectId());
		assertEquals(Long.valueOf(2233), codes.getCompassCode());
		assertEquals(Long.valueOf(ZWANE_AGREEMENT), bean().findAgreementCodesWithConsultantCode(ZWANE_CONSULTANT_CODE).getObjectId());
		// An unknown risk fund code gives an empty list, whereas an unknown medscheme code throws
		// DataNotFoundException, so the two lookups report no match differently.
		assertTrue(bean().findAllAgreementCodesWithRiskFundCode("RF404").isEmpty());
		assertThrows(DataNotFoundException.class, () -> bean().findAgreementCodesWithMedschemeCode(404));
	}

	@Test
	public void pushesAnAgreementsCodesToTheLookup() throws Exception {
		IAgreementManagement agreements = SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class);
		Path record = Paths.get(System.getProperty("java.io.tmpdir"), "srs", "agreementlookup", "agreement-" + ZWANE_AGREEMENT + ".xml");
		// Deleting any earlier record first means the file read below is the one this update
		// wrote, for example agreement-10101.xml under tmpdir/srs/agreementlookup.
		Files.deleteIfExists(record);
		bean().updateAgreementCodes(agreements.getAgreementVOWithObjectOID(ZWANE_AGREEMENT));
		// XMLDecoder reads the java.beans XML back into an AgreementCodesDTO; try-with-resources
		// closes the decoder, and with it the file stream.
		try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(record.toFile()))) {
			AgreementCodesDTO pushed = (AgreementCodesDTO) decoder.readObject();
			assertEquals(Long.valueOf(2233), pushed.getCompassCode());
			assertEquals(Long.valueOf(ZWANE_AGREEMENT), pushed.getObjectId());
		}
	}
}
