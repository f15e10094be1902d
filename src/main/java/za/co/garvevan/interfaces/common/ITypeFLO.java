package za.co.garvevan.interfaces.common;

/**
 * Fast-lane view of a type of the type tree.
 */
public interface ITypeFLO {

	long getOid();

	String getName();

	String getDescription();
}
