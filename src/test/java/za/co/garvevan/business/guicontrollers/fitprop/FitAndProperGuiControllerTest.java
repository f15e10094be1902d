/*
 * Checks the fit and proper controller against the seeded agreements and the seeded adviser. The
 * first test covers lookups between agreements, consultant codes, parties and licences, and the
 * configured external links. The second fetches the qualification data from the web service once
 * and feeds it to the CPD cycle and per-category total calculations, so those results depend on
 * that fetch. The third checks that the honesty and integrity year starts in March and contains
 * today.
 */
package za.co.garvevan.business.guicontrollers.fitprop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.dto.rating.CPDCycle;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.common.ValuesDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.srs.integration.api.moodle.qualification.GetQualifications;
import za.co.garvevan.srs.type.SRSType;

public class FitAndProperGuiControllerTest {

	private final IFitAndProperGuiController fitAndProper;

	public FitAndProperGuiControllerTest() throws Exception {
		fitAndProper = SRSTestContainer.bean("FitAndProperGuiController", IFitAndProperGuiController.class);
	}

	@Test
	public void theAgreementsFitAndProperDetails() throws Exception {
		assertEquals(Long.valueOf(ScreenWorld.AGREEMENT_OID), fitAndProper.getBelongsToAgreementNumber(ScreenWorld.CONSULTANT_AGREEMENT_OID));
		// The consultant's agreement belongs to the main agreement, which itself belongs to none
		// and so gives null.
		assertNull(fitAndProper.getBelongsToAgreementNumber(ScreenWorld.AGREEMENT_OID));
		assertEquals("45679", fitAndProper.getFAISLicenceDTOForAgreement(ScreenWorld.AGREEMENT_OID).getLicenseNumber());
		// The consultant code is passed as text. A null code gives null, and a non-numeric one
		// fails parsing and reaches the caller as an EJBException whose cause is the
		// NumberFormatException.
		assertEquals(ScreenWorld.AGREEMENT_OID, fitAndProper.findAgreementWithConsCode(String.valueOf(ScreenWorld.CONSULTANT_CODE)).getAgreementNumber());
		assertNull(fitAndProper.findAgreementWithConsCode(null));
		assertTrue(assertThrows(EJBException.class, () -> fitAndProper.findAgreementWithConsCode("A12")).getCause() instanceof NumberFormatException);
		assertEquals(ScreenWorld.ADVISER_OID, fitAndProper.findPartyWithAgreementNumber(ScreenWorld.AGREEMENT_OID).getPartyOid());
		assertEquals("Branch", fitAndProper.getType(SRSType.BRANCH).getName());
		assertEquals(Integer.valueOf(1), fitAndProper.getKrollCheckIndicator(ScreenWorld.AGREEMENT_OID).getValue());
		// Only the endings of the links are checked, so the configured host can differ.
		assertTrue(fitAndProper.getMoodleAccreditationLink().endsWith("/moodle/accreditation") && fitAndProper.getMoodleCPDLink().endsWith("/cpd")
				&& fitAndProper.getMoodleQualificationsLink().endsWith("/qualification") && fitAndProper.getMoodleReLink().endsWith("/re")
				&& fitAndProper.getClickViewLink().endsWith("/clickview"));
	}

	@Test
	public void theAdvisersMoodleQualificationsCpdCyclesAndExamDeadlines() throws Exception {
		GetQualifications moodle = fitAndProper.getWebServiceData(ScreenWorld.ADVISER_OID);
		assertEquals("RE5", moodle.getQualifications().get(0).getQualificationCode());
		assertEquals(2, moodle.getCpd().size());
		// The branch has no qualification record, so the call throws instead of returning empty
		// data.
		assertThrows(DataNotFoundException.class, () -> fitAndProper.getWebServiceData(ScreenWorld.BRANCH_OID));

		Collection<CPDCycle> cycles = fitAndProper.getCPDCycleDates(ScreenWorld.ADVISER_OID, moodle);
		assertEquals(2, cycles.size());
		// The first cycle in iteration order is the previous one, and it has already ended.
		CPDCycle previous = cycles.iterator().next();
		assertTrue(previous.getCycleEndDate().before(new java.util.Date()));

		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// The totals cover entries within 2024, and the first category is Ethics with its total
		// given as text to two decimals, "6.50".
		List<ValuesDTO> totals = fitAndProper.getCPDTotalsPerCategoryForaCPDCycle(moodle.getCpd(), day.parse("2024-01-01"), day.parse("2024-12-31"));
		assertEquals("Ethics", totals.get(0).getId());
		assertEquals("6.50", totals.get(0).getValue());
		// An empty CPD list yields an empty list even with null dates.
		assertTrue(fitAndProper.getCPDTotalsPerCategoryForaCPDCycle(new ArrayList<>(), null, null).isEmpty());
		assertTrue(fitAndProper.getRE1DueDate(ScreenWorld.ADVISER_OID).before(fitAndProper.getRE2DueDate(ScreenWorld.ADVISER_OID)));
		// 18 is the required CPD total.
		assertEquals(Long.valueOf(18), fitAndProper.getCPDRequiredTotal());
	}

	@Test
	public void theHonestyAndIntegrityCheckYearStartsInMarch() throws Exception {
		TimePeriod year = fitAndProper.getCurrentHonestyAndIntegrityTimePeriod();
		Calendar start = Calendar.getInstance();
		start.setTime(year.getStart());
		// Calendar months are counted from zero, so the month is compared with the constant rather
		// than with a number.
		assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
		// The period has started by now and ends after now.
		assertTrue(!year.getStart().after(new java.util.Date()) && year.getEnd().after(new java.util.Date()));
	}
}
