package za.co.garvevan.dto.databaseenum;

/**
 * A title (Mr, Mrs, Dr, ...). Database enumeration value.
 */
public class PrefixTitleDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
