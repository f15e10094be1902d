package za.co.garvevan.interfaces.agreements;

import java.util.ArrayList;
import java.util.List;

/**
 * Statuses of an agreement: the spec id the core stores, the description shown, the name the
 * product spec (PSD) and bulk loads use, and the stage of the agreement's life it belongs to.
 */
public enum AgreementStatusType {

	IN_PROGRESS(101, "In Progress", "IN Progress", Category.PRE_ACTIVATION),
	ACTIVE(102, "Active", "Active", Category.ACTIVE),
	CLOSED_TO_BN(103, "Closed To New Business", "Closed TO BN", Category.CLOSED_TO_NB),
	RETIRED(104, "Retired", "Retired", Category.RETIRED),
	TERMINATED(105, "Terminated", "Terminated", Category.ENDED),
	DECLINED(106, "Declined", "Declined", Category.ENDED),
	DEATH(107, "Death", "Death", Category.ENDED),
	BROKER_IN_PROGRESS(108, "In Progress", "Broker IN Progress", Category.PRE_ACTIVATION),
	BROKER_ACTIVE(109, "Active", "Broker Active", Category.ACTIVE),
	BROKER_CLOSED_TO_BN(110, "Closed To New Business", "Broker Closed TO BN", Category.CLOSED_TO_NB),
	BROKER_RETIRED(111, "Retired", "Broker Retired", Category.RETIRED),
	BROKER_TERMINATED(112, "Terminated", "Broker Terminated", Category.ENDED),
	FRANCHISE_IN_PROGRESS(113, "In Progress", "Franchise IN Progress", Category.PRE_ACTIVATION),
	FRANCHISE_MANAGER_CLOSED_TO_BN(114, "Closed To New Business", "Franchise Manager Closed TO BN", Category.CLOSED_TO_NB);

	private final long specId;
	private final String description;
	private final String psdId;
	private final Category category;

	private AgreementStatusType(long specId, String description, String psdId, Category category) {
		this.specId = specId;
		this.description = description;
		this.psdId = psdId;
		this.category = category;
	}

	public long getSpecId() {
		return specId;
	}

	public String getDescription() {
		return description;
	}

	public String getPsdId() {
		return psdId;
	}

	/**
	 * The status with the given spec id, or null when there is none.
	 */
	public static AgreementStatusType getRequestStatusTypeForSpecId(long key) {
		for (AgreementStatusType value : values()) {
			if (value.specId == key) {
				return value;
			}
		}
		return null;
	}

	/**
	 * The status with the given PSD name, ignoring case, or null when there is none.
	 */
	public static AgreementStatusType getStatusTypeForPSDId(String key) {
		for (AgreementStatusType value : values()) {
			if (value.psdId.equalsIgnoreCase(key)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * The statuses of agreements that have not been activated yet.
	 */
	public static AgreementStatusType[] getPreActivationStatus() {
		List<AgreementStatusType> result = new ArrayList<AgreementStatusType>();
		for (AgreementStatusType value : values()) {
			if (value.category == Category.PRE_ACTIVATION) {
				result.add(value);
			}
		}
		return result.toArray(new AgreementStatusType[result.size()]);
	}

	public boolean isActive() {
		return category == Category.ACTIVE;
	}

	public boolean isClosedToNB() {
		return category == Category.CLOSED_TO_NB;
	}

	public boolean isRetired() {
		return category == Category.RETIRED;
	}

	@Override
	public String toString() {
		return description;
	}

	/** The stage of an agreement's life a status belongs to. */
	private enum Category {
		PRE_ACTIVATION, ACTIVE, CLOSED_TO_NB, RETIRED, ENDED
	}
}
