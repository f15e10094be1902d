/*
 * Tests the annual disclosure search for one fixture policy. An enquiry over the last 90 days
 * gives a tied, not future-dated disclosure with its commission totalled per category. A 30-day
 * window, in which the policy earned nothing, gives null instead of an empty disclosure.
 */
package za.co.garvevan.business.faisannualdisc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.time.LocalDate;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.MessagingWorld;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.contracting.faisannualdisc.DPEFaisAnnualDiscDTO;

public class DPEFaisAnnualDisclosureManagementTest {

	@Test
	public void theCommissionOfTheLastTwelveMonthsIsTotalledPerDisclosureCategory() throws Exception {
		IDPEFaisAnnualDisclosureManagement management = SRSTestContainer.bean("DPEFaisAnnualDisclosureManagement",
				IDPEFaisAnnualDisclosureManagement.class);

		DPEFaisAnnualDiscDTO disclosure = management.searchForContractNo(enquiry(90));

		assertTrue(disclosure.isTied());
		assertFalse(disclosure.isFutureDated());
		// Each line is rendered as its description and amount, and the list is compared as one
		// string, so the order of the lines and the two-decimal scale of the amounts both matter.
		assertEquals("[Renewal Commission 100.00, Ongoing Advisory Fee 50.00]", disclosure.getDpeFaisAnnualDatas().stream()
				.map(line -> line.getDescription() + " " + line.getAmount().getValue()).collect(Collectors.toList()).toString());

		// a period in which the policy earned nothing
		assertNull(management.searchForContractNo(enquiry(30)));
	}

	/** The enquiry for the policy (a Liberty Active one) over the days up to today. */
	private static DPEFaisAnnualDiscDTO enquiry(int days) {
		DPEFaisAnnualDiscDTO enquiry = new DPEFaisAnnualDiscDTO();
		enquiry.setCompanyIndicator("LAC");
		// The policy constant is a String parsed to long, so it must hold digits only or parseLong
		// throws NumberFormatException.
		enquiry.setPolicyNumber(Long.parseLong(MessagingWorld.POLICY));
		// The range ends today and starts the given number of days earlier, both as java.sql.Date.
		enquiry.setRequestedDateFrom(Date.valueOf(LocalDate.now().minusDays(days)));
		enquiry.setRequestedDateTo(Date.valueOf(LocalDate.now()));
		return enquiry;
	}
}
