package za.co.garvevan.dto.databaseenum;

/**
 * A job title of an employee. Database enumeration value.
 */
public class JobTitleDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
