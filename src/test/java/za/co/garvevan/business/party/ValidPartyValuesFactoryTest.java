/*
 * Checks the bank values that the party values factory offers: every bank name in order, the
 * branches of one named bank as code and name, and the count of branches across all banks.
 */
package za.co.garvevan.business.party;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import za.co.garvevan.business.SRSTestContainer;
import za.co.garvevan.dto.party.bankingdetail.BankBranchDTO;
import za.co.garvevan.dto.party.bankingdetail.BankNameDTO;

public class ValidPartyValuesFactoryTest {

	@Test
	public void offersTheBanksAndTheBranchesOfABankInOrder() throws Exception {
		IValidPartyValuesFactory values = SRSTestContainer.bean("ValidPartyValuesFactory", IValidPartyValuesFactory.class);

		List<String> banks = new ArrayList<String>();
		for (BankNameDTO bank : values.getValidValuesForBankName()) {
			banks.add(bank.getName());
		}
		// Comparing whole lists checks the alphabetical order of the names as well as which names
		// are present.
		assertEquals(List.of("ABSA", "First National Bank", "Standard Bank"), banks);

		List<String> branches = new ArrayList<String>();
		for (BankBranchDTO branch : values.getValidValuesForBankBranchForBankName("First National Bank")) {
			branches.add(branch.getCode() + " " + branch.getName());
		}
		// The branches come sorted by name, Hatfield before Universal, and not by code, since
		// 251445 is larger than 250655.
		assertEquals(List.of("251445 Hatfield", "250655 Universal"), branches);
		// Four branches in all, two of them First National Bank's, so the other banks hold two
		// between them.
		assertEquals(4, values.getValidValuesForBankBranch().size());
	}
}
