/*
 * Converts hierarchy node characteristics between entity and DTO. The entity keeps channel group,
 * divisions and branch type as flat text and numeric columns, while the DTO wraps them in
 * description and branch type objects. mergeToDTO creates those wrappers fresh, and mergeToEntity
 * unwraps them when they are present.
 */
package za.co.garvevan.business.converter.ratingtable;

import java.io.Serializable;

import za.co.garvevan.dto.rating.BranchTypeDTO;
import za.co.garvevan.dto.rating.DescriptionDTO;
import za.co.garvevan.dto.rating.HierarchyNodeCharacteristicsDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.rating.entity.MiHierarchyNodeCharacteristicsEntity;

/**
 * This Class contains converter for converting between HierarchyNodeCharacteristicsDTO and MiHierarchyNodeCharacteristicsEntity.
 * 
 *
 */
public class HierarchyNodeConverter implements Serializable, IConverter<MiHierarchyNodeCharacteristicsEntity, HierarchyNodeCharacteristicsDTO> {

	private static final long serialVersionUID = 0;

    @Override
	public MiHierarchyNodeCharacteristicsEntity toEntity(HierarchyNodeCharacteristicsDTO adDto) {
    	MiHierarchyNodeCharacteristicsEntity rtEntity = new MiHierarchyNodeCharacteristicsEntity();
		rtEntity.setOid(adDto.getOid());
		mergeToEntity(adDto, rtEntity);
		return rtEntity;
	}

	@Override
	public HierarchyNodeCharacteristicsDTO toDTO(MiHierarchyNodeCharacteristicsEntity entity) {
		HierarchyNodeCharacteristicsDTO adDTO = new HierarchyNodeCharacteristicsDTO();
		mergeToDTO(entity, adDTO);
		return adDTO;
	}
	
	@Override
	public void mergeToDTO(MiHierarchyNodeCharacteristicsEntity entity, HierarchyNodeCharacteristicsDTO dto) {
		dto.setOid(entity.getOid());
		// Each description wrapper is replaced by a new object, so any earlier wrapper on the DTO
		// is dropped.
		dto.setChannelGroup(new DescriptionDTO());
		dto.getChannelGroup().setDescription(entity.getChannelGroup());
		dto.setMiDivision(new DescriptionDTO());
		dto.getMiDivision().setDescription(entity.getMiDivision());
		dto.setSuperDivision(new DescriptionDTO());
		dto.getSuperDivision().setDescription(entity.getSuperDivision());
		// A new branch type object is made only when the entity has a branch type name; otherwise
		// the next lines write into whatever branch type object the DTO already holds.
		if (null != entity.getBranchType()) {
			dto.setBranchType(new BranchTypeDTO());
		}
		dto.getBranchType().setName(entity.getBranchType());
		dto.getBranchType().setValue(entity.getBranchTypeEnumid());
		// The branch type enum id is also copied into setOrgExtTypeEnumId, so the DTO holds it in
		// two places.
		dto.setOrgExtTypeEnumId(entity.getBranchTypeEnumid());
	}

	@Override
	public void mergeToEntity(HierarchyNodeCharacteristicsDTO dto, MiHierarchyNodeCharacteristicsEntity entity) {
		entity.setOid(dto.getOid());
		// A null wrapper leaves the matching entity column unchanged instead of clearing it, and a
		// branch type object sets both the name and the value.
		if (null != dto.getChannelGroup()){
			entity.setChannelGroup(dto.getChannelGroup().getDescription());
		}
		if (null != dto.getMiDivision()){
			entity.setMiDivision(dto.getMiDivision().getDescription());
		}
		if (null != dto.getSuperDivision()){
			entity.setSuperDivision(dto.getSuperDivision().getDescription());
		}
		if (null != dto.getBranchType()){
			entity.setBranchType(dto.getBranchType().getName());
			entity.setBranchTypeEnumid(dto.getBranchType().getValue());
		}
	}


}
