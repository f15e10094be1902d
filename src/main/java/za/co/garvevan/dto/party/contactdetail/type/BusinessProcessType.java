package za.co.garvevan.dto.party.contactdetail.type;

import java.util.ArrayList;
import java.util.List;
import za.co.garvevan.interfaces.party.PartyRoleType;

/**
 * A business process a party can opt in to be told about, with the party role types that record an
 * SMS and an email opt-in.
 */
public enum BusinessProcessType {
	UNDERWRITING("Underwriting", PartyRoleType.UNDERWRITING_SMS, PartyRoleType.UNDERWRITING_EMAIL),
	DISBURSEMENT("Disbursement", PartyRoleType.DISBURSEMENT_SMS, PartyRoleType.DISBURSEMENT_EMAIL),
	VALUE_SERVICES("ValueServices", PartyRoleType.VALUE_SERVICES_SMS, PartyRoleType.VALUE_SERVICES_EMAIL),
	BONUS_PAYMENT("BonusPayment", PartyRoleType.BONUS_PAYMENT_SMS, PartyRoleType.BONUS_PAYMENT_EMAIL);

	private final String process;
	private final PartyRoleType smsType;
	private final PartyRoleType emailType;

	private BusinessProcessType(String process, PartyRoleType smsType, PartyRoleType emailType) {
		this.process = process;
		this.smsType = smsType;
		this.emailType = emailType;
	}

	public String getProcess() {
		return process;
	}

	public PartyRoleType getSmsType() {
		return smsType;
	}

	public PartyRoleType getEmailType() {
		return emailType;
	}

	/**
	 * The SMS and email role types of every process, in declaration order.
	 */
	public static List<Long> getAllLinkedPartyTypes() {
		List<Long> types = new ArrayList<Long>();
		for (BusinessProcessType type : values()) {
			types.add(type.smsType.getType());
			types.add(type.emailType.getType());
		}
		return types;
	}
}
