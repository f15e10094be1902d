/*
 * Local contract to persist and update FSB registration messages and to look one up in three ways:
 * by oid, by party id with agreement id, or by FSP reference number with id number. Each lookup
 * declares DataNotFoundException.
 */
package za.co.garvevan.persistence.srs;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.FSBRegistrationMessagesEntity;

/**
 * Store of the FSB registration messages sent for representatives.
 */
@Local
public interface IFSBRegistrationMessagesEntityManager {
	void persist(FSBRegistrationMessagesEntity entity);

	void update(FSBRegistrationMessagesEntity entity);

	FSBRegistrationMessagesEntity findFSBRegistrationMessagesEntityByOid(long oid) throws DataNotFoundException;

	FSBRegistrationMessagesEntity findFSBRegistrationMessagesEntityByPartyIDAndAgmtID(long partyId, long agreementId) throws DataNotFoundException;

	FSBRegistrationMessagesEntity findFSBRegMessageByFSPReferencNumberAndIdNumber(String fspReferenceNumber, String idNumber) throws DataNotFoundException;
}
