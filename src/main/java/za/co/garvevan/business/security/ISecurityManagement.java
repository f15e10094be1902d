package za.co.garvevan.business.security;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.exceptions.security.InvalidUserIdException;
import za.co.garvevan.exceptions.security.UserIdNotInSessionException;

/**
 * Users, their profiles and their roles on the access manager (TAM), and the checks made on them.
 */
@Local
public interface ISecurityManagement {

	/**
	 * The profile that system work (batch loads, scheduled requests) runs under.
	 */
	public ISessionUserProfile getSystemProfile();

	/**
	 * The profile of the given user in the current session; null asks for the calling user.
	 */
	public ISessionUserProfile getUserInSession(String uacfId) throws InvalidUserIdException,
			UserIdNotInSessionException;

	/**
	 * Throws InvalidUserIdException when the user id is not known on TAM.
	 */
	public void userExistsOnTam(String uacfId) throws InvalidUserIdException;

	public List<String> getTamRolesForUacfId(String uacfId) throws CommunicationException, InvalidUserIdException;

	public boolean canUserViewAgreementDetails(long agreementNumber, Long hasHomePartyOid,
			ISessionUserProfile userProfile);

	public boolean canUserTransferMaxPoolBalance(ISessionUserProfile userProfile);

	/**
	 * Brings the party profiles and their roles on TAM in line with SRS.
	 */
	public void syncPartyProfilesAndRolesToTAM();
}
