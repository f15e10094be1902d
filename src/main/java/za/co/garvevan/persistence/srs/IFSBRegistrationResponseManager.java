package za.co.garvevan.persistence.srs;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.persistence.srs.entity.FsbRegistrationResponse;

/**
 * Store of the links from FSB registration carrier code references to their request messages.
 */
@Local
public interface IFSBRegistrationResponseManager {
	void persist(FsbRegistrationResponse response);

	FsbRegistrationResponse findFSBRegResponseCarrierCode(String carrierCodeRef) throws DataNotFoundException;
}
