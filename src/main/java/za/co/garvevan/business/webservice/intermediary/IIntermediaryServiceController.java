package za.co.garvevan.business.webservice.intermediary;

import javax.ejb.Local;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.persistence.srs.entity.WebServiceMessagesEntity;
import za.co.garvevan.xml.intermediary.IntermediaryServiceResponseJXBO;
import za.co.garvevan.xml.intermediary.RequestJXBO;

/**
 * Local EJB view of the intermediary controller. Only callers in the same application can use it,
 * and arguments are passed by reference rather than copied.
 */
@Local
public interface IIntermediaryServiceController {

	/**
	 * Finds the intermediary details for the given web service request.
	 * 
	 * @param request
	 * @param webServiceMessage
	 * @return pojo response
	 * @throws DataNotFoundException
	 * @throws ValidationException
	 */
	public IntermediaryServiceResponseJXBO findIntermediaryDetails(RequestJXBO request, WebServiceMessagesEntity webServiceMessage) throws DataNotFoundException, ValidationException;

}
