package za.co.garvevan.dto.databaseenum;

/**
 * An external type of an organisation (hierarchy node). Database enumeration value.
 */
public class OrganisationExternalTypeEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
