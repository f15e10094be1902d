// Stand-in for the core system (outside this program): the security profile of the calling user.
package za.co.garvevan.security;

import java.io.Serializable;

/**
 * The calling user as the core's security knows it: the oid of the user's party.
 */
public class UserSecurityProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	private long partyOid;

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}
}
