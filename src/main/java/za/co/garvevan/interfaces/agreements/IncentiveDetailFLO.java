package za.co.garvevan.interfaces.agreements;

/**
 * Fast-lane view of an incentive of an agreement.
 */
public interface IncentiveDetailFLO {
}
