/*
 * Declares the profile lookups: a search by uacf id prefix in two result shapes, and the roles on
 * one party's profile.
 */
package za.co.garvevan.business.userprofiles;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.userprofiles.ProfileRoleDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileNameFLO;

/**
 * The user profiles of parties and the roles held on them.
 */
@Local
public interface IProfileManagement {

	/**
	 * Returns the profiles whose uacf id starts with the given text.
	 */
	public List<PartyProfileFLO> findUserFastLaneWithUacfStartingWith(String uacfId);

	/**
	 * Same search, with the party's name in each result.
	 */
	public List<PartyProfileNameFLO> findUserAndNameFastLaneWithUacfStartingWith(String uacfId);

	public List<ProfileRoleDTO> getProfileRoleDTOsForParty(long partyOID) throws DataNotFoundException;
}
