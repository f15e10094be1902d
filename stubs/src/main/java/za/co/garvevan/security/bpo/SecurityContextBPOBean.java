// Stand-in for the core system (outside this program): its security context, behind SecurityContextBPOHome.
package za.co.garvevan.security.bpo;

import javax.annotation.Resource;
import javax.ejb.RemoteHome;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

import za.co.garvevan.party.util.PartyStore;
import za.co.garvevan.security.UserSecurityProfile;
import za.co.garvevan.security.exceptions.SecurityException;

/**
 * Knows the calling user by the name of the container's caller principal, which is the user's
 * UACF id: the external reference of the user's person in the PARTY tables.
 */
@Stateless
@RemoteHome(SecurityContextBPOHome.class)
public class SecurityContextBPOBean {

	@Resource
	private SessionContext sessionContext;

	/**
	 * @return the profile of the person whose UACF id the caller is
	 * @throws SecurityException
	 *             when no person has it
	 */
	public UserSecurityProfile getUserSecurityProfile() throws SecurityException {
		String uacfId = sessionContext.getCallerPrincipal().getName();
		Long partyOid = PartyStore.personWithExternalReference(PartyStore.now(), uacfId);
		if (partyOid == null) {
			throw new SecurityException("The caller " + uacfId + " is the UACF id of no person");
		}
		UserSecurityProfile profile = new UserSecurityProfile();
		profile.setPartyOid(partyOid);
		return profile;
	}
}
