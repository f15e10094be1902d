package za.co.garvevan.dto.databaseenum;

/**
 * A language. Database enumeration value.
 */
public class LanguagePreferenceDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
