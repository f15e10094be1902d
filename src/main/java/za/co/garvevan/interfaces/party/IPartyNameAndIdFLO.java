package za.co.garvevan.interfaces.party;

/**
 * Fast-lane view of a party's oid, type, name and external reference.
 */
public interface IPartyNameAndIdFLO {

	long getOid();

	long getType();

	String getName();

	String getExternalReference();
}
