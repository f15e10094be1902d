/*
 * Local contract to store one FAVP letter message and to look one up by the pair of agreement id
 * and partner agreement id; the lookup declares DataNotFoundException.
 */
package za.co.garvevan.persistence.srs;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.FAVPLetterMessageEntity;

/**
 * Store of the FAVP letter messages broadcast.
 */
@Local
public interface IFAVPLetterMessageEntityManager {
	void persist(FAVPLetterMessageEntity entity);

	FAVPLetterMessageEntity findFAVPLetterMsgByAgreementIdAndPartnerId(long agreementId, long partnerAgreementId) throws DataNotFoundException;
}
