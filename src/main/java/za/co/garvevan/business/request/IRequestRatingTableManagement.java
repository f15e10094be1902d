/*
 * Local EJB contract for maintaining rating hierarchy tables: additional hierarchy views, node
 * characteristics and address classifications. Reads return DTO lists. Updates take a persistence
 * entity and return an IGuiRatingRow, and adds take an entity plus a user name string.
 */
package za.co.garvevan.business.request;

import java.util.HashMap;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.rating.AdditionalHierarchyViewDTO;
import za.co.garvevan.dto.rating.HierarchyAddressClassificationDTO;
import za.co.garvevan.dto.rating.HierarchyNodeCharacteristicsDTO;
import za.co.garvevan.interfaces.rating.IGuiRatingRow;
import za.co.garvevan.persistence.rating.entity.AdditionalHierarchyViewEntity;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

@Local
public interface IRequestRatingTableManagement {

	List<AdditionalHierarchyViewDTO> getAddtionalHierarchyViews();

	List<HierarchyNodeCharacteristicsDTO> getHierarchyNodeCharacteristics();

	List<HierarchyAddressClassificationDTO> getHierarchyAddressClassification();

	/**
	 * level names the starting hierarchy level, and includeCurrentLevel decides whether that level
	 * itself is part of the result.
	 */
	List<AdditionalHierarchyViewDTO> getLowerLevels(String level, boolean includeCurrentLevel);

	/**
	 * Branch types come back keyed by a Long id with a String value.
	 */
	HashMap<Long, String> getBranchTypes();

	IGuiRatingRow updateAdditionalHierarchy(AdditionalHierarchyViewEntity entity);

	IGuiRatingRow updateHierarchyNodeCharacteristics(MiHierarchyNodeCharacteristicsEntity entity);

	IGuiRatingRow updateHierarchyAddress(MiHierarchyNodeAddressClassificationEntity entity);

	void addAdditionalHierarchy(AdditionalHierarchyViewEntity additionalHierarchyView, String testUser);

	void addHierarchyNodeCharacteristics(MiHierarchyNodeCharacteristicsEntity hierarchyNodeCharacteristic, String testUser);

	void addHierarchyAddressClassification(MiHierarchyNodeAddressClassificationEntity hierarchyAddressClassification, String testUser);

	/**
	 * variableKind selects which Description rows are returned.
	 */
	List<Description> getDescriptionByKind(int variableKind);

	Long maxHierarchyNodeCharacteristics();

	Long maxHierarchyAdditionalHierarchyView();

	boolean getSuburbByMainTownTownAndProvince(String mainTown, String town, String progvince, String suburb);

}
