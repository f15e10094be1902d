package za.co.garvevan.dto.party.bankingdetail.type;

/**
 * Outcome of one account verification check, with the status code the MQ reply carries.
 */
public enum AVSStatusType {
	YES("00"),
	NO("01"),
	NOT_PROCESSED("99");

	private final String mqAvsStatus;

	private AVSStatusType(String mqAvsStatus) {
		this.mqAvsStatus = mqAvsStatus;
	}

	public String getMqAvsStatus() {
		return mqAvsStatus;
	}

	/**
	 * The status for the given MQ status code (surrounding blanks ignored), or null when the code
	 * is absent or unknown.
	 */
	public static AVSStatusType getForMQAVSStatus(String mqAvsStatus) {
		if (mqAvsStatus == null) {
			return null;
		}
		String code = mqAvsStatus.trim();
		for (AVSStatusType type : values()) {
			if (type.mqAvsStatus.equals(code)) {
				return type;
			}
		}
		return null;
	}
}
