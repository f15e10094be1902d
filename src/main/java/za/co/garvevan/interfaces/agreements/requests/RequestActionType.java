package za.co.garvevan.interfaces.agreements.requests;

/**
 * What a user does with a request, with the verb used in security messages.
 */
public enum RequestActionType {

	RAISE("raise"),
	AUTHORISE("authorise"),
	DECLINE("decline");

	private final String verb;

	private RequestActionType(String verb) {
		this.verb = verb;
	}

	/**
	 * The message for a user who may not take this action on requests of the given kind.
	 */
	public String getRequestSecurityErrorMessage(RequestKindType requestKind) {
		return "You are not allowed to " + verb + " requests of kind "
				+ (requestKind != null ? "'" + requestKind.getDescription() + "'" : "(unknown)");
	}
}
