package za.co.garvevan.dto.transaction;

/**
 * The page model of the policy transaction screens.
 */
public interface IPolicyTransactionModel {
}
