/*
 * Runs the FAIS report for licences still pending their FSB update and checks both outputs. The
 * first is the CSV file written to the working directory, with its header and the adviser's row.
 * The second is the mail to srs-astute with that file attached. Mails that exist before the call
 * are recorded so that only the new mail is matched by subject.
 */
package za.co.garvevan.business.reporting;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.MessagingWorld;
import za.co.garvevan.business.SRSTestContainer;

public class FAISDetailsReportControllerTest {

	@Test
	public void theLicencesPendingTheirFSBUpdateAreMailedAsCSV() throws Exception {
		IFAISDetailsReportController controller = SRSTestContainer.bean("FAISDetailsReportController", IFAISDetailsReportController.class);
		// This snapshot lets mail(before, subject) pick out the message sent by this call.
		Set<String> before = MessagingWorld.mails();

		controller.sendOutReportOnFSBNonUpdate();

		File csv = new File("Records_PendingFSBUpdate.csv");
		try {
			String rows = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
			// The expected header has a space before its newline, so the match depends on exact
			// spacing.
			assertTrue(rows.startsWith("AGREEMENT NUMBER,INITIALS,FULLNAME,UACF,FAIS LICENCE NUMBER \n"), rows);
			assertTrue(rows.contains("\n" + MessagingWorld.AGREEMENT_OID + ",T,Thandi Mokoena," + MessagingWorld.ADVISER_UACF_ID + ","
					+ MessagingWorld.ADVISER_FAIS_LICENCE + "\n"), rows);
		} finally {
			// The file is deleted in finally, so a failed assertion does not leave the CSV in the
			// working directory.
			csv.delete();
		}
		String mail = MessagingWorld.mail(before, "IFA's Not updated by ASTUTE");
		assertTrue(mail.contains("To: srs-astute@localhost"), mail);
		assertTrue(mail.contains("filename=Records_PendingFSBUpdate.csv"), mail);
	}
}
