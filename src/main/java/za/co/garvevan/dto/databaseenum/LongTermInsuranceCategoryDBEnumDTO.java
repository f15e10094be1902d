package za.co.garvevan.dto.databaseenum;

/**
 * A long term insurance category. Database enumeration value.
 */
public class LongTermInsuranceCategoryDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
