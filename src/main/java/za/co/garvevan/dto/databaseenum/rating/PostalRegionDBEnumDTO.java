package za.co.garvevan.dto.databaseenum.rating;

import za.co.garvevan.dto.databaseenum.DatabaseEnumDTO;

/**
 * A region of the postal areas, with the key of its province. Database enumeration value.
 */
public class PostalRegionDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;

	private int provinceId;

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}
}
