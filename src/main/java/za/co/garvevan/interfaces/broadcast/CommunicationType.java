package za.co.garvevan.interfaces.broadcast;

/**
 * Kinds of scheduled broadcast to other systems, with the name stored with a schedule.
 */
public enum CommunicationType {

	AGREEMENT_BROADCAST("AGREEMENT_BROADCAST"),
	PARTY_BROADCAST("PARTY_BROADCAST"),
	HIERARCHY_BROADCAST("HIERARCHY_BROADCAST"),
	FITANDPROPER_BROADCAST("FITANDPROPER_BROADCAST");

	private final String name;

	private CommunicationType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
