package za.co.garvevan.persistence.rating.entity.fastlane;

/**
 * Read-only row: a postal code of a postal area.
 */
public class PostalPostalCodeFLO {
	private long id;
	private String postalCode;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
}
