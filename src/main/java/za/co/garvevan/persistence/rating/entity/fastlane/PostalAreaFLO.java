package za.co.garvevan.persistence.rating.entity.fastlane;

/**
 * Read-only row: a postal area of a region.
 */
public class PostalAreaFLO {
	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
