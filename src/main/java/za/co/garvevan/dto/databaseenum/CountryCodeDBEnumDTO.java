package za.co.garvevan.dto.databaseenum;

/**
 * A country, with the code that SARS uses for it. Database enumeration value.
 */
public class CountryCodeDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;

	private String sarsCode;

	public String getSarsCode() {
		return sarsCode;
	}

	public void setSarsCode(String sarsCode) {
		this.sarsCode = sarsCode;
	}
}
