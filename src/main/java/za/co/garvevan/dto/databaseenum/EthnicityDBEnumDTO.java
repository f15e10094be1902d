package za.co.garvevan.dto.databaseenum;

/**
 * An ethnicity (race) of a person. Database enumeration value.
 */
public class EthnicityDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
