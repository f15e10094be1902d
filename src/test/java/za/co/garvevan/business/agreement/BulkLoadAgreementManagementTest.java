/*
 * Tests bulk loading of broker agreements from a CSV file. Rows built from one template are
 * written under a fixed header to a temp file, then validated and loaded. The loaded batch's
 * counts and entity lead to the created agreement, whose status, start, consultant code, home
 * branch, intermediary and screen-side properties are checked. A second test shows that validation
 * collects an error for each bad row and fails with all of them.
 */
package za.co.garvevan.business.agreement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.client.vo.TemporalPropertyVO;
import za.co.garvevan.agreement.common.enums.RoleKindEnumeration;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.guicontrollers.agreement.IAgreementGUIController;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.persistence.srs.entity.BulkLoadAgreementEntity;
import za.co.garvevan.persistence.srs.entity.BulkLoadBatchEntity;

public class BulkLoadAgreementManagementTest {

	/** Branch 250 (Durban North) and Sizwe Dube, the party of the rows. */
	private static final long BRANCH_250 = 10001;
	/**
	 * Both ids are expected as the role players of the loaded agreement's home and intermediary
	 * roles.
	 */
	private static final long PARTY = 10004;

	/**
	 * Thirty-six columns; each row must give its fields in this order, keeping empty fields as
	 * consecutive commas.
	 */
	private static final String HEADER = "broker,party,first,last,agreement,kind,belongsTo,status,reason,end,noInterest,fitProp,banking,manpower,"
			+ "stopStatements,corpAddendum,salesCategory,preAuthOverride,authLimit,bank,bankBranch,bankBranchCode,account,accountType,"
			+ "initials,surname,homeType,homeName,homeCode,consultantCode,start,settleMonthEnd,settleCalendar,weekly,daily,national";

	/**
	 * A row for Sizwe Dube's new broker agreement at branch 250, with the sales category and
	 * consultant code given, ending 2030-06-30, fit and proper segment Intermediary Services, its
	 * statements stopped and its corporate addendum signed.
	 */
	private static String row(String salesCategory, String consultantCode) {
		// Taking the fields in order: broker B77, party 10004, an empty agreement number, kind 10
		// and status Broker IN Progress. Then come noInterest false, a pre-authorisation override
		// of false with limit 0, and seven empty banking and name fields. The row ends with the
		// branch home, code 250 and a start of 2024-01-01.
		return "B77,10004,Sizwe,Dube,,10,,Broker IN Progress,,2030-06-30,false,Intermediary Services,,true,true,true," + salesCategory
				+ ",false,0,,,,,,,,Branch,Durban North Branch,250," + consultantCode + ",2024-01-01,false,false,false,false,I";
	}

	private static Path file(String... rows) throws Exception {
		// Files.write ends the header and the joined block each with the platform line separator,
		// while the rows inside the joined block are split by a bare newline character.
		Path file = Files.createTempFile("bulk-agreements", ".csv");
		Files.write(file, Arrays.asList(HEADER, String.join("\n", rows)));
		return file;
	}

	@Test
	public void loadsTheAgreementsOfAFile() throws Exception {
		IBulkLoadAgreementManagement bean = SRSTestContainer.bean("BulkLoadAgreementManagement", IBulkLoadAgreementManagement.class);
		// its pre-authorisation limit overridden to 75000
		String file = file(row("Brokerage", "2500000990001").replace(",false,0,", ",true,75000,")).toString();
		// validated first, as the screen does, then loaded
		bean.uploadAgreementsFromFile(file, 1, 1, true);
		// One row in the file gives one record read and, since that row is valid, one successful
		// record.
		BulkLoadBatchEntity batch = bean.uploadAgreementsFromFile(file, 1, 1);
		assertEquals(1, batch.getRecordsRead());
		assertEquals(1, batch.getRecordsSuccessFul());
		BulkLoadAgreementEntity loaded = batch.getAgreementList().get(0);
		assertEquals("250", loaded.getBranchCode());
		IAgreementManagement agreements = SRSTestContainer.bean("AgreementManagement", IAgreementManagement.class);
		// The batch entity's agreement number leads to the agreement that the load created.
		ResultAgreementDTO created = agreements.findAgreementWithSRSAgreementNr(loaded.getAgreementNr());
		assertEquals("Brokerage", created.getSalesCategory(), "its create agreement request made the agreement");
		// loaded in progress, activated in the broker line's statuses
		assertEquals(AgreementStatusType.BROKER_ACTIVE, created.getAgreementStatusType());
		// the row's start, consultant code, home at branch 250 and party reach the agreement
		AgreementVO stored = agreements.getAgreementVOWithObjectOID(loaded.getAgreementNr());
		assertEquals(java.sql.Date.valueOf("2024-01-01").getTime(), stored.getStartDate().getTime());
		// The row's consultant code is the first temporal value of the thirteen digit consultant
		// code property, held as a long.
		assertEquals(2500000990001L, ((TemporalPropertyVO) stored.getPropertyOfKind(PropertyKindType.ThirteenDigitConsCode.getPropertyKind()))
				.getTemporalValues()[0].getValue());
		// The first HASHOME role points at branch 250's object id, and the first intermediary role
		// points at party 10004.
		assertEquals(BRANCH_250, stored.getRolesOfKind(RoleKindType.HASHOME.getKind())[0].getRolePlayerRef().getObjectOid());
		assertEquals(PARTY, stored.getRolesOfKind(RoleKindEnumeration._INTERMEDIARY)[0].getRolePlayerRef().getObjectOid());
		// the agreement screen shows the row's end date and temporal values
		AgreementDTO read = SRSTestContainer.callAs(TestWorld.USER_UACF_ID, () -> SRSTestContainer.bean("AgreementGUIController",
				IAgreementGUIController.class).getAgreementDTOForObjectOID(loaded.getAgreementNr()));
		assertEquals(java.sql.Date.valueOf("2030-06-30").getTime(), read.getEndDate().getTime());
		// The fitProp, stopStatements and corpAddendum columns of the row appear as these three
		// screen values.
		assertEquals(Arrays.asList("Intermediary Services", true, true), Arrays.asList(read.getFitPropsegmentProperty().getValue(),
				read.getStopStatementDistribution().getValue(), read.getCorpAddendumSigned().getValue()));
		// Checks the 75000 from the overridden limit column, compared by value because BigDecimal
		// equals is scale-sensitive.
		assertEquals(0, new BigDecimal(75000).compareTo(read.getPreauthLimitCategory().getPreauthLimit()));
	}

	@Test
	public void rowsWithInvalidValuesStopTheLoad() throws Exception {
		IBulkLoadAgreementManagement bean = SRSTestContainer.bean("BulkLoadAgreementManagement", IBulkLoadAgreementManagement.class);
		// The first row names the sales category Banking. The second reuses 1001234560001, the
		// consultant code of the test world's main agreement, and draws a does-not-match message.
		String file = file(row("Banking", "2500000990002"), row("Brokerage", "1001234560001")).toString();
		ValidationException invalid = assertThrows(ValidationException.class, () -> bean.uploadAgreementsFromFile(file, 1, 2, true));
		// There are two messages, one for each row, so validation carries on past the first bad
		// row instead of stopping there.
		assertEquals(2, invalid.getErrorMessages().size());
		assertTrue(invalid.getErrorMessages().get(0).contains("Sales Category 'Banking' is not valid"), invalid.getErrorMessages().get(0));
		assertTrue(invalid.getErrorMessages().get(1).contains("does not match"), invalid.getErrorMessages().get(1));
	}
}
