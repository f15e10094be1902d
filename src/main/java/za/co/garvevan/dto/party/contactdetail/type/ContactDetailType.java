package za.co.garvevan.dto.party.contactdetail.type;

import za.co.garvevan.srs.type.SRSType;

/**
 * The kind of a contact detail: the contact point type it is stored as, its electronic type and
 * whether it is a mobile number.
 */
public enum ContactDetailType {
	PHYSICAL_ADDRESS(SRSType.PHYSICALADDRESS, 0, false, "Physical Address"),
	POSTAL_ADDRESS(SRSType.POSTALADDRESS, 0, false, "Postal Address"),
	TELEPHONE_NUMBER(SRSType.TELEPHONENUMBER, ElectronicType.TELEPHONE.getTypeID(), false, "Telephone"),
	CELLPHONE_NUMBER(SRSType.TELEPHONENUMBER, ElectronicType.TELEPHONE.getTypeID(), true, "Cellphone"),
	FAX_NUMBER(SRSType.TELEPHONENUMBER, ElectronicType.FAX.getTypeID(), false, "Fax"),
	EMAIL_ADDRESS(SRSType.ELECTRONICADDRESS, ElectronicType.EMAIL_ADDRESS.getTypeID(), false, "Email"),
	WEB_LINKED_IN(SRSType.ELECTRONICADDRESS, ElectronicType.LINKED_IN.getTypeID(), false, "LinkedIn");

	private final long typeID;
	private final int electronicTypeID;
	private final boolean mobile;
	private final String typeName;

	private ContactDetailType(long typeID, int electronicTypeID, boolean mobile, String typeName) {
		this.typeID = typeID;
		this.electronicTypeID = electronicTypeID;
		this.mobile = mobile;
		this.typeName = typeName;
	}

	/**
	 * The contact point type (SRSType) the detail is stored as.
	 */
	public long getTypeID() {
		return typeID;
	}

	public int getElectronicTypeID() {
		return electronicTypeID;
	}

	public boolean isMobile() {
		return mobile;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * The kind of a stored contact point. An address is matched on its point type alone; a
	 * telephone number on its electronic type and mobile flag (a mobile number is a cellphone
	 * whatever its electronic type); an electronic address on its electronic type. Returns null
	 * when nothing matches.
	 */
	public static ContactDetailType getContactDetailType(long typeOid, int electronicType, boolean mobile) {
		if (typeOid == SRSType.TELEPHONENUMBER && mobile) {
			return CELLPHONE_NUMBER;
		}
		for (ContactDetailType type : values()) {
			if (type.typeID != typeOid || type.mobile) {
				continue;
			}
			if (type.electronicTypeID == 0 || type.electronicTypeID == electronicType) {
				return type;
			}
		}
		// A telephone number of an unknown electronic type is an ordinary telephone number.
		return typeOid == SRSType.TELEPHONENUMBER ? TELEPHONE_NUMBER : null;
	}
}
