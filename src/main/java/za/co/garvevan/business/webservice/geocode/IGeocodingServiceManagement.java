/*
 * Local EJB contract for turning a physical address into a geocode result.
 */
package za.co.garvevan.business.webservice.geocode;

import javax.ejb.Local;

import za.co.garvevan.dto.party.contactdetail.PhysicalAddressDTO;
import za.co.garvevan.dto.services.GeocodeResponseDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;

@Local
public interface IGeocodingServiceManagement {

	/**
	 * Throws DataNotFoundException when no location can be returned for the address.
	 */
	GeocodeResponseDTO retrieveGeoLocation(PhysicalAddressDTO address) throws DataNotFoundException;

}
