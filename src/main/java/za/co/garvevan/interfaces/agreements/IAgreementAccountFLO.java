package za.co.garvevan.interfaces.agreements;

/**
 * Fast-lane view of an agreement with its account.
 */
public interface IAgreementAccountFLO {
}
