package za.co.garvevan.interfaces.rating.description;

/**
 * Kinds of description (code tables) in the description store: the kind number and the name it is
 * found by.
 */
public enum DescriptionKindType {

	BBF_GROUP(1, "Bbf Group"),
	COMMISSION_KIND(2, "Commission Kind"),
	PRODUCT_KIND(3, "Product Kind"),
	PRE_ISSUE_STATUS(4, "Pre Issue Status"),
	PRODUCT_REFERENCE_KIND(5, "Product Reference Kind"),
	FREQUENCY_KIND(6, "Frequency Kind"),
	FRANCHISE_DISTRIBUTION_KIND(7, "Franchise Distribution Kind"),
	EXPLICIT_PARTY_RELATION_KIND(8, "Explicit Party Relation Kind"),
	SUPER_DIVISION_KIND(9, "Super Division Kind"),
	MI_DIVISION_KIND(10, "MI Division Kind"),
	DISTRIBUTION_SCHEDULE_KIND(11, "Distribution Schedule Kind"),
	CHANNEL_GROUP_KIND(12, "Channel Group Kind");

	private final int kind;
	private final String name;

	private DescriptionKindType(int kind, String name) {
		this.kind = kind;
		this.name = name;
	}

	public int getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}
}
