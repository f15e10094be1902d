package za.co.garvevan.persistence.rating;

import java.util.List;
import java.util.Set;

import javax.ejb.Local;

import za.co.garvevan.dto.databaseenum.rating.PostalRegionDBEnumDTO;
import za.co.garvevan.dto.party.contactdetail.search.AddressSearchType;
import za.co.garvevan.dto.party.contactdetail.search.SuburbSearchDTO;
import za.co.garvevan.interfaces.party.PartyServiceLocationRetrieveType;
import za.co.garvevan.interfaces.rating.SuburbSearchType;
import za.co.garvevan.persistence.rating.entity.fastlane.PostalAreaFLO;
import za.co.garvevan.persistence.rating.entity.fastlane.PostalPostalCodeFLO;

/**
 * Finder of the postal regions, areas, codes, suburbs and cities.
 */
@Local
public interface IPostalEntityManager {
	List<PostalAreaFLO> findPostalAreaWithRegion(PostalRegionDBEnumDTO region);

	List<PostalPostalCodeFLO> findPostalPostalCodeWithArea(long areaId);

	List<SuburbSearchDTO> findSuburb(SuburbSearchType type, String searchString, AddressSearchType searchType);

	List<String> findCity(String searchString);

	/**
	 * Builds one row of the given class for each region, area and postal code id asked for.
	 */
	<T> List<T> findPostalServiceLocationsByIds(Class<T> rowClass, Set<Long> regionIds, Set<Long> areaIds, Set<Long> postalCodeIds, PartyServiceLocationRetrieveType[] types);
}
