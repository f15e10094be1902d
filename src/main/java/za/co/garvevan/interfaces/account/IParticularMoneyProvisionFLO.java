package za.co.garvevan.interfaces.account;

/**
 * Fast-lane view of a particular money provision.
 */
public interface IParticularMoneyProvisionFLO {
}
