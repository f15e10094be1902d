package za.co.garvevan.interfaces.account;

/**
 * Fast-lane view of a money provision element.
 */
public interface IMoneyProvisionElementFLO {
}
