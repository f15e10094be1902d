package za.co.garvevan.persistence.party;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileEntity;
import za.co.garvevan.persistence.party.entity.userprofile.PartyProfileExplicitAgreementsEntity;

/**
 * Store of the agreements that profiles are explicitly given access to.
 */
@Local
public interface IExplicitAgreementEntityManager {
	List<PartyProfileExplicitAgreementsEntity> findAllCurrentPartyProfileExplicitAgreementsForPartyOid(long partyOid);

	List<PartyProfileExplicitAgreementsEntity> findAllPartyProfileExplicitAgreementsWithAgreement(long agreementOid);

	List<PartyProfileExplicitAgreementsEntity> findAllPartyProfileExplicitAgreementsWithPartyAndAgreement(long partyOid, Long[] agreementOids);

	List<PartyProfileExplicitAgreementsEntity> detachPartyProfileExplicitAgreementList(List<PartyProfileExplicitAgreementsEntity> explicitAgreements);

	PartyProfileExplicitAgreementsEntity addPartyProfileExplicitAgreement(PartyProfileExplicitAgreementsEntity explicitAgreement, String createdBy);

	PartyProfileExplicitAgreementsEntity updatePartyProfileExplicitAgreement(PartyProfileExplicitAgreementsEntity explicitAgreement, String updatedBy) throws DataNotFoundException;

	/**
	 * Replaces the explicit agreements stored for the profile by those it holds: new ones are added and missing ones are ended.
	 */
	void updatePartyProfileExplicitAgreements(PartyProfileEntity profile, String updatedBy) throws DataNotFoundException;
}
