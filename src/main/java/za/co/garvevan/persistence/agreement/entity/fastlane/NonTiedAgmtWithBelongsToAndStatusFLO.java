package za.co.garvevan.persistence.agreement.entity.fastlane;

/**
 * Read-only row: a non-tied agreement with the agreement it belongs to and its status.
 */
public class NonTiedAgmtWithBelongsToAndStatusFLO {
	private Long agmtNumber;
	private Long belongsToAgmtNumber;
	private Long statusID;

	public Long getAgmtNumber() {
		return agmtNumber;
	}

	public void setAgmtNumber(Long agmtNumber) {
		this.agmtNumber = agmtNumber;
	}

	public Long getBelongsToAgmtNumber() {
		return belongsToAgmtNumber;
	}

	public void setBelongsToAgmtNumber(Long belongsToAgmtNumber) {
		this.belongsToAgmtNumber = belongsToAgmtNumber;
	}

	public Long getStatusID() {
		return statusID;
	}

	public void setStatusID(Long statusID) {
		this.statusID = statusID;
	}
}
