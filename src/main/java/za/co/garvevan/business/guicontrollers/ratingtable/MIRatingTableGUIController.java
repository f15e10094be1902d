/*
 * Serves a GUI that reads and edits three MI rating tables: address classifications, hierarchy
 * node characteristics and additional hierarchy views. Reads go to the injected rating-table
 * manager and are copied into new lists. An edit first passes through raiseMIRatingRequest, which
 * validates it and raises a MaintainMITableData GUI request. insertOrUpdateRatingRequest applies
 * an insert or update by picking a branch on the row's runtime DTO class. The remaining methods
 * build dropdown values from enums, description kinds, branch types, or the distinct values of one
 * address field in a caller-supplied list.
 */
package za.co.garvevan.business.guicontrollers.ratingtable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import za.co.garvevan.business.converter.ratingtable.AdditionalHierarchyViewConverter;
import za.co.garvevan.business.converter.ratingtable.HierarchyAddressClassificationConverter;
import za.co.garvevan.business.converter.ratingtable.HierarchyNodeConverter;
import za.co.garvevan.business.request.IGuiRequestManagement;
import za.co.garvevan.business.request.IRequestRatingTableManagement;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.database.enums.DatabaseEnumHelper;
import za.co.garvevan.dto.databaseenum.OrganisationExternalTypeEnumDTO;
import za.co.garvevan.dto.rating.AdditionalHierarchyViewDTO;
import za.co.garvevan.dto.rating.BranchTypeDTO;
import za.co.garvevan.dto.rating.DescriptionDTO;
import za.co.garvevan.dto.rating.HierarchyAddressClassificationDTO;
import za.co.garvevan.dto.rating.HierarchyNodeCharacteristicsDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestConfigurationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.helpers.util.ComparatorUtil;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.gui.GuiRequestKindType;
import za.co.garvevan.interfaces.rating.IGuiRatingRow;
import za.co.garvevan.interfaces.rating.MIRatingTableColumnLayoutType;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.interfaces.salesCategory.SalesCategoryType;
import za.co.garvevan.persistence.rating.entity.AdditionalHierarchyViewEntity;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

/**
 * Holds no per-client state; the two managers are injected, and the three converters sit in static
 * fields, so every instance of this bean uses the same three converter objects.
 */
@Stateless
public class MIRatingTableGUIController implements IMIRatingTableGUIController {

	@EJB
	protected IGuiRequestManagement guiRequestManager;
	@EJB
	protected IRequestRatingTableManagement requestRatingManager;
	private static AdditionalHierarchyViewConverter additionalHierarchyViewConverter = new AdditionalHierarchyViewConverter();
	private static HierarchyAddressClassificationConverter hierachyAddressClassificationConverter = new HierarchyAddressClassificationConverter();
	private static HierarchyNodeConverter hierarchyNodeConverter = new HierarchyNodeConverter();

	@Override
	public List<IGuiRatingRow> getTableData(String tableName) {
		List<IGuiRatingRow> list = new ArrayList<IGuiRatingRow>();

		if (MIRatingTableColumnLayoutType.ADDITIONAL_MI_HIERARCHY_VIEWS.getTableName().equalsIgnoreCase(tableName)) {
			list.addAll(getAdditionalHierarchyViews());
		} else if (MIRatingTableColumnLayoutType.MI_HIERARCHY_NODE_CHARACTERISTICS.getTableName()
				.equalsIgnoreCase(tableName)) {
			list.addAll(getHierarchNodeCharacteristics());
		} else if (MIRatingTableColumnLayoutType.HIERARCHY_NODE_ADDRESS_CLASSIFICATION.getTableName()
				.equalsIgnoreCase(tableName)) {
			list.addAll(getHierarchyAddressClassification());
		}
		return list;
	}

	@Override
	public boolean raiseMIRatingRequest(IGuiRatingRow ratingRow, IGuiRatingRow ratingRowBeforeImage,
			ISessionUserProfile sessionUserProfile, RequestKindType[] requestkinds) throws ValidationException {
		boolean isNewRecord = false;
		try {
			ArrayList<String> errors = new ArrayList<>();
			if (ratingRowBeforeImage == null) {
				isNewRecord = true;
				// Only rows whose table type is the address classification table can get an error
				// here; new rows of the other two tables pass unchecked.
				validateNewHierarchyNodeAddress(ratingRow, errors);
			} else if (ComparatorUtil.compareObjects(ratingRow, ratingRowBeforeImage).size() == 0) {
				errors.add("You can not save the Rating request if no changes were made");
			}

			// All collected messages go out together in one ValidationException, so nothing is
			// raised once any check has failed.
			if (!errors.isEmpty()) {
				throw new ValidationException(errors);
			}

			// Runs the comparison again; for an edit, reaching this line means the first
			// comparison already found differences.
			if (ComparatorUtil.compareObjects(ratingRow, ratingRowBeforeImage).size() > 0) {

				// Both images go with the request so the change can be applied later; the request
				// kind array holds only MaintainMITableData.
				this.guiRequestManager.raiseGuiRequest(new ApplicationContext(), sessionUserProfile, null, null,
						GuiRequestKindType.MaintainMITableData, new RequestKindType[] {
								RequestKindType.MaintainMITableData },
						ratingRow, ratingRowBeforeImage);
			}
			return isNewRecord;
		} catch (RequestConfigurationException e) {
			throw new ValidationException(Arrays.asList(new String[] { e.getMessage() }));
		} catch (RequestException e) {

			// The stack trace goes to standard error before the message is wrapped, so the detail
			// is kept only there.
			e.printStackTrace();
			throw new ValidationException(Arrays.asList(new String[] { e.getMessage() }));
		}
	}

	@Override
	public IGuiRatingRow insertOrUpdateRatingRequest(IGuiRatingRow guiRatingRow, String createdBy) {
		IGuiRatingRow updateRow = null;
		if (guiRatingRow instanceof AdditionalHierarchyViewDTO) {
			updateRow = insertOrUpdateAdditionalHierarchyView(guiRatingRow, createdBy, updateRow);
		} else if (guiRatingRow instanceof HierarchyNodeCharacteristicsDTO) {
			updateRow = insertOrUpdateHierachyNodeCharacteristics(guiRatingRow, createdBy, updateRow);
		} else if (guiRatingRow instanceof HierarchyAddressClassificationDTO) {
			updateRow = insertOrUpdateHierarchyAddressClassification(guiRatingRow, createdBy, updateRow);
		}
		return updateRow;
	}

	private IGuiRatingRow insertOrUpdateAdditionalHierarchyView(IGuiRatingRow guiRatingRow, String createdBy,
			IGuiRatingRow updateRow) {
		AdditionalHierarchyViewEntity hierachyViewEntity = null;
		// An oid that is null or below 1 means a new row; 1 and above means an existing row to
		// update.
		if (null != ((AdditionalHierarchyViewDTO) guiRatingRow).getOid()
				&& ((AdditionalHierarchyViewDTO) guiRatingRow).getOid() >= 1L) {

			hierachyViewEntity = additionalHierarchyViewConverter.toEntity((AdditionalHierarchyViewDTO) guiRatingRow);
			updateRow = requestRatingManager.updateAdditionalHierarchy(hierachyViewEntity);
		} else {
			// The next oid is the manager's current maximum plus one, e.g. 41 becomes 42. It is
			// written back onto the caller's DTO before conversion, so the caller's object changes
			// too.
			Long nextOid = requestRatingManager.maxHierarchyAdditionalHierarchyView() + 1L;
			((AdditionalHierarchyViewDTO) guiRatingRow).setOid(nextOid);
			hierachyViewEntity = additionalHierarchyViewConverter.toEntity((AdditionalHierarchyViewDTO) guiRatingRow);
			requestRatingManager.addAdditionalHierarchy(hierachyViewEntity, createdBy);
		}
		return updateRow;
	}

	private IGuiRatingRow insertOrUpdateHierarchyAddressClassification(IGuiRatingRow guiRatingRow, String createdBy,
			IGuiRatingRow updateRow) {
		MiHierarchyNodeAddressClassificationEntity hierarchyAddressEntity = null;
		// Unlike the other two tables, the insert path here computes no oid: the converted
		// entity's oid is cleared before it is added.
		if (((HierarchyAddressClassificationDTO) guiRatingRow).getOid() < 1) {
			hierarchyAddressEntity = hierachyAddressClassificationConverter
					.toEntity((HierarchyAddressClassificationDTO) guiRatingRow);
			hierarchyAddressEntity.setOid(null);
			requestRatingManager.addHierarchyAddressClassification(hierarchyAddressEntity, createdBy);

		} else {
			hierarchyAddressEntity = hierachyAddressClassificationConverter
					.toEntity((HierarchyAddressClassificationDTO) guiRatingRow);
			updateRow = requestRatingManager.updateHierarchyAddress(hierarchyAddressEntity);
		}
		return updateRow;
	}

	private IGuiRatingRow insertOrUpdateHierachyNodeCharacteristics(IGuiRatingRow guiRatingRow, String createdBy,
			IGuiRatingRow updateRow) {
		MiHierarchyNodeCharacteristicsEntity hierarchyNodeEntity = null;
		// Applies the same oid rule as the additional hierarchy view branch: null or below 1
		// inserts with maximum plus one, otherwise updates.
		if (null != ((HierarchyNodeCharacteristicsDTO) guiRatingRow).getOid()
				&& ((HierarchyNodeCharacteristicsDTO) guiRatingRow).getOid() >= 1L) {

			hierarchyNodeEntity = hierarchyNodeConverter.toEntity((HierarchyNodeCharacteristicsDTO) guiRatingRow);
			updateRow = requestRatingManager.updateHierarchyNodeCharacteristics(hierarchyNodeEntity);
		} else {
			Long nextOid = requestRatingManager.maxHierarchyNodeCharacteristics() + 1L;
			((HierarchyNodeCharacteristicsDTO) guiRatingRow).setOid(nextOid);
			hierarchyNodeEntity = hierarchyNodeConverter.toEntity((HierarchyNodeCharacteristicsDTO) guiRatingRow);
			requestRatingManager.addHierarchyNodeCharacteristics(hierarchyNodeEntity, createdBy);
		}
		return updateRow;
	}

	/**
	 * Copies the manager's rows into a new list, so the caller gets a list of its own to change.
	 */
	public List<? extends IGuiRatingRow> getAdditionalHierarchyViews() {

		List<AdditionalHierarchyViewDTO> list = new ArrayList<AdditionalHierarchyViewDTO>();
		list.addAll(this.requestRatingManager.getAddtionalHierarchyViews());
		return list;
	}

	@Override
	public List<? extends IGuiRatingRow> getHierarchNodeCharacteristics() {
		List<HierarchyNodeCharacteristicsDTO> list = new ArrayList<HierarchyNodeCharacteristicsDTO>();
		list.addAll(this.requestRatingManager.getHierarchyNodeCharacteristics());
		return list;
	}

	public List<? extends IGuiRatingRow> getHierarchyAddressClassification() {
		List<HierarchyAddressClassificationDTO> list = new ArrayList<HierarchyAddressClassificationDTO>();
		list.addAll(this.requestRatingManager.getHierarchyAddressClassification());
		return list;
	}

	@Override
	public List<HierarchyNodeCharacteristicsDTO> getAllLists() {
		List<HierarchyNodeCharacteristicsDTO> list = new ArrayList<HierarchyNodeCharacteristicsDTO>();
		list.addAll(this.requestRatingManager.getHierarchyNodeCharacteristics());
		return list;
	}

	@Override
	public List<AgreementKindType> getAgreementKinds() {
		// Lists every enum constant in declaration order; getRoleKinds and getSalesCatgories work
		// the same way.
		List<AgreementKindType> agreementKinds = new ArrayList<AgreementKindType>();
		for (AgreementKindType e : AgreementKindType.values()) {
			agreementKinds.add(e);
		}
		return agreementKinds;
	}

	@Override
	public List<RoleKindType> getRoleKinds() {
		List<RoleKindType> roleKinds = new ArrayList<RoleKindType>();
		for (RoleKindType e : RoleKindType.values()) {
			roleKinds.add(e);
		}
		return roleKinds;
	}

	@Override
	public List<String> getLowerLevels(String levelValue, boolean onChange) {
		List<AdditionalHierarchyViewDTO> tempList = new ArrayList<>();
		List<String> list = new ArrayList<>();
		tempList.addAll(requestRatingManager.getLowerLevels(levelValue, onChange));

		// On change the distinct descriptions are returned instead of the lower levels
		HashMap<String, String> des = new HashMap<>();
		AdditionalHierarchyViewDTO dto = new AdditionalHierarchyViewDTO();
		for (AdditionalHierarchyViewDTO e : tempList) {
			dto = new AdditionalHierarchyViewDTO();
			if (onChange) {
				if (null != e.getDescription()) {
					// Using the description as both key and value makes the map act as a set of
					// distinct descriptions.
					des.put(e.getDescription(), e.getDescription());
				}
			} else {
				if (null != e.getUsesLowerLevel()) {
					dto.setUsesLowerLevel(e.getUsesLowerLevel());
					list.add(e.getUsesLowerLevel());
				}
			}
		}
		if (onChange) {
			for (Map.Entry<String, String> entry : des.entrySet()) {
				dto = new AdditionalHierarchyViewDTO();
				dto.setUsesLowerLevel(entry.getKey());
				list.add(dto.getUsesLowerLevel());
			}
		}
		return list;
	}

	@Override
	public List<SalesCategoryType> getSalesCatgories() {
		List<SalesCategoryType> salesCategories = new ArrayList<SalesCategoryType>();
		for (SalesCategoryType e : SalesCategoryType.values()) {
			salesCategories.add(e);
		}
		return salesCategories;
	}

	@Override
	public List<OrganisationExternalTypeEnumDTO> getOrganisationTypes() {
		return DatabaseEnumHelper.getDatabaseDTO(OrganisationExternalTypeEnumDTO.class);

	}

	@Override
	public List<String> getLevels() {
		HashSet<String> levelSet = new HashSet<>();
		List<AdditionalHierarchyViewDTO> tempList = new ArrayList<>();
		String levelValue = "";
		boolean onChange = false;
		tempList.addAll(requestRatingManager.getLowerLevels(levelValue, onChange));

		List<String> levelsList = new ArrayList<>();
		List<AdditionalHierarchyViewDTO> levels = new ArrayList<>();

		for (AdditionalHierarchyViewDTO addLevelList : tempList) {
			if (addLevelList.getLevel() != null) {
				levelSet.add(addLevelList.getLevel());
			}
		}

		for (String levelNumber : levelSet) {
			AdditionalHierarchyViewDTO dto = new AdditionalHierarchyViewDTO();
			dto.setLevel(levelNumber);
			levelsList.add(levelNumber);
		}
		Collections.sort(levelsList);
		return levelsList;
	}

	@Override
	public List<DescriptionDTO> getMIDivisions() {
		List<Description> entityResultList = requestRatingManager
				.getDescriptionByKind(DescriptionKindType.MI_DIVISION_KIND.getKind());
		List<DescriptionDTO> descriptions = setDescriptionsData(entityResultList);
		return descriptions;
	}

	@Override
	public List<DescriptionDTO> getChannelGroups() {
		List<Description> entityResultList = requestRatingManager
				.getDescriptionByKind(DescriptionKindType.CHANNEL_GROUP_KIND.getKind());
		List<DescriptionDTO> descriptions = setDescriptionsData(entityResultList);
		return descriptions;
	}

	@Override
	public List<DescriptionDTO> getSuperDivisions() {
		List<Description> entityResultList = requestRatingManager
				.getDescriptionByKind(DescriptionKindType.SUPER_DIVISION_KIND.getKind());
		List<DescriptionDTO> descriptions = setDescriptionsData(entityResultList);
		return descriptions;
	}

	@Override
	public List<HierarchyAddressClassificationDTO> getAllClassificationLists() {
		List<HierarchyAddressClassificationDTO> list = new ArrayList<HierarchyAddressClassificationDTO>();
		List<HierarchyAddressClassificationDTO> tempList = new ArrayList<HierarchyAddressClassificationDTO>();
		list.addAll(this.requestRatingManager.getHierarchyAddressClassification());
		for (HierarchyAddressClassificationDTO e : tempList) {
			if (null != e.getSuburb()) {
				HierarchyAddressClassificationDTO dto = new HierarchyAddressClassificationDTO();
				dto.setSuburb(e.getSuburb());
				list.add(dto);
			}
		}
		return list;
	}

	/**
	 * Copies reference, description, kind and unique id into a new DTO for each entity; an empty
	 * input gives an empty list.
	 */
	private List<DescriptionDTO> setDescriptionsData(List<Description> entityResultList) {
		List<DescriptionDTO> descriptions = new ArrayList<DescriptionDTO>();
		for (Description entityDescription : entityResultList) {
			DescriptionDTO descriptionDTO = new DescriptionDTO();
			descriptionDTO.setReference(entityDescription.getReference());
			descriptionDTO.setDescription(entityDescription.getDescription());
			descriptionDTO.setDescriptionKind(entityDescription.getDescriptionKind());
			descriptionDTO.setUniqId(entityDescription.getUniqId());
			descriptions.add(descriptionDTO);
		}
		return descriptions;
	}

	@Override
	public List<BranchTypeDTO> geBranchTypes() {
		List<BranchTypeDTO> list = new ArrayList<>();

		HashMap<Long, String> map = requestRatingManager.getBranchTypes();
		for (Map.Entry<Long, String> entry : map.entrySet()) {
			BranchTypeDTO dto = new BranchTypeDTO();
			dto.setValue(entry.getKey());
			dto.setName(entry.getValue());
			list.add(dto);
		}

		return list;
	}

	@Override
	public List<String> getTowns(List<HierarchyAddressClassificationDTO> list) {
		String fieldName = "town";
		return getClassifications(fieldName, list);
	}

	@Override
	public List<String> getMainTowns(List<HierarchyAddressClassificationDTO> list) {
		String fieldName = "mainTown";
		return getClassifications(fieldName, list);
	}

	@Override
	public List<String> getProvinces(List<HierarchyAddressClassificationDTO> list) {
		String fieldName = "province";
		return getClassifications(fieldName, list);
	}

	@Override
	public List<String> getProvinceCodes(List<HierarchyAddressClassificationDTO> list) {
		String fieldName = "provinceCode";
		return getClassifications(fieldName, list);
	}

	@Override
	public List<String> getLibertyAreas(List<HierarchyAddressClassificationDTO> list) {
		String fieldName = "libertyArea";
		return getClassifications(fieldName, list);
	}

	public List<String> getClassifications(String fieldName, List<HierarchyAddressClassificationDTO> list) {
		// Collects the distinct non-null values of the named field and returns them sorted. For
		// example, towns "Paarl", "George", "Paarl" and null give ["George", "Paarl"]. A null list
		// fails at addAll with a NullPointerException.
		List<HierarchyAddressClassificationDTO> tempList = new ArrayList<>();
		tempList.addAll(list);

		HashSet<String> classificationList = new HashSet<>();
		for (HierarchyAddressClassificationDTO itr : tempList) {
			// For each row, at most one branch fires, and only the one whose key equals fieldName;
			// a null value is skipped, not added.
			if (fieldName.equals("suburb") && itr.getSuburb() != null) {
				classificationList.add(itr.getSuburb());
			} else if (fieldName.equals("town") && itr.getTown() != null) {
				classificationList.add(itr.getTown());
			} else if (fieldName.equals("mainTown") && itr.getMainTown() != null) {
				classificationList.add(itr.getMainTown());
			} else if (fieldName.equals("province") && itr.getProvince() != null) {
				classificationList.add(itr.getProvince());
			} else if (fieldName.equals("provinceCode") && itr.getProvinceCode() != null) {
				classificationList.add(itr.getProvinceCode());
			} else if (fieldName.equals("libertyArea") && itr.getLibertyArea() != null) {
				classificationList.add(itr.getLibertyArea());
			}
		}
		List<String> sortedList = new ArrayList<>(classificationList);
		Collections.sort(sortedList);
		return sortedList;

	}

	@Override
	public void validateNewHierarchyNodeAddress(IGuiRatingRow addressClassificationDTO, ArrayList<String> errors) throws ValidationException {
		// Compares table names, not runtime classes, and then casts; this relies on a row whose
		// table type is the address classification table being a
		// HierarchyAddressClassificationDTO.
		if (addressClassificationDTO.getTableType().getTableName().equals(MIRatingTableColumnLayoutType.HIERARCHY_NODE_ADDRESS_CLASSIFICATION.getTableName())) {
			// Passes suburb, main town, town and province in that order; a true result means a
			// matching row already exists, so the new row is rejected as a duplicate.
			if (requestRatingManager.getSuburbByMainTownTownAndProvince(((HierarchyAddressClassificationDTO) addressClassificationDTO).getSuburb(), ((HierarchyAddressClassificationDTO) addressClassificationDTO).getMainTown(), ((HierarchyAddressClassificationDTO) addressClassificationDTO).getTown(), ((HierarchyAddressClassificationDTO) addressClassificationDTO).getProvince())) {
				errors.add("This Suburb already exists in specified Town, Main town and Province");
			}
		}
	}

}
