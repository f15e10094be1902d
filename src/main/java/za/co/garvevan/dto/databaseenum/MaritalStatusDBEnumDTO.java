package za.co.garvevan.dto.databaseenum;

/**
 * A marital status. Database enumeration value.
 */
public class MaritalStatusDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
