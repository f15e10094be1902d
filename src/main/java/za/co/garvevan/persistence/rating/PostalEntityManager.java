package za.co.garvevan.persistence.rating;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.databaseenum.rating.PostalRegionDBEnumDTO;
import za.co.garvevan.dto.party.contactdetail.search.AddressSearchType;
import za.co.garvevan.dto.party.contactdetail.search.SuburbSearchDTO;
import za.co.garvevan.interfaces.party.PartyServiceLocationRetrieveType;
import za.co.garvevan.interfaces.rating.SuburbSearchType;
import za.co.garvevan.persistence.rating.entity.fastlane.PostalAreaFLO;
import za.co.garvevan.persistence.rating.entity.fastlane.PostalPostalCodeFLO;

/**
 * Finder of the postal regions (RATING.ENUM_POSTALREGION), their areas (RATING.POSTAL_AREA) and
 * postal codes (RATING.POSTAL_CODE), and of the suburbs with their city and street and box codes
 * (RATING.SUBURB).
 */
@Stateless
public class PostalEntityManager implements IPostalEntityManager {

	private static final String REGIONS = "select r.ID as regionId, r.NAME as regionDescription from RATING.ENUM_POSTALREGION r where r.ID in (%s)";

	private static final String AREAS = "select a.ID as postalAreaId, a.NAME as postalAreaDescription, r.NAME as regionDescription"
			+ " from RATING.POSTAL_AREA a join RATING.ENUM_POSTALREGION r on r.ID = a.REGION_ID where a.ID in (%s)";

	private static final String POSTAL_CODES = "select c.ID as postalCodeId, c.POSTAL_CODE as postalCodeDescription,"
			+ " a.NAME as postalAreaDescription, r.NAME as regionDescription from RATING.POSTAL_CODE c"
			+ " join RATING.POSTAL_AREA a on a.ID = c.AREA_ID join RATING.ENUM_POSTALREGION r on r.ID = a.REGION_ID where c.ID in (%s)";

	@Resource(name = "RatingDatasource")
	private DataSource dataSource;

	@Override
	public List<PostalAreaFLO> findPostalAreaWithRegion(PostalRegionDBEnumDTO region) {
		return FastLaneQuery.list(dataSource, PostalAreaFLO.class, "select ID, NAME from RATING.POSTAL_AREA where REGION_ID = ? order by NAME",
				region.getKeyInt());
	}

	@Override
	public List<PostalPostalCodeFLO> findPostalPostalCodeWithArea(long areaId) {
		return FastLaneQuery.list(dataSource, PostalPostalCodeFLO.class,
				"select ID, POSTAL_CODE from RATING.POSTAL_CODE where AREA_ID = ? order by POSTAL_CODE", areaId);
	}

	/**
	 * The suburbs whose name starts with the search text, ignoring case, with their street code,
	 * box code or both as the search type asks (both when it is null).
	 */
	@Override
	public List<SuburbSearchDTO> findSuburb(SuburbSearchType type, String searchString, AddressSearchType searchType) {
		String street = "select SUBURB_NAME, CITY, STREET_CODE as postalCode from RATING.SUBURB where STREET_CODE is not null and upper(SUBURB_NAME) like ?";
		String box = "select SUBURB_NAME, CITY, BOX_CODE as postalCode from RATING.SUBURB where BOX_CODE is not null and upper(SUBURB_NAME) like ?";
		String name = searchString.trim().toUpperCase() + "%";
		if (searchType == AddressSearchType.STREET) {
			return FastLaneQuery.list(dataSource, SuburbSearchDTO.class, street + " order by 1, 2, 3", name);
		} else if (searchType == AddressSearchType.BOX) {
			return FastLaneQuery.list(dataSource, SuburbSearchDTO.class, box + " order by 1, 2, 3", name);
		}
		return FastLaneQuery.list(dataSource, SuburbSearchDTO.class, street + " union " + box + " order by 1, 2, 3", name, name);
	}

	/**
	 * The cities of the suburbs whose name holds the search text, ignoring case.
	 */
	@Override
	public List<String> findCity(String searchString) {
		return FastLaneQuery.column(dataSource, String.class,
				"select distinct CITY from RATING.SUBURB where upper(CITY) like ? order by CITY", "%" + searchString.trim().toUpperCase() + "%");
	}

	/**
	 * One row for each region, area and postal code asked for (of the kinds asked for; all when
	 * none are given): its id and description and the descriptions of the area and region it lies
	 * in.
	 */
	@Override
	public <T> List<T> findPostalServiceLocationsByIds(Class<T> rowClass, Set<Long> regionIds, Set<Long> areaIds, Set<Long> postalCodeIds,
			PartyServiceLocationRetrieveType[] types) {
		List<PartyServiceLocationRetrieveType> kinds = types == null || types.length == 0 ? Arrays.asList(PartyServiceLocationRetrieveType.values())
				: Arrays.asList(types);
		List<T> rows = new ArrayList<T>();
		addLocations(rows, rowClass, kinds.contains(PartyServiceLocationRetrieveType.REGION), REGIONS, regionIds);
		addLocations(rows, rowClass, kinds.contains(PartyServiceLocationRetrieveType.AREA), AREAS, areaIds);
		addLocations(rows, rowClass, kinds.contains(PartyServiceLocationRetrieveType.POSTAL_CODE), POSTAL_CODES, postalCodeIds);
		return rows;
	}

	private <T> void addLocations(List<T> rows, Class<T> rowClass, boolean wanted, String sql, Set<Long> ids) {
		if (wanted && ids != null && !ids.isEmpty()) {
			rows.addAll(FastLaneQuery.list(dataSource, rowClass, String.format(sql, FastLaneQuery.markers(ids.size())), ids.toArray()));
		}
	}
}
