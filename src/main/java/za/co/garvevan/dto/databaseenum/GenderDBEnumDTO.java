package za.co.garvevan.dto.databaseenum;

/**
 * A gender. Database enumeration value.
 */
public class GenderDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
