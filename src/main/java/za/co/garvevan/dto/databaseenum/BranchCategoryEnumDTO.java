package za.co.garvevan.dto.databaseenum;

/**
 * A branch category. Database enumeration value.
 */
public class BranchCategoryEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
