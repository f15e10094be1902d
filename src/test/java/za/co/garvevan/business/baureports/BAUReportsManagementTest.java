/*
 * Runs the extracts of the BAUReportsManagement bean and checks their output as a caller sees it.
 * Each extract is written as a CSV file named QC plus its quality centre id in the EXTRACTS folder
 * and is mailed to the analyst. The extract helper checks the mail and then reads the file's
 * lines. removeExtracts deletes the files once every test has run. Both extracts cover the ninety
 * days up to today, so the expected rows rely on fixture data dated inside that window.
 */
package za.co.garvevan.business.baureports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import za.co.garvevan.business.MessagingWorld;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.baureports.DPEExtractDTO;
import za.co.garvevan.dto.baureports.VEDExtractDTO;
import za.co.garvevan.dto.common.ValuesDTO;

public class BAUReportsManagementTest {

	/** The folder the extracts are written to, under the working directory. */
	private static final File EXTRACTS = new File("C:/BAU");

	/** Who asks for the extracts. */
	private static final String ANALYST = "bau.analyst@localhost";

	@AfterAll
	public static void removeExtracts() {
		// A missing folder gives an empty array, so cleanup does nothing when no extract ran. The
		// files go first because File.delete does not remove a non-empty directory.
		for (String extract : EXTRACTS.isDirectory() ? EXTRACTS.list() : new String[0]) {
			new File(EXTRACTS, extract).delete();
		}
		EXTRACTS.delete();
		EXTRACTS.getParentFile().delete();
	}

	@Test
	public void theDPEExtractListsTheEarningsRequestedInThePeriodWithTheirCashFlows() throws Throwable {
		DPEExtractDTO extract = new DPEExtractDTO();
		extract.setDateFrom(Date.valueOf(LocalDate.now().minusDays(90)));
		extract.setDateTo(Date.valueOf(LocalDate.now()));
		ValuesDTO requested = new ValuesDTO();
		// Date type id 2 is sent as a ValuesDTO with only its id set.
		requested.setId("2");
		extract.setDateType(requested);
		// The agreement numbers are passed as a single string, here holding one agreement.
		extract.setAgreementNumbers(String.valueOf(MessagingWorld.AGREEMENT_OID));
		extract.setQualityCentreId("45101");
		extract.setEmailId(ANALYST);

		List<String> rows = extract("45101", () -> bean().generateDPEExtract(extract));

		// Three lines are expected. The second must start with the agreement, fixed codes and the
		// policy in that column order, and the third must carry the 50.00 amounts.
		assertEquals(3, rows.size(), rows.toString());
		assertTrue(rows.get(1).startsWith(MessagingWorld.AGREEMENT_OID + ",2,43,45030," + MessagingWorld.POLICY + ","), rows.get(1));
		assertTrue(rows.get(2).contains(",50.00,45043,50.00,"), rows.get(2));
	}

	@Test
	public void theVEDExtractListsTheEntriesPostedToTheAgreementsAccount() throws Throwable {
		VEDExtractDTO extract = new VEDExtractDTO();
		extract.setDateFrom(Date.valueOf(LocalDate.now().minusDays(90)));
		extract.setDateTo(Date.valueOf(LocalDate.now()));
		extract.setThriteendigCode(String.valueOf(MessagingWorld.CONSULTANT_CODE));
		extract.setQualityCentreId("45102");
		extract.setEmailId(ANALYST);

		List<String> rows = extract("45102", () -> bean().generateVEDExtract(extract));

		assertEquals("POSTEDDATE,AGREEMENTNR,CONSCODE,AMOUNT,CURRENCY,DEBITCREDIT_ID,ENTRYTYPE", rows.get(0));
		// The posting is expected thirty days before today at midnight. The timestamp is printed
		// to microseconds and the amount to four decimals.
		assertEquals(LocalDate.now().minusDays(30) + " 00:00:00.000000," + MessagingWorld.AGREEMENT_OID + "," + MessagingWorld.CONSULTANT_CODE
				+ ",150.0000,ZAR,2,NetAccountEntry", rows.get(1));
		// Two lines: the header and that single entry.
		assertEquals(2, rows.size());
	}

	@Test
	public void theDescriptionsOfTheExtractsComeFromTheRatingDatabase() throws Exception {
		// Name, reference id and description must match on one row together, so a row with the
		// right name but other values does not count.
		assertTrue(bean().loadDescriptionFromRating().stream().anyMatch(description -> "contribution_increase_indicator".equals(description.getName())
				&& description.getReferenceId() == 1 && "Basic".equals(description.getDesciption())));
	}

	/** Runs the extract of the quality centre id, checks that it was mailed to the analyst and gives its rows. */
	private static List<String> extract(String qcId, Executable extract) throws Throwable {
		// Snapshot of the mails present before the run. It is passed to MessagingWorld.mail with
		// the QC name to find the mail of this run.
		Set<String> before = MessagingWorld.mails();
		extract.execute();
		assertTrue(MessagingWorld.mail(before, "QC" + qcId).contains("To: " + ANALYST));
		// Read as UTF-8 from the EXTRACTS folder, in a file named QC plus the id with a csv
		// suffix.
		return Files.readAllLines(new File(EXTRACTS, "QC" + qcId + ".csv").toPath(), StandardCharsets.UTF_8);
	}

	private static IBAUReportsManagement bean() throws Exception {
		return SRSTestContainer.bean("BAUReportsManagement", IBAUReportsManagement.class);
	}
}
