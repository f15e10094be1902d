package za.co.garvevan.interfaces.party;

/**
 * Fast-lane view of a party oid.
 */
public interface IPartyOIDFLO {
}
