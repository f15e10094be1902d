/*
 * Serves rating-table data by reading hierarchy view, node characteristic and address
 * classification entities through the injected rating-table entity manager and turning each into a
 * DTO with a new converter per row. Branch type ids and names come from the map built by
 * getBranchTypes. getAddtionalHierarchyViews uses that map to fill names from ids, and
 * getHierarchyNodeCharacteristics uses it to fill ids from names. Update methods persist first and
 * then convert the returned entity. The add, max, description and suburb methods pass their
 * arguments straight to the entity managers.
 */
package za.co.garvevan.business.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import za.co.garvevan.business.converter.ratingtable.AdditionalHierarchyViewConverter;
import za.co.garvevan.business.converter.ratingtable.HierarchyAddressClassificationConverter;
import za.co.garvevan.business.converter.ratingtable.HierarchyNodeConverter;
import za.co.garvevan.dto.rating.AdditionalHierarchyViewDTO;
import za.co.garvevan.dto.rating.BranchTypeDTO;
import za.co.garvevan.dto.rating.HierarchyAddressClassificationDTO;
import za.co.garvevan.dto.rating.HierarchyNodeCharacteristicsDTO;
import za.co.garvevan.interfaces.rating.IGuiRatingRow;
import za.co.garvevan.persistence.party.IBranchTypeEntityManager;
import za.co.garvevan.persistence.party.entity.BranchTypeEntity;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.IRatingTableEntityManager;
import za.co.garvevan.persistence.rating.entity.AdditionalHierarchyViewEntity;
import za.co.garvevan.persistence.rating.entity.Description;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeAddressClassificationEntity;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

@Stateless
public class RequestRatingTableManagement implements IRequestRatingTableManagement {

	/**
	 * Container-injected source for the hierarchy, characteristic and address reads and writes,
	 * and for the suburb check.
	 */
	@EJB
	private IRatingTableEntityManager requestEntityManager;

	@EJB
	private IBranchTypeEntityManager branchTypeEntityManager;
	@EJB
	private IDescriptionEntityManager descriptionEntityManager;
	private static final Logger logger = Logger.getLogger(RequestRatingTableManagement.class);


	@Override
	public List<AdditionalHierarchyViewDTO> getAddtionalHierarchyViews() {
		List<AdditionalHierarchyViewDTO> allDTO = new ArrayList<AdditionalHierarchyViewDTO>();

		List<AdditionalHierarchyViewEntity> ratingTableEntityList = requestEntityManager.getAddtionalHierarchyViews();
		// Read once before the loop, so every row's branch type name is resolved against the same
		// id-to-name snapshot.
		HashMap<Long, String> branchTypeMap = getBranchTypes();

		for (AdditionalHierarchyViewEntity entity : ratingTableEntityList) {
			
			AdditionalHierarchyViewDTO dtoinst = new AdditionalHierarchyViewDTO();
			AdditionalHierarchyViewConverter conv = new AdditionalHierarchyViewConverter();
			dtoinst = conv.toDTO(entity);			
			
			// Only a non-null branch type id gets a BranchTypeDTO. Its value is the id and its
			// name comes from the map, so an id of 7 that is absent from the map gives value 7 and
			// name null.
			if (null != entity.getBranchType() ) {
				BranchTypeDTO branchTypeDTO = new BranchTypeDTO();
				branchTypeDTO.setName(branchTypeMap.get(entity.getBranchType()));
				branchTypeDTO.setValue(entity.getBranchType());
				dtoinst.setBranchType(branchTypeDTO);	
			}
			
			allDTO.add(dtoinst);
		}
		
		return allDTO;
	}
	
	/**
	 * Passes levelValue and onChange unchanged to the entity manager and converts each row; unlike
	 * getAddtionalHierarchyViews it fills in no branch type names.
	 */
	@Override
	public List<AdditionalHierarchyViewDTO> getLowerLevels(String levelValue, boolean onChange) {
		List<AdditionalHierarchyViewDTO> allDTO = new ArrayList<AdditionalHierarchyViewDTO>();

		List<AdditionalHierarchyViewEntity> lowerLevelsList = requestEntityManager.getLowerLevels(levelValue, onChange);

		for (AdditionalHierarchyViewEntity e : lowerLevelsList) {
			
			AdditionalHierarchyViewDTO dtoinst = new AdditionalHierarchyViewDTO();
			AdditionalHierarchyViewConverter conv = new AdditionalHierarchyViewConverter();
			dtoinst = conv.toDTO(e);			
			
			allDTO.add(dtoinst);
		 }
		return allDTO;
	}
	
	@Override
	public List<HierarchyNodeCharacteristicsDTO> getHierarchyNodeCharacteristics() {
		List<HierarchyNodeCharacteristicsDTO> allDTO = new ArrayList<HierarchyNodeCharacteristicsDTO>();

		List<MiHierarchyNodeCharacteristicsEntity> hierarchyNodeEntityList = requestEntityManager.getHierarchyNodeCharacteristics();
		
		for (MiHierarchyNodeCharacteristicsEntity entity : hierarchyNodeEntityList) {
			
			HierarchyNodeCharacteristicsDTO dtoinst = new HierarchyNodeCharacteristicsDTO();
			HierarchyNodeConverter conv = new HierarchyNodeConverter();
			dtoinst = conv.toDTO(entity);
			// Reverses the branch type lookup: the converter supplies a name, and the id is found
			// by matching that name in a freshly read branch type map. The DTO's branch type and
			// its name must be non-null here, and an unmatched name leaves the value null.
			dtoinst.getBranchType().setValue(getKeyByValue(getBranchTypes(), dtoinst.getBranchType().getName()));
			allDTO.add(dtoinst);
		}
		return allDTO;
	}
	
	/**
	 * Scans linearly and returns the first key whose trimmed value equals the trimmed name,
	 * ignoring case, so " retail " matches "RETAIL". If several ids share a name, the one returned
	 * depends on HashMap iteration order. A null name or null map value throws
	 * NullPointerException.
	 */
	private Long getKeyByValue(HashMap<Long,String> branchTypes, String name){
		for(Map.Entry<Long, String> entry : branchTypes.entrySet()){
			if(name.toUpperCase().trim().equalsIgnoreCase(entry.getValue().trim())){
				return entry.getKey();
			}
		}   
		return null;
	}
	
	@Override
	public List<HierarchyAddressClassificationDTO> getHierarchyAddressClassification() {
		List<HierarchyAddressClassificationDTO> allDTO = new ArrayList<HierarchyAddressClassificationDTO>();
		
		List<MiHierarchyNodeAddressClassificationEntity> hierarchyAddressEntityList = requestEntityManager.getHierarchyAddressClassifications();
		
		for (MiHierarchyNodeAddressClassificationEntity addressEntity : hierarchyAddressEntityList) {
			
			HierarchyAddressClassificationDTO dtoinst = new HierarchyAddressClassificationDTO();
			HierarchyAddressClassificationConverter conv = new HierarchyAddressClassificationConverter();
			dtoinst = conv.toDTO(addressEntity);
			
			allDTO.add(dtoinst);
		}
			 	
		return allDTO;
	}
	
	/**
	 * Builds an id-to-name map from every branch type entity, converting each id to a long. A
	 * repeated id keeps the last name read, and an empty list gives an empty map.
	 */
	@Override
	 public HashMap<Long, String> getBranchTypes(){
			List<BranchTypeEntity> branchTypeEntityList = branchTypeEntityManager.getBranchType();
			
			HashMap<Long, String> branchTypeMap = new HashMap<Long, String>();
			
			for (BranchTypeEntity branchType : branchTypeEntityList) {
				branchTypeMap.put(branchType.getId().longValue(), branchType.getName());
			}
	
		 	
		return branchTypeMap;
	}

	@Override
    public List<Description> getDescriptionByKind(int kind) {
		return descriptionEntityManager.findValuesByDescriptionKind(kind);
    }

	/**
	 * Converts the entity returned by the entity manager, not the argument, so the result reflects
	 * what was stored; no branch type name lookup is applied.
	 */
	@Override
    public IGuiRatingRow updateAdditionalHierarchy(AdditionalHierarchyViewEntity hierachyViewEntity){
		
		AdditionalHierarchyViewEntity entity = requestEntityManager.updateAdditionalHierarchy(hierachyViewEntity);
		AdditionalHierarchyViewConverter converter = new AdditionalHierarchyViewConverter();
		
		return converter.toDTO(entity);
		
    }
	
	/**
	 * createdBy is forwarded as is and nothing is returned, so callers that need the stored row
	 * must read it again.
	 */
	@Override
    public void addAdditionalHierarchy(AdditionalHierarchyViewEntity hierachyViewEntity, String createdBy){
		
		requestEntityManager.addAdditionalHierarchy(hierachyViewEntity, createdBy);
    }
	
	/**
	 * Follows the same persist-then-convert pattern, and the branch type id is not filled from its
	 * name as getHierarchyNodeCharacteristics does.
	 */
	@Override
    public IGuiRatingRow updateHierarchyNodeCharacteristics(MiHierarchyNodeCharacteristicsEntity hierarchyNodeEntity){
		MiHierarchyNodeCharacteristicsEntity entity = requestEntityManager.updateHierarchyNodeCharacteristics(hierarchyNodeEntity);
		HierarchyNodeConverter converter = new HierarchyNodeConverter();
		
		return converter.toDTO(entity);
    }
	
	@Override
    public IGuiRatingRow updateHierarchyAddress(MiHierarchyNodeAddressClassificationEntity hierarchyAddressEntity){
		
		MiHierarchyNodeAddressClassificationEntity entity = requestEntityManager.updateHierarchyAddressClassification(hierarchyAddressEntity);
		HierarchyAddressClassificationConverter converter = new HierarchyAddressClassificationConverter();
		
		return converter.toDTO(entity);
    }
	
	@Override
    public void addHierarchyNodeCharacteristics(MiHierarchyNodeCharacteristicsEntity hierarchyNodeEntity, String createdBy){
		
		requestEntityManager.addHierarchyNodeCharacteristics(hierarchyNodeEntity, createdBy);
    }

	@Override
    public void addHierarchyAddressClassification(MiHierarchyNodeAddressClassificationEntity hierarchyAddressEntity, String createdBy){
		
		requestEntityManager.addHierarchyAddressClassification(hierarchyAddressEntity, createdBy);
    }
	
	@Override
	public Long maxHierarchyNodeCharacteristics(){
		return requestEntityManager.maxHierarchyNodeCharacteristics();
	}

	@Override
	public Long maxHierarchyAdditionalHierarchyView(){
		return requestEntityManager.maxHierarchyAdditionalHierarchyView();
	}

	/**
	 * The entity manager decides the result from all four place names; no trimming or case
	 * handling is done here.
	 */
	@Override
    public boolean getSuburbByMainTownTownAndProvince(String suburb, String mainTown, String town, String province){
		return requestEntityManager.getSuburbByMainTownTownAndProvince(suburb, mainTown, town, province);
    }
}
