package za.co.garvevan.dto.databaseenum;

/**
 * A legal form of an organisation. Database enumeration value.
 */
public class LegalFormDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
