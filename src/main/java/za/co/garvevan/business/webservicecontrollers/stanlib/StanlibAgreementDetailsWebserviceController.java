package za.co.garvevan.business.webservicecontrollers.stanlib;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.stanlib.webservice.agreementdetails.StanlibAgreementDetails;

/**
 * Local EJB view of the Stanlib lookup. Callers get a ValidationException rather than a null or a
 * raw parse error when the code cannot be resolved.
 */
@Local
public interface StanlibAgreementDetailsWebserviceController {

	/**
	 * See ServiceSearchType for the different search options
	 * 
	 * @param searchType
	 * @param code
	 * @return
	 * @throws za.co.garvevan.exceptions.data.ValidationException
	 */
	public StanlibAgreementDetails getAgreementDetails(ServiceSearchType searchType, String code) throws ValidationException;
}
