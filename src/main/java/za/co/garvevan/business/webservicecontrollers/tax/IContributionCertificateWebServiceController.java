package za.co.garvevan.business.webservicecontrollers.tax;

import javax.ejb.Local;

import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.webservice.ha.tax.contribution.ContributionCertificateBusinessCardDTO;

/**
 * Local EJB view, so callers must run in the same application.
 */
@Local
public interface IContributionCertificateWebServiceController {

	/**
	 * Find and return the {@link PartyDTO} with the given OID.
	 * @param objectOid associated with the party in the datastore
	 * @return PartyDTO
	 * @throws za.co.garvevan.exceptions.fatal.CommunicationException
	 * @throws za.co.garvevan.exceptions.data.DataNotFoundException
	 */
	public PartyDTO getPartyDTOWithObjectOid(long objectOid) throws CommunicationException, DataNotFoundException;
			
    /**
     * searchType decides how code is interpreted; ServiceSearchType lists the options. A failed
     * lookup is reported as a ValidationException.
     */
    public ContributionCertificateBusinessCardDTO getAdvisorDetails(ServiceSearchType searchType, String code) throws ValidationException;
}
