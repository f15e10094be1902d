package za.co.garvevan.persistence.party;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.party.entity.PartyLanguagesEntity;

/**
 * Store of the languages parties speak.
 */
@Local
public interface IPartyLanguagesEntityManager {
	List<PartyLanguagesEntity> findAllCurrentPartyLanguagesForPartyOid(long partyOid);

	List<PartyLanguagesEntity> detachPartyLanguagesList(List<PartyLanguagesEntity> languages);

	/**
	 * Makes the given languages the party's current ones: new ones are added and missing ones are ended.
	 */
	void updatePartyLanguagesForParty(long partyOid, List<PartyLanguagesEntity> languages, String updatedBy);
}
