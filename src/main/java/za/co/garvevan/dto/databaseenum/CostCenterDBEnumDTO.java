package za.co.garvevan.dto.databaseenum;

/**
 * A cost centre. Database enumeration value.
 */
public class CostCenterDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
