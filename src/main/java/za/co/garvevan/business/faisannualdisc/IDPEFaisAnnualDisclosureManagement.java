/*
 * Local EJB contract for the annual disclosure search: the caller passes a filled request DTO and
 * gets it back completed, or null.
 */
package za.co.garvevan.business.faisannualdisc;

import javax.ejb.Local;

import za.co.garvevan.constants.ISRSConstants;
import za.co.garvevan.dto.contracting.faisannualdisc.DPEFaisAnnualDiscDTO;
import za.co.garvevan.exceptions.data.ValidationException;

@Local
public interface IDPEFaisAnnualDisclosureManagement extends ISRSConstants
{
	public DPEFaisAnnualDiscDTO searchForContractNo(DPEFaisAnnualDiscDTO faisAnnualDiscDTO) throws ValidationException;
}
