/*
 * Converts rules between RuleEntity and RuleDTO, covering the enabled flag, id, name, description,
 * rule-data flags, arithmetic and data type defaults, and creator. The two directions differ:
 * reading also copies creation and modification times, while writing leaves the entity's
 * timestamps alone, and rule data is never converted but cleared on the DTO.
 */
package za.co.garvevan.business.converter.party.profile;

import za.co.garvevan.dto.userprofiles.RuleDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.userprofile.RuleEntity;

/**
 * Converter for converting between RuleEntity and RuleDTO
 *  
 *
 */
public class RuleConverter implements IConverter<RuleEntity, RuleDTO>
{
	@Override
	public void mergeToEntity(RuleDTO dto, RuleEntity entity)
	{
		entity.setEnabled(dto.isEnabled());	
		// The DTO's rule ID becomes the entity oid, which is also how toEntity gets its identity,
		// since it sets nothing before merging.
		entity.setOid(dto.getRuleID());	
		entity.setName(dto.getRuleName());	
		entity.setDescription(dto.getRuleDescription());	
		entity.setHasRuleData(dto.isHasRuleData());	
		entity.setRuleDataRetreivedBySystem(dto.isRuleDataRetreivedBySystem());	
		// The DTO's arithmetic and data type defaults fill the entity's arithmetic type and rule
		// data type fields.
		entity.setArithmeticType(dto.getArithmeticDefault());
		entity.setRuleDataType(dto.getDataTypeDefault());
		entity.setCreatedBy(dto.getCreatedBy());
	}
	
	@Override
	public void mergeToDTO(RuleEntity entity, RuleDTO dto)
	{
		dto.setEnabled(entity.isEnabled());		
		dto.setRuleName(entity.getName());	
		dto.setRuleDescription(entity.getDescription());	
		dto.setHasRuleData(entity.isHasRuleData());	
		dto.setRuleID(entity.getOid());	
		dto.setRuleDataRetreivedBySystem(entity.isRuleDataRetreivedBySystem());	
		dto.setArithmeticDefault(entity.getArithmeticType());
		dto.setDataTypeDefault(entity.getRuleDataType());
		// preserve timestamps
		dto.setTimeCreated(entity.getCreationTime());
		dto.setTimeModified(entity.getModificationTime());	
		dto.setCreatedBy(entity.getCreatedBy());
		
		dto.setRuleDataDTO(null); // @NOT HANDLED BY CONVERTER
	}

	@Override
	public RuleEntity toEntity(RuleDTO dto)
	{
		RuleEntity entity = new RuleEntity();
		mergeToEntity(dto,entity);
		return entity;		
	}
	
	@Override
	public RuleDTO toDTO(RuleEntity entity)
	{
		RuleDTO dto = new RuleDTO();		
		mergeToDTO(entity,dto);
		return dto;
	}

}
