package za.co.garvevan.dto.databaseenum;

/**
 * A status of a party. Database enumeration value; PartyStatus names the keys and names the code
 * relies on.
 */
public class PartyStatusDBEnumDTO extends DatabaseEnumDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * The party statuses the code refers to, with their keys and names in the database
	 * enumeration.
	 */
	public enum PartyStatus {
		ACTIVE(1, "Active"),
		TERMINATED(2, "Terminated"),
		PENDING_TERMINATION(3, "Pending Termination");

		private final int id;
		private final String name;

		private PartyStatus(int id, String name) {
			this.id = id;
			this.name = name;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
