package za.co.garvevan.helpers.util.proxy;

import java.util.Objects;

import za.co.garvevan.dto.businesscard.PostalServiceLocationsDTO;
import za.co.garvevan.interfaces.common.IDifferentObjectComparator;

/**
 * Gives the comparator that matches postal service locations when lists of them are compared.
 */
public class ProxyMatchListResultForPostalServiceLocations {

	/**
	 * @return a comparator that finds two service locations equal when they name the same region,
	 *         postal area and postal code
	 */
	public IDifferentObjectComparator<PostalServiceLocationsDTO, PostalServiceLocationsDTO> getObjectComparatorForPostalServiceLocations() {
		return new IDifferentObjectComparator<PostalServiceLocationsDTO, PostalServiceLocationsDTO>() {
			@Override
			public boolean isEqual(PostalServiceLocationsDTO currentObj, PostalServiceLocationsDTO updatedObj) {
				if (currentObj == null || updatedObj == null) {
					return currentObj == updatedObj;
				}
				return Objects.equals(currentObj.getRegionId(), updatedObj.getRegionId())
						&& Objects.equals(currentObj.getPostalAreaId(), updatedObj.getPostalAreaId())
						&& Objects.equals(currentObj.getPostalCodeId(), updatedObj.getPostalCodeId());
			}
		};
	}
}
