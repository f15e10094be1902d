package za.co.garvevan.interfaces.account;

/**
 * Fast-lane view of an account entry.
 */
public interface IAccountEntryFLO {
}
