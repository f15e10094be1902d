/*
 * Tests the account entry enquiry screen and the account manager against the seeded test world,
 * using beans fetched from SRSTestContainer. The enquiry checks cover the screen's choice lists,
 * then a date and entry-type search on one account type. The manager checks read entries of
 * account 10201 within a date window and list the payment types. Every assertion depends on the
 * rows the container loaded, chiefly the two payments on the current account of ZWANE_AGREEMENT.
 */
package za.co.garvevan.business.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static za.co.garvevan.business.TestWorld.*;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import za.co.garvevan.account.domain.vo.AccountEntryVO;
import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.account.AccountEntryDTO;
import za.co.garvevan.dto.account.AccountEntrySelectionCriteriaDTO;
import za.co.garvevan.dto.account.AccountEntryTypeDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.userprofiles.ContextAgreementDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.interfaces.agreements.ProductKindType;

public class AccountManagerTest {

	/**
	 * Looks the controller up again on each call, so a test that calls it twice, as
	 * findsTheEntriesOfAnAccountType does, makes two lookups.
	 */
	private static IAccountEntryGuiController screen() throws Exception {
		return SRSTestContainer.bean("AccountEntryGuiController", IAccountEntryGuiController.class);
	}

	/**
	 * Builds a type DTO with only its id set; the criteria below pass such DTOs both as the
	 * account type role and as entry types.
	 */
	private static AccountEntryTypeDTO type(long typeOid) {
		AccountEntryTypeDTO ret = new AccountEntryTypeDTO();
		ret.setAccountEntryTypeId(typeOid);
		return ret;
	}

	@Test
	public void listsTheChoicesOfTheAccountEntryEnquiry() throws Exception {
		IAccountEntryGuiController screen = screen();
		assertEquals(Arrays.asList("EFTPayment", "ChequePayment"), names(screen.getAllAvailableAccountEntryTypes(), AccountEntryTypeDTO::getAccountEntryTypeName));
		assertEquals("Net Account Entry", screen.getAllGroupedEntryTypeList().get(0).getAccountEntryTypeName());
		assertEquals(6, screen.getAllGroupedEntryTypeList().size());
		assertTrue(screen.getAllProducts().stream().anyMatch(product -> "Broker Intermediary Agreement".equals(product.getProductName())));
		assertEquals(Arrays.asList("CurrentAccountType", "AgencyPoolAccountType"), names(screen.getAllAvailableAccountTypes(new ContextDTO()),
				AccountEntryTypeDTO::getAccountEntryTypeName));
		ContextAgreementDTO agreement = new ContextAgreementDTO();
		agreement.setAgreementNumber(ZWANE_AGREEMENT);
		agreement.setAgreementDivision(ProductKindType.BROKERINTERMEDIARYAGREEMENT);
		ContextDTO context = new ContextDTO();
		context.setAgreementContextDTO(agreement);
		// The agreement context selects ZWANE_AGREEMENT, whose two accounts come back with agency
		// pool account 10202 ahead of current account 10201.
		assertEquals(Arrays.asList(10202L, 10201L), names(screen.getSelectionCriteriaIntermediaryAgreementRoleAccountTypesList(context),
				AgreementRoleDTO::getRolePlayerID));
	}

	@Test
	public void findsTheEntriesOfAnAccountType() throws Exception {
		AccountEntrySelectionCriteriaDTO criteria = new AccountEntrySelectionCriteriaDTO();
		criteria.setSelectedAccountTypeRole(type(3111));
		criteria.setSelectedAccountEntryTypeList(Arrays.asList(type(3101)));
		criteria.setFromDate(Date.valueOf("2024-01-01"));
		criteria.setToDate(Date.valueOf("2024-12-31"));
		List<AccountEntryDTO> entries = screen().getAllReturnedAccountEntries(criteria);
		assertEquals(1, entries.size());
		// Uses compareTo rather than equals, because BigDecimal equals also compares scale and
		// would tell 1500 from 1500.00.
		assertEquals(0, new BigDecimal("1500").compareTo(entries.get(0).getAmount()));
		// With an empty entry type list, the same 2024 window returns both payments instead of
		// one.
		criteria.setSelectedAccountEntryTypeList(Collections.<AccountEntryTypeDTO> emptyList());
		assertEquals(2, screen().getAllReturnedAccountEntries(criteria).size(), "no entry type chosen: all of them");
	}

	@Test
	public void readsAnAccountsEntriesAndThePaymentTypes() throws Exception {
		IAccountManager manager = SRSTestContainer.bean("AccountManager", IAccountManager.class);
		List<AccountEntryVO> entries = manager.getAccountEntries(new ApplicationContext(), new ObjectReference(4, 3111, 10201),
				Date.valueOf("2024-04-01"), Date.valueOf("2024-12-31"), Arrays.asList(3101L, 3102L));
		// Of account 10201's two payments, the 2024-03-15 one falls before the 2024-04-01 start,
		// so only the 2024-04-15 posting remains.
		assertEquals(Arrays.asList(Timestamp.valueOf("2024-04-15 10:00:00").getTime()), names(entries, entry -> entry.getPostedDate().getTime()));
		assertEquals(Arrays.asList(3003L, 3101L, 3102L, 3004L, 3005L), manager.getPaymentTypes());
	}

	/**
	 * Maps each item in list order, so the assertions compare ordered lists; it serves ids and
	 * times as well as names.
	 */
	private static <T, V> List<V> names(List<T> items, Function<T, V> name) {
		return items.stream().map(name).collect(Collectors.toList());
	}
}
