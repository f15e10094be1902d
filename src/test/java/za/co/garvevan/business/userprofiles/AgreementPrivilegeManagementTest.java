package za.co.garvevan.business.userprofiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.request.RequestFlow;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegeUpdateResultDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.userprofiles.ExplicitAgreementDTO;

public class AgreementPrivilegeManagementTest {

	private static IAgreementPrivilegeManagement privileges() throws Exception {
		return SRSTestContainer.bean("AgreementPrivilegeManagement", IAgreementPrivilegeManagement.class);
	}

	@Test
	public void appliesASeculinkFileToTheAssigneesPrivilegesAndFilesItAsDone() throws Exception {
		// A fresh temporary folder on each run; the done sub-folder is made beforehand because
		// processing files the input there.
		File folder = Files.createTempDirectory("seculink").toFile();
		new File(folder, "done").mkdir();
		File file = new File(folder, "privileges.csv");

		// the second line names an intermediary that SRS does not know
		AgreementPrivilegeUpdateResultDTO inserted = apply(file, ADVISER_UACF_ID + "," + WC_USER_UACF_ID + ",I\nNOBODY," + WC_USER_UACF_ID + ",I\n");
		// The insert count of 2 counts both lines read, while records inserted counts only the
		// known intermediary's line. The unknown second line does not make the run fail.
		assertEquals(2, inserted.getInsertCount());
		assertEquals(1, inserted.getRecordsInserted());
		assertTrue(inserted.isSuccesfull());
		// The processed file keeps its name, gains .processed and lands in the done folder named
		// to updatePrivilegesWithSeculinkData.
		assertTrue(new File(folder, "done/privileges.csv.processed").isFile());
		assertEquals(List.of(AGREEMENT_OID), agreements(privileges().findExplicitAgreementsForPartyOid(WC_USER_OID)));

		// A D line for the same intermediary and user deletes the one privilege granted above,
		// leaving the user with no explicit agreements.
		assertEquals(1, apply(file, ADVISER_UACF_ID + "," + WC_USER_UACF_ID + ",D\n").getRecordsDeleted());
		assertTrue(privileges().findExplicitAgreementsForPartyOid(WC_USER_OID).isEmpty());
	}

	@Test
	public void keepsTheExplicitPrivilegesOfAUserAndFindsTheAgreementsReportingToHim() throws Exception {
		ExplicitAgreementDTO privilege = new ExplicitAgreementDTO();
		privilege.setAgreementOID(AGREEMENT_OID);
		// Grants the consultant an explicit privilege on the agreement, recorded under the user's
		// UACF id.
		privileges().updateExplicitAgreements(List.of(privilege), CONSULTANT_OID, USER_UACF_ID);

		assertEquals(List.of(AGREEMENT_OID), agreements(privileges().findExplicitAgreementsForPartyOid(CONSULTANT_OID)));
		// The granted privilege also puts the agreement among those reporting to the consultant.
		assertEquals(List.of(AGREEMENT_OID), privileges().findAgreementNumbersReportingToPartyOid(CONSULTANT_OID));
		List<Long> profiles = new ArrayList<Long>();
		// Seen from the adviser, whose own agreement it is, the consultant's party oid is among
		// the linked privileges.
		for (ExplicitAgreementDTO linked : privileges().findExplicitAgreementsLinkedToOwnAgreementOfParty(ADVISER_OID)) {
			profiles.add(linked.getPartyOid());
		}
		assertTrue(profiles.contains(CONSULTANT_OID), profiles.toString());
	}

	/**
	 * The end of the assistant's link is raised as a request; the request flow takes it from there,
	 * and a failure to raise it is mailed.
	 */
	@Test
	public void handsTheRemovalOfAnAssistantLinkToTheRequestFlow() throws Exception {
		File mails = new File(System.getProperty("java.io.tmpdir"), "srs/mail");
		// Mails are counted as files in srs/mail under the temporary folder; a missing folder
		// counts as zero.
		int mailsBefore = mails.isDirectory() ? mails.list().length : 0;
		long requestsBefore = guiRequests();
		ResultAgreementDTO agreement = new ResultAgreementDTO();
		agreement.setAgreementNumber(AGREEMENT_OID);
		agreement.setAgreementStatus("Active");

		privileges().removePAIfExists(ASSISTANT_OID, CONSULTANT_OID, Arrays.asList(agreement), null);

		int mailsAfter = mails.isDirectory() ? mails.list().length : 0;
		// Either outcome passes: exactly one new row in the GUI request table, or exactly one new
		// mail file.
		assertTrue(guiRequests() == requestsBefore + 1 || mailsAfter == mailsBefore + 1, "neither a request nor a failure mail");
	}

	private static AgreementPrivilegeUpdateResultDTO apply(File file, String lines) throws Exception {
		Files.write(file.toPath(), lines.getBytes(StandardCharsets.UTF_8));
		// The done folder is given by name and is expected beside the input file, where the test
		// created it.
		return privileges().updatePrivilegesWithSeculinkData(file.getPath(), "done");
	}

	private static List<Long> agreements(List<ExplicitAgreementDTO> privileges) {
		List<Long> agreements = new ArrayList<Long>();
		for (ExplicitAgreementDTO privilege : privileges) {
			agreements.add(privilege.getAgreementOID());
		}
		return agreements;
	}

	private static long guiRequests() throws Exception {
		// Counts all rows of SRS.GUIREQUEST, so the test compares counts taken before and after.
		return RequestFlow.count("SELECT COUNT(*) FROM SRS.GUIREQUEST");
	}
}
