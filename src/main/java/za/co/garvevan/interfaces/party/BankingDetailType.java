package za.co.garvevan.interfaces.party;

/**
 * Whose banking details are meant: the party's or an agreement's.
 */
public enum BankingDetailType {

	PARTY,
	AGREEMENT;
}
