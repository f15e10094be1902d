package za.co.garvevan.dto.databaseenum;

/**
 * A type of postal address (box, bag, ...). Database enumeration value.
 */
public class PostalAddressTypeDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
