/*
 * Local EJB view for reading and maintaining three MI rating tables: additional hierarchy views,
 * hierarchy node characteristics and hierarchy node address classifications. Each table has a
 * method that lists its rows, an update that returns an entity, and an add that takes the
 * creator's name and returns nothing. Only the first two tables have a method for their maximum
 * value. The last method answers with a yes or no for the suburb, main town, town and province
 * given, not with rows.
 */
package za.co.garvevan.persistence.rating;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.persistence.rating.entity.AdditionalHierarchyViewEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

/**
 * Store of the MI rating tables: additional hierarchy views, node characteristics and address classifications.
 */
@Local
public interface IRatingTableEntityManager {
	List<AdditionalHierarchyViewEntity> getAddtionalHierarchyViews();

	List<AdditionalHierarchyViewEntity> getLowerLevels(String levelValue, boolean onChange);

	AdditionalHierarchyViewEntity updateAdditionalHierarchy(AdditionalHierarchyViewEntity entity);

	void addAdditionalHierarchy(AdditionalHierarchyViewEntity entity, String createdBy);

	/**
	 * Returns a boxed Long rather than a primitive.
	 */
	Long maxHierarchyAdditionalHierarchyView();

	List<MiHierarchyNodeCharacteristicsEntity> getHierarchyNodeCharacteristics();

	MiHierarchyNodeCharacteristicsEntity updateHierarchyNodeCharacteristics(MiHierarchyNodeCharacteristicsEntity entity);

	void addHierarchyNodeCharacteristics(MiHierarchyNodeCharacteristicsEntity entity, String createdBy);

	Long maxHierarchyNodeCharacteristics();

	List<MiHierarchyNodeAddressClassificationEntity> getHierarchyAddressClassifications();

	MiHierarchyNodeAddressClassificationEntity updateHierarchyAddressClassification(MiHierarchyNodeAddressClassificationEntity entity);

	void addHierarchyAddressClassification(MiHierarchyNodeAddressClassificationEntity entity, String createdBy);

	/**
	 * Whether the suburb is classified under the main town, town and province.
	 */
	boolean getSuburbByMainTownTownAndProvince(String suburb, String mainTown, String town, String province);
}
