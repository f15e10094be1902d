package za.co.garvevan.persistence.party;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.interfaces.persistence.IPersistenceFetchType;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileFLO;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileEntity;

/**
 * Store of the user profiles of parties.
 */
@Local
public interface IPartyProfileEntityManager {
	PartyProfileEntity findPartyProfile(long profileOid) throws DataNotFoundException;

	PartyProfileEntity findPartyProfileWithPartyOid(long partyOid) throws DataNotFoundException;

	PartyProfileEntity findPartyProfileWithPartyOid(long partyOid, IPersistenceFetchType... fetchTypes) throws DataNotFoundException;

	PartyProfileEntity findPartyProfileWithUacfID(String uacfId, IPersistenceFetchType... fetchTypes) throws DataNotFoundException;

	PartyProfileEntity detachPartyProfile(PartyProfileEntity profile);

	List<PartyProfileEntity> findAllPartyProfiles();

	/**
	 * The profiles whose party's uacf id starts with the given text, one row of the given class
	 * (PartyProfileFLO, or PartyProfileNameFLO with the names of the person) each.
	 */
	<T extends PartyProfileFLO> List<T> findPartyProfilesWithUacfStartingWith(String uacfId, Class<T> rowClass);
}
