/*
 * Checks the FAVP letter broadcast. Broadcasting the rep agreement puts one XML letter on
 * FAVPLetterQ, and that letter carries both the rep and the FSP it is in association with. The rep
 * agreement then has one row in SRS.FAVP_LETTER_MESSAGE and the FSP agreement has none.
 */
package za.co.garvevan.business.broadcast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.SRSTestContainer.value;
import static za.co.garvevan.business.broadcast.BroadcastWorld.*;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.agreement.AgreementManagement.Broadcast_Action;
import za.co.garvevan.business.agreement.IAgreementManagement;

public class FAVPIntegrationControllerTest {

	private static final String LETTERS = "select count(*) from SRS.FAVP_LETTER_MESSAGE where AGMTID = ?";

	@Test
	public void thePartnershipLetterIsBroadcastOnceForItsTwoAdvisers() throws Exception {
		IFAVPIntegrationController controller = SRSTestContainer.bean("FAVPIntegrationController", IFAVPIntegrationController.class);
		IAgreementManagement agreements = SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class);
		// Clears earlier letter rows for the rep agreement, so the count of one below can only
		// come from the calls that follow.
		value("delete from SRS.FAVP_LETTER_MESSAGE where AGMTID = ?", REP_AGREEMENT);

		// The rep agreement is broadcast twice and the FSP agreement once. Afterwards the rep
		// agreement has one letter row and the FSP agreement none, so a repeat adds no row.
		controller.broadcastForFAVPLetters(agreements.getAgreementVOWithObjectOID(REP_AGREEMENT), Broadcast_Action.UPDATE);
		controller.broadcastForFAVPLetters(agreements.getAgreementVOWithObjectOID(REP_AGREEMENT), Broadcast_Action.UPDATE);
		controller.broadcastForFAVPLetters(agreements.getAgreementVOWithObjectOID(FSP_AGREEMENT), Broadcast_Action.UPDATE);

		// message takes messages off the queue until one holds the rep's consultant code, so
		// letters for other agreements are passed over.
		String xml = message("FAVPLetterQ", "<ns0:ConsultantCode>" + REP_CONSULTANT_CODE + "</ns0:ConsultantCode>");
		assertTrue(xml.contains("<ns0:CompassCode>" + REP_COMPASS_CODE + "</ns0:CompassCode><ns0:BranchName>" + BRANCH_NAME + "</ns0:BranchName>"), xml);
		assertTrue(xml.contains("<ns0:Gender>Female</ns0:Gender>") && xml.contains(REP_EMAIL), xml);
		// The FSP's last name and male gender are in the same message as the rep's details, so a
		// single letter names both advisers.
		assertTrue(xml.contains("<ns0:LastName>" + FSP_LAST_NAME + "</ns0:LastName>") && xml.contains("<ns0:Gender>Male</ns0:Gender>"), xml);
		assertTrue(xml.contains("<ns0:PartnershipStartDt>2021-03-01T00:00:00"), xml);
		assertEquals(1L, value(LETTERS, REP_AGREEMENT));
		assertEquals(0L, value(LETTERS, FSP_AGREEMENT));
	}
}
