/*
 * Converts additional hierarchy view rows between entity and DTO, turning stored numeric ids for
 * agreement kind, role kind and sales category into their type objects and back. The DTO carries
 * the excluded role kind only as the marker "Exclude"; on the way back, the role kind itself is
 * stored as the excluded kind. Text from the DTO passes through isEmpty, so blank values leave
 * existing entity values alone except where the code clears them.
 */
package za.co.garvevan.business.converter.ratingtable;

import java.io.Serializable;

import za.co.garvevan.dto.rating.AdditionalHierarchyViewDTO;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.interfaces.salesCategory.SalesCategoryType;
import za.co.garvevan.persistence.rating.entity.AdditionalHierarchyViewEntity;

/**
 * This Class contains converter for converting between AdditionalHierarchyViewDTO and AdditionalHierarchyViewEntity.
 *
 */
public class AdditionalHierarchyViewConverter implements Serializable, IConverter<AdditionalHierarchyViewEntity, AdditionalHierarchyViewDTO> {

	private static final long serialVersionUID = 0;
	
    	private static final String EXCLUDE = "Exclude";


    	@Override
	public AdditionalHierarchyViewEntity toEntity(AdditionalHierarchyViewDTO adDto) {
		AdditionalHierarchyViewEntity rtEntity = new AdditionalHierarchyViewEntity();
		rtEntity.setOid(adDto.getOid());
		mergeToEntity(adDto, rtEntity);
		return rtEntity;
	}

	@Override
	public AdditionalHierarchyViewDTO toDTO(AdditionalHierarchyViewEntity entity) {
	    AdditionalHierarchyViewDTO adDTO = new AdditionalHierarchyViewDTO();
		mergeToDTO(entity, adDTO);
		return adDTO;
	}
	
	@Override
	public void mergeToDTO(AdditionalHierarchyViewEntity entity, AdditionalHierarchyViewDTO dto) {
		dto.setOid(entity.getOid());
		if (null != entity.getAgreementKindId()) {
			dto.setAgreementKind(AgreementKindType.getAgreementKindType(entity.getAgreementKindId()));
		}
		dto.setDescription(entity.getDescription());
		if (null != entity.getLevel()) {
			dto.setLevel(String.valueOf(entity.getLevel()));
		}
		// Any non-null excluded kind becomes the marker, whatever its value, and mergeToEntity
		// rebuilds it from the role kind.
		if (null != entity.getExcludedRoleKind()) {
		    dto.setExcludedRoleKind(EXCLUDE);
		}
		if (null != entity.getRoleKind()) {
			dto.setRoleKind(RoleKindType.getRoleKindTypeForKind(entity.getRoleKind()));
		} else {
			// A missing role kind is looked up as -1, so the DTO still receives whatever the type
			// yields for that kind.
			dto.setRoleKind(RoleKindType.getRoleKindTypeForKind(-1));
		}
		if (null != entity.getSalesCategory()) {
			dto.setSalesCategory(SalesCategoryType.getSalesCategoryTypeForTypeID(entity.getSalesCategory()));
		}
		dto.setUsesLowerLevel(entity.getUsesLowerLevel());
		// The branch type value is only written when the DTO already holds a branch type object,
		// which a fresh DTO from toDTO does not.
		if (null != dto.getBranchType()) {
			dto.getBranchType().setValue(entity.getBranchType());
		}
	}

	@Override
	public void mergeToEntity(AdditionalHierarchyViewDTO dto, AdditionalHierarchyViewEntity entity) {
		entity.setOid(dto.getOid());
		if (dto.getAgreementKind() != null){
			entity.setAgreementKindId(dto.getAgreementKind().getKind());
		}
		if(!isEmpty(dto.getDescription())){
			entity.setDescription(dto.getDescription());
		}
		if (dto.getSalesCategory() != null){
			entity.setSalesCategory(dto.getSalesCategory().getTypeID());
		}
		// Without a role kind, the excluded kind is left untouched. With one, the marker "Exclude"
		// stores the role kind as excluded (role 5 with the marker gives excluded 5), and anything
		// else clears it.
		if (dto.getRoleKind() != null){
			entity.setRoleKind(dto.getRoleKind().getKind());
			if(EXCLUDE.equals(dto.getExcludedRoleKind())){
				entity.setExcludedRoleKind(dto.getRoleKind().getKind());
			}else{
				entity.setExcludedRoleKind(null);
			}
		}
		// A branch type with an empty name leaves the entity value unchanged, while no branch type
		// at all clears it.
		if (null != dto.getBranchType()){
			if(!isEmpty(dto.getBranchType().getName())){
				entity.setBranchType(dto.getBranchType().getValue());
			}
		}else{
			entity.setBranchType(null);
		}
		entity.setUsesLowerLevel(dto.getUsesLowerLevel());
		// A level such as "3" is stored as 3, and text that is not a number throws
		// NumberFormatException.
		if(!isEmpty(dto.getLevel())){
			entity.setLevel(Integer.parseInt(dto.getLevel()));
		}else{
			entity.setLevel(null);
		}
		
	}
	
	/**
	 * The literal text "null" counts as empty, along with null and the empty string.
	 */
	private boolean isEmpty(String value){
		return (value == null || value.length() <= 0 || value.equals("null"));
	}


}
