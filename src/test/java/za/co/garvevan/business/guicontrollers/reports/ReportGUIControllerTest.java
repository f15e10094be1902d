/*
 * Exercises the report screen controller against the container's reference data for one adviser
 * agreement: the report maintenance built from an agreement context, the month-end and daily
 * reporting dates, and sending report requests as JMS text messages to the reportingMultiThread
 * queue, where repeating the same request is refused. It then checks the reporting status and
 * history searches, the document search by branch, fetching a document file from a folder under
 * the temp directory, and the lookups of the logged-in user's nodes and the adviser's people.
 * Calls that depend on the logged-in user run through SRSTestContainer.callAs.
 */
package za.co.garvevan.business.guicontrollers.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

import javax.jms.TextMessage;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.dto.reports.BranchOrUnitDTO;
import za.co.garvevan.dto.reports.ChoiceOfSearchEnum;
import za.co.garvevan.dto.reports.DocSearchResultDTO;
import za.co.garvevan.dto.reports.InfoSlipDocumentDTO;
import za.co.garvevan.dto.reports.ReportDatesDTO;
import za.co.garvevan.dto.reports.ReportMaintenanceDTO;
import za.co.garvevan.dto.reports.ReportMaintenanceDTO.ReportType;
import za.co.garvevan.dto.reports.ReportingMonthDTO;
import za.co.garvevan.dto.reports.ReportingStatusSearchDTO;
import za.co.garvevan.dto.userprofiles.ContextAgreementDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.dto.userprofiles.ContextPartyDTO;
import za.co.garvevan.exceptions.reporting.DuplicateReportException;
import za.co.garvevan.interfaces.agreements.ProductKindType;
import za.co.garvevan.interfaces.reporting.StatementKindType;
import za.co.garvevan.interfaces.services.SBIDocumentType;

public class ReportGUIControllerTest {

	/**
	 * Parses and formats days as yyyy-MM-dd text in the default time zone, so dates are compared
	 * as strings.
	 */
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

	private final IReportGUIController report;

	public ReportGUIControllerTest() throws Exception {
		report = SRSTestContainer.bean("ReportGUIController", IReportGUIController.class);
	}

	/** The report maintenance of the adviser's agreement, as the agreement context of the screen gives it. */
	private ReportMaintenanceDTO maintenance() {
		// Only the agreement number, its division and the intermediary type are set; the
		// controller fills the rest of the maintenance from stored data.
		ContextAgreementDTO agreement = new ContextAgreementDTO();
		agreement.setAgreementNumber(ScreenWorld.AGREEMENT_OID);
		agreement.setAgreementDivision(ProductKindType.BROKERINTERMEDIARYAGREEMENT);
		ContextPartyDTO party = new ContextPartyDTO();
		party.setIntermediaryType("Person");
		return report.getReportMaintenanceDTOFromAgreementContext(agreement, party);
	}

	@Test
	public void theAgreementsMonthEndAndDailyReportsAreOfferedAndRequested() throws Exception {
		ReportMaintenanceDTO maintenance = maintenance();
		assertEquals(Long.valueOf(55701), maintenance.getCurrentAccountId());
		assertEquals(Arrays.asList(ReportType.MONTHLY, ReportType.DAILY), maintenance.getValidReportTypes());
		assertEquals(Arrays.asList(StatementKindType.COMMISSION, StatementKindType.FE, StatementKindType.LOAN, StatementKindType.PCR),
				maintenance.getStatementKinds());
		List<ReportDatesDTO> monthEnds = maintenance.getReportDates();
		// Six month-end periods are offered for a monthly report.
		assertEquals(6, monthEnds.size());
		// The periods run newest first and join up: the second period ends where the first one
		// starts.
		assertTrue(monthEnds.get(0).getStartDate().before(monthEnds.get(0).getEndDate()) && monthEnds.get(1).getEndDate().equals(monthEnds.get(0).getStartDate()));
		// With no second argument, sixty daily reporting dates are found for the agreement.
		assertEquals(60, report.findReportingDatesForAgreementAndReportType(ScreenWorld.AGREEMENT_OID, null, ReportType.DAILY).size());
		assertEquals(Arrays.asList(StatementKindType.COMMISSION), report.getStatementKindsForReportType(ReportType.DAILY));

		// the payment of 15 August is reported up to the daily run after it
		maintenance.setReportType(ReportType.DAILY);
		// For a daily report the reporting month narrows getReportDates to one range, ending on
		// the daily run and starting on the last day of the month before.
		maintenance.setReportingMonth(new ReportingMonthDTO(DAY.parse("2024-08-01")));
		List<ReportDatesDTO> daily = report.getReportDates(maintenance);
		assertEquals(1, daily.size());
		assertEquals("2024-08-15", DAY.format(daily.get(0).getEndDate()));
		assertEquals("2024-07-31", DAY.format(daily.get(0).getStartDate()));

		maintenance.setSelectedStatements(Arrays.asList(StatementKindType.COMMISSION));
		maintenance.setReportDates(daily);
		report.sendReportMessages(maintenance, daily);
		// receive waits up to 5000 ms for the message and fails the cast if none arrives.
		assertTrue(((TextMessage) SRSTestContainer.receive("jms/out/reportingMultiThread", 5000)).getText().contains(String.valueOf(ScreenWorld.AGREEMENT_OID)));
		// The same statement kinds for the same dates are refused as a duplicate of the request
		// just sent.
		assertThrows(DuplicateReportException.class, () -> report.sendReportMessages(maintenance, daily));
		// another statement of the same dates is no duplicate
		maintenance.setSelectedStatements(Arrays.asList(StatementKindType.FE));
		report.sendReportMessages(maintenance, daily);
		assertTrue(((TextMessage) SRSTestContainer.receive("jms/out/reportingMultiThread", 5000)).getText().contains(String.valueOf(ScreenWorld.AGREEMENT_OID)));
		// No time restriction applies at the current time for this maintenance, with null as the
		// third argument.
		assertFalse(report.isTimeRestrictionInEffect(new java.util.Date(), maintenance, null));
	}

	@Test
	public void theAgreementsStatementsAndDocumentsAreFound() throws Exception {
		ReportingStatusSearchDTO all = new ReportingStatusSearchDTO();
		// An empty search gives both statuses; narrowing it to the FE statement kind leaves one.
		assertEquals(2, report.getReportingStatusByAgreementNumber(ScreenWorld.AGREEMENT_OID, all).size());
		all.setStatementKind(StatementKindType.FE.getKind());
		assertEquals(1, report.getReportingStatusByAgreementNumbers(Arrays.asList(ScreenWorld.AGREEMENT_OID), all).size());
		all.setStatementKind(-1);
		assertEquals("ECS2014", report.getReportingHistoryByAgreementNumber(ScreenWorld.AGREEMENT_OID, all).get(0).getExternalId());
		assertEquals(1, report.getReportingHistoryByAgreementNumbers(Arrays.asList(ScreenWorld.AGREEMENT_OID), all).size());

		InfoSlipDocumentDTO search = new InfoSlipDocumentDTO();
		search.setStartDate(DAY.parse("2014-01-01"));
		search.setEndDate(DAY.parse("2024-12-31"));
		// The search is by branch, naming the branch oid in a BRANCH-typed entry.
		search.setSelectedUserChoiceOfSearch(ChoiceOfSearchEnum.BRANCH_OR_UNITNAME);
		search.setSelectedBranchOrUnit(new BranchOrUnitDTO(BranchOrUnitDTO.Type.BRANCH, "Cape Town Branch", ScreenWorld.BRANCH_OID));
		List<DocSearchResultDTO> documents = report.doSearchForDocuments(search);
		// Two documents are found, the first an infoslip and the second an ECS document.
		assertEquals(2, documents.size());
		assertEquals("55731", documents.get(0).getInfoslipId());
		assertEquals("Johan Botha", documents.get(0).getAdvisorFullName());
		assertEquals("ECS2014", documents.get(1).getEcsId());

		// The controller is expected to serve an infoslip from a folder named after the document
		// type under the temp directory, as the file "<id>.PDF".
		File folder = new File(System.getProperty("java.io.tmpdir"), "srs/sbidocs/INFOSLIP_DOCUMENT");
		folder.mkdirs();
		File slip = new File(folder, "55731.PDF");
		// Only the path is checked, so the file holds just a PDF header.
		Files.write(slip.toPath(), "%PDF-1.4".getBytes("US-ASCII"));
		try {
			// Canonical files are compared so that differently written paths to the same file
			// still match.
			assertEquals(slip.getCanonicalFile(), new File(report.retreiveDocumentFromSBI(null, 55731L, SBIDocumentType.INFOSLIP_DOCUMENT)).getCanonicalFile());
		} finally {
			// The file is deleted even when the assertion fails, so a later run starts without it;
			// the folder stays.
			slip.delete();
		}
		// Electronic document 55721 and its content 55722 are found from each other in both
		// directions.
		assertEquals(55722, report.findElectronicDocumentForOid(55721).getContentOid());
		assertEquals(55721, report.findElectronicDocumentForContentId(55722).getOid());
	}

	@Test
	public void theUsersNodesAndTheAdvisersPeople() throws Exception {
		assertEquals(Arrays.asList(TestWorld.BRANCH_OID), SRSTestContainer.callAs(TestWorld.USER_UACF_ID,
				() -> report.getBranchOrUnitMangedByLoggedUser().stream().map(BranchOrUnitDTO::getId).collect(java.util.stream.Collectors.toList())));
		assertEquals(1, SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> report.getHierarchicalNodeAccessListForLoggedinUser()).size());
		assertEquals(Arrays.asList(ScreenWorld.CONSULTANT_AGREEMENT_OID), SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> report.getServicedAndManagedByAdvisorList()));
		// Four periods are listed.
		assertEquals(4, report.getPeriodList().size());
		assertEquals(TestWorld.ADVISER_OID, report.findPartyWithUacfID(TestWorld.ADVISER_UACF_ID).get(0).getPartyOid());
		assertEquals(Long.valueOf(ScreenWorld.CONSULTANT_CODE), report.findAgreementWithSRSAgreementNr(ScreenWorld.AGREEMENT_OID).getConsultantCode());
		// The adviser's two hierarchy users come back in a fixed order.
		assertEquals(Arrays.asList("Johan Botha", "Nomsa Dlamini"), Arrays.asList(report.getHiearchyUsersForAdvisor(ScreenWorld.AGREEMENT_OID).get(0).getName(),
				report.getHiearchyUsersForAdvisor(ScreenWorld.AGREEMENT_OID).get(1).getName()));
		// an agreement without a party
		assertThrows(DataNotFoundException.class, () -> report.getHiearchyUsersForAdvisor(99999));
	}
}
