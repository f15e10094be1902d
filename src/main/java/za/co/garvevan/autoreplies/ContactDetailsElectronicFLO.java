package za.co.garvevan.autoreplies;

/**
 * Read-only row of an electronic contact point of a party: its contact point and electronic
 * type, the email address or the telephone number parts, and whether the number is a mobile.
 */
public class ContactDetailsElectronicFLO {

	private Long contactPointType;
	private Long electronicType;
	private String emailAddress;
	private String areaCode;
	private String localNumber;
	private Integer mobile;

	public Long getContactPointType() {
		return contactPointType;
	}

	public void setContactPointType(Long contactPointType) {
		this.contactPointType = contactPointType;
	}

	public Long getElectronicType() {
		return electronicType;
	}

	public void setElectronicType(Long electronicType) {
		this.electronicType = electronicType;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getLocalNumber() {
		return localNumber;
	}

	public void setLocalNumber(String localNumber) {
		this.localNumber = localNumber;
	}

	/**
	 * 1 for a mobile number, 0 for another number, null when unknown.
	 */
	public Integer getMobile() {
		return mobile;
	}

	public void setMobile(Integer mobile) {
		this.mobile = mobile;
	}
}
