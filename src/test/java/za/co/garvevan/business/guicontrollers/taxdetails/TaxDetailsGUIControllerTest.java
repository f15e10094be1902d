/*
 * Checks that both current tax years from the tax details controller start on 1 March and cover
 * today, and that the BBBEE level and company-size options come in a fixed order.
 */
package za.co.garvevan.business.guicontrollers.taxdetails;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.persistence.agreement.entity.DateRange;

public class TaxDetailsGUIControllerTest {

	@Test
	public void theCurrentTaxYearsRunFromMarchAndHoldToday() throws Exception {
		ITaxDetailsGUIController tax = SRSTestContainer.bean("TaxDetailsGUIController", ITaxDetailsGUIController.class);
		Date today = new Date();
		for (DateRange year : new DateRange[] { tax.getCurrentSARSTaxYear(), tax.getCurrentLibertyTaxYear() }) {
			Calendar start = Calendar.getInstance();
			start.setTime(year.getStartDate());
			assertEquals(Calendar.MARCH, start.get(Calendar.MONTH));
			assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
			// The end is compared with a moment 86400000 ms (24 hours) before now, so an end
			// stored at the start of today, earlier than the current time, still counts as
			// covering today.
			assertTrue(!year.getStartDate().after(today) && !year.getEndDate().before(new Date(today.getTime() - 86400000L)));
		}
		// Levels one to eight come first, with 0 last.
		assertArrayEquals(new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 0 }, tax.getBBBEELevel());
		assertArrayEquals(new String[] { "EME", "QSE", "GENERIC" }, tax.getBBBEECompSize());
	}
}
