/*
 * Exercises the contract-number enquiry bean, looked up by its global JNDI name, against a seeded
 * policy. The search helper builds a DTO that fixes the 2024 date range and the commission kinds.
 * The first test checks one result row's people, amounts and payment entries, and how the
 * commission-kind set and an empty contract number change the outcome. The second test checks the
 * yearly search grouped under a master policy.
 */
package za.co.garvevan.business.guicontrollers.contracting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.business.TestWorld;
import za.co.garvevan.business.guicontrollers.ScreenWorld;
import za.co.garvevan.dto.contracting.ContractEnquiryDTO;
import za.co.garvevan.dto.contracting.ContractSearchResultDTO;

public class ContractNoEnquiryManagementTest {

	private final IContractNoEnquiryManagement enquiry;

	public ContractNoEnquiryManagementTest() throws Exception {
		// The bean comes through the naming context rather than the bean helper used by the other
		// tests, so this lookup name must match the deployed module path.
		enquiry = (IContractNoEnquiryManagement) SRSTestContainer.context().lookup("java:global/SRSBusinessEAR/SRSBusiness/ContractNoEnquiry");
	}

	/** The executed earnings of the policy in 2024, of the commission kinds given as a set's text. */
	private static ContractEnquiryDTO search(String policy) throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		ContractEnquiryDTO search = new ContractEnquiryDTO();
		search.setContractNo(policy);
		search.setDateType("1");
		search.setDateFrom(day.parse("2024-01-01"));
		search.setDateTo(day.parse("2024-12-31"));
		// The set is passed as its bracketed text, the form in which the enquiry takes it.
		search.setCommKindsSet("[17, 43]");
		return search;
	}

	@Test
	public void theEarningOfThePolicyIsFoundWithItsPaymentsAndPeople() throws Exception {
		// Kind "17" is the First Year Commission that the found row reports below.
		assertEquals("First Year Commission", enquiry.getCommisionKindsList().getCommKindList().get("17"));

		ContractEnquiryDTO found = enquiry.searchForContractNo(null, search("LP29001"));
		assertEquals(1, found.getContractSrchResults().size());
		ContractSearchResultDTO row = found.getContractSrchResults().get(0);
		assertEquals(ScreenWorld.AGREEMENT_OID, row.getSrsAgmtCode());
		assertEquals("First Year Commission", row.getCommKind());
		assertEquals("Johan Botha", row.getPartyName());
		assertEquals(TestWorld.USER_UACF_ID, row.getReqUacf());
		assertEquals(TestWorld.MANAGER_UACF_ID, row.getAuthUacf());
		// BigDecimal values are compared with compareTo so that a different scale, such as 800
		// against 800.00, still counts as equal.
		assertEquals(0, new BigDecimal("800").compareTo(row.getMpeBalanceDue()));
		assertEquals(0, new BigDecimal("400").compareTo(row.getMpeAmtpaidToDt()));
		assertEquals(3, row.getIndividualMPEDataList().size());
		// The enquiry's total of 1200 is the row's 800 still due plus the 400 already paid.
		assertEquals(0, new BigDecimal("1200").compareTo(found.getCommission()));

		ContractEnquiryDTO other = search("LP29001");
		// Keeping only kind 43 excludes the row's First Year Commission, so nothing is found.
		other.setCommKindsSet("[43]");
		assertEquals(0, enquiry.searchForContractNo(null, other).getContractSrchResults().size());
		// an empty set of commission kinds filters on none
		other.setCommKindsSet("[]");
		assertEquals(1, enquiry.searchForContractNo(null, other).getContractSrchResults().size());
		other.setContractNo("");
		// A blank contract number gives no DTO at all, not an empty result.
		assertNull(enquiry.searchForContractNo(null, other));
	}

	@Test
	public void theYearsEarningsOfAPolicyAreListedUnderTheMasterPolicy() throws Exception {
		ContractEnquiryDTO found = enquiry.searchForContractNoForYear(null, search("LP2900"), "LP29000", true);

		// The year lists two policies, the master policy first, which together earn 2400.
		assertEquals(2, found.getContractSrchResults().size());
		assertEquals("LP29000", found.getContractSrchResults().get(0).getPolicyRef());
		assertEquals(0, new BigDecimal("2400").compareTo(found.getCommission()));
	}
}
