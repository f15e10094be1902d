/*
 * Holds, for each message the Astute integration sends, the parameter naming its queue and the
 * subject and two text pieces of the mail sent when sending fails. The getters only return these
 * fixed values.
 */
package za.co.garvevan.interfaces.broadcast;

/**
 * Messages sent to the Astute integration: the parameter that names the queue, and the subject and
 * text of the mail sent when sending fails.
 */
public enum AstuteLDAPBroadCastEnum {

	STANDINGORDER("AstuteStandingOrderQueue", "Astute standing order broadcast failed", "The standing order request could not be sent to Astute: ", ". Please resend it."),
	RESGISTERWITHFSB("AstuteRegistrationQueue", "Astute FSB registration broadcast failed", "The FSB registration request could not be sent to Astute: ", ". Please resend it."),
	/**
	 * Both delta constants use the same queue parameter, so they differ only in their failure
	 * mail.
	 */
	REQUESTASTUTEDELTAS("AstuteDeltaRequestQueue", "Astute delta request failed", "The request for Astute deltas could not be sent: ", ". Deltas will be requested again."),
	ASTUTEDELTASRETRY("AstuteDeltaRequestQueue", "Astute delta retry failed", "The retry of the Astute delta request could not be sent: ", ". Please request the deltas by hand.");

	private final String ldapAddress;
	private final String messageSubject;
	/**
	 * Ends with ": " while messageDesc02 starts with ". ", so the two read as the text before and
	 * after a detail placed between them.
	 */
	private final String messageDesc;
	private final String messageDesc02;

	private AstuteLDAPBroadCastEnum(String ldapAddress, String messageSubject, String messageDesc, String messageDesc02) {
		this.ldapAddress = ldapAddress;
		this.messageSubject = messageSubject;
		this.messageDesc = messageDesc;
		this.messageDesc02 = messageDesc02;
	}

	public String getLdapAddress() {
		return ldapAddress;
	}

	public String getMessageSubject() {
		return messageSubject;
	}

	public String getMessageDesc() {
		return messageDesc;
	}

	public String getMessageDesc02() {
		return messageDesc02;
	}
}
