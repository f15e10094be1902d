package za.co.garvevan.business.broadcast.data;

import java.io.Serializable;

/**
 * One party of a full party broadcast: the party oid going in and the exception, if any, of its
 * broadcast coming back.
 */
public class PartyBroadcastWorkDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long partyOID;
	private Exception exception;

	public Long getPartyOID() {
		return partyOID;
	}

	public void setPartyOID(Long partyOID) {
		this.partyOID = partyOID;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
