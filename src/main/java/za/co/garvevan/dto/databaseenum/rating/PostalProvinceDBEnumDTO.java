package za.co.garvevan.dto.databaseenum.rating;

import za.co.garvevan.dto.databaseenum.DatabaseEnumDTO;

/**
 * A province of the postal areas. Database enumeration value.
 */
public class PostalProvinceDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;
}
