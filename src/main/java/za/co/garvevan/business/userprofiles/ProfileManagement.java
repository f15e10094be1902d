/*
 * Serves profile lookups by handing them to the party profile entity manager. Both prefix searches
 * use one query method and differ only in the result class. The role list of a party's profile is
 * turned into DTOs by RoleLinkConverter.
 */
package za.co.garvevan.business.userprofiles;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.converter.party.profile.RoleLinkConverter;
import za.co.garvevan.dto.userprofiles.ProfileRoleDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.party.IPartyProfileEntityManager;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileNameFLO;

/**
 * Finds user profiles by uacf id and the roles held on a party's profile.
 */
@Stateless
public class ProfileManagement implements IProfileManagement {

	@EJB
	IPartyProfileEntityManager partyProfileEntityManager;

	@Override
	public List<PartyProfileFLO> findUserFastLaneWithUacfStartingWith(String uacfId) {
		// The result class sets the shape of each row, and the prefix is passed on unchanged.
		return partyProfileEntityManager.findPartyProfilesWithUacfStartingWith(uacfId, PartyProfileFLO.class);
	}

	@Override
	public List<PartyProfileNameFLO> findUserAndNameFastLaneWithUacfStartingWith(String uacfId) {
		return partyProfileEntityManager.findPartyProfilesWithUacfStartingWith(uacfId, PartyProfileNameFLO.class);
	}

	/**
	 * @throws DataNotFoundException
	 *             when the party has no profile
	 */
	@Override
	public List<ProfileRoleDTO> getProfileRoleDTOsForParty(long partyOID) throws DataNotFoundException {
		// A party with no profile raises DataNotFoundException from the lookup, before any
		// conversion runs.
		return new RoleLinkConverter().convertRoleListToDto(partyProfileEntityManager.findPartyProfileWithPartyOid(partyOID).getRoleList());
	}
}
