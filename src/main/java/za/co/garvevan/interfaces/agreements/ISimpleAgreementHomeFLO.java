package za.co.garvevan.interfaces.agreements;

/**
 * Fast-lane view of an agreement with the party it belongs to (or of a hierarchy node found for
 * an agreement): number, party oid and name.
 */
public interface ISimpleAgreementHomeFLO {

	long getAgreementNumber();

	long getPartyOID();

	String getName();
}
