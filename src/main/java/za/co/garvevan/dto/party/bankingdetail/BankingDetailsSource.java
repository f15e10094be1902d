package za.co.garvevan.dto.party.bankingdetail;

/**
 * Where a set of banking details was read from.
 */
public enum BankingDetailsSource {
	INTEGRATION,
	EXTERNAL_TEST_FILE,
	INTERNAL_TEST_FILE;
}
