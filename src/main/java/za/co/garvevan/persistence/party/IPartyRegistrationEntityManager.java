package za.co.garvevan.persistence.party;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.party.entity.fastlane.PartyRegistrationFLO;

/**
 * Finder of the FAIS registrations of parties.
 */
@Local
public interface IPartyRegistrationEntityManager {
	/**
	 * The active FAIS registrations in the status, updated by the external system given by its number.
	 */
	List<PartyRegistrationFLO> findAllActiveFAISDetailsWithStatusAndUpdatedByExternalSystem(long statusCode, int externalSystem);
}
