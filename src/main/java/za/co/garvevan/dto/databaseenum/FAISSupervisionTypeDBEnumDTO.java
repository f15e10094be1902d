package za.co.garvevan.dto.databaseenum;

/**
 * A FAIS supervision type (direct, ongoing, discretionary, ...). Database enumeration value.
 */
public class FAISSupervisionTypeDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
