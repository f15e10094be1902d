package za.co.garvevan.interfaces.agreements;

/**
 * Fast-lane view of agreement details with the agreement's banking number.
 */
public interface IAgreementDetailWithMyBankNumFLO {
}
