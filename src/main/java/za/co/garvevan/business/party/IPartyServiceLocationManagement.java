/*
 * Declares the local lookup of a party's postal service locations, optionally narrowed by retrieve
 * types, plus a comparator for matching lists of those locations.
 */
package za.co.garvevan.business.party;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.businesscard.PostalServiceLocationsDTO;
import za.co.garvevan.interfaces.common.IDifferentObjectComparator;
import za.co.garvevan.interfaces.party.PartyServiceLocationRetrieveType;

@Local
public interface IPartyServiceLocationManagement {

	public List<PostalServiceLocationsDTO> getServiceLocationsForPartyOid(long pPartyOid);
	/**
	 * Varargs form; the one-argument overload leaves the types out.
	 */
	public List<PostalServiceLocationsDTO> getServiceLocationsForPartyOid(long pPartyOid, PartyServiceLocationRetrieveType...types);
	public IDifferentObjectComparator<PostalServiceLocationsDTO, PostalServiceLocationsDTO> getObjectComparatorForPostalServiceLocations();
}
