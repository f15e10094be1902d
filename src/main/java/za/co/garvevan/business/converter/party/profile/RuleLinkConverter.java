/*
 * Copies rule-link state between a persisted link entity and the runnable-rule DTO used by
 * callers. Writing goes only through mergeToEntity, into an entity the caller already holds,
 * because toEntity refuses to build one. Reading builds a fresh DTO via toDTO, which delegates to
 * mergeToDTO, and convertRuleListToDto applies toDTO to each element of a collection. The DTO's
 * rule identity and flags come from the linked rule entity, while effective dates are turned into
 * SQL dates on the way in.
 */
package za.co.garvevan.business.converter.party.profile;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import za.co.garvevan.dto.userprofiles.RuleDataDTO;
import za.co.garvevan.dto.userprofiles.RunnableRuleDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.party.entity.userprofile.AbstractRuleLinkEntity;
import za.co.garvevan.persistence.party.entity.userprofile.RuleEntity;

public class RuleLinkConverter implements IConverter<AbstractRuleLinkEntity, RunnableRuleDTO>
{

	@Override
	public void mergeToEntity(RunnableRuleDTO dto, AbstractRuleLinkEntity entity)
	{
		// Oid, version and audit times are copied from the DTO as well, so the entity's key and
		// version end up as whatever the DTO carries.
		entity.setEnabled(dto.isEnabled());
		entity.setOid(dto.getDbKey());
		entity.setArithmeticType(dto.getArithmeticDefault());
		entity.setRuleDataType(dto.getDataTypeDefault());
		entity.setCreatedBy(dto.getCreatedBy());
		entity.setEffectiveFrom(getSqlDate(dto.getEffectiveFrom()));
		entity.setEffectiveTo(getSqlDate(dto.getEffectiveTo()));
		entity.setCreatedBy(dto.getCreatedBy());
		entity.setCreationTime(dto.getCreationTime());
		entity.setReplacementTime(dto.getReplacementTime());
		entity.setVersion(dto.getVersion());
		
		// Rule data description and value are only overwritten when the DTO carries a rule-data
		// object; with none, the entity keeps its previous values.
		if (dto.getRuleDataDTO() != null)
		{
			RuleDataDTO dataDto = dto.getRuleDataDTO();
			entity.setRuleDataDescr(dataDto.getRuleDataDescription());
			entity.setRuleDataValue(dataDto.getRuleDataValue());
		}
	}
	
	/**
	 * Returns null for null and the same instance when the value is already a SQL date; otherwise
	 * it builds a new SQL date with the same millisecond value, so a util date at 1000 ms becomes
	 * a SQL date at 1000 ms.
	 */
	public java.sql.Date getSqlDate(java.util.Date d)
	{
		if (d == null || d instanceof Date)
		{
			return (Date) d;
		}
		
		return new Date(d.getTime());
	}

	@Override
	public void mergeToDTO(AbstractRuleLinkEntity entity, RunnableRuleDTO dto)
	{
		dto.setEnabled(entity.isEnabled());
		dto.setDbKey(entity.getOid());
		dto.setArithmeticDefault(entity.getArithmeticType());
		dto.setDataTypeDefault(entity.getRuleDataType());
		dto.setCreatedBy(entity.getCreatedBy());
		dto.setEffectiveFrom(entity.getEffectiveFrom());
		dto.setEffectiveTo(entity.getEffectiveTo());
		dto.setCreationTime(entity.getCreationTime());
		dto.setReplacementTime(entity.getReplacementTime());
		dto.setVersion(entity.getVersion());
		
		// The link must have its rule entity set, because it is dereferenced without a null check
		// to fill the rule id, name and flags.
		RuleEntity ruleEntity = entity.getRuleEntity();
		dto.setRuleID(ruleEntity.getOid());
		dto.setRuleName(ruleEntity.getName());
		dto.setRuleDescription(ruleEntity.getDescription());
		dto.setHasRuleData(ruleEntity.isHasRuleData());
		dto.setRuleDataRetreivedBySystem(ruleEntity.isRuleDataRetreivedBySystem());
		
		// The nested rule-data DTO repeats the link's own key, dates and version, and it is only
		// created when the rule says it has data; otherwise the DTO's rule-data field is left as
		// it was.
		if (ruleEntity.isHasRuleData())
		{
			RuleDataDTO ruleDataDTO = new RuleDataDTO();
			ruleDataDTO.setEnabled(entity.isEnabled());
			ruleDataDTO.setRuleDataDescription(entity.getRuleDataDescr());
			ruleDataDTO.setRuleDataType(entity.getRuleDataType());
			ruleDataDTO.setRuleDataValue(entity.getRuleDataValue());
			ruleDataDTO.setRuleArithmeticType(entity.getArithmeticType());
			
			ruleDataDTO.setDbKey(entity.getOid());
			ruleDataDTO.setCreatedBy(entity.getCreatedBy());
			ruleDataDTO.setEffectiveFrom(entity.getEffectiveFrom());
			ruleDataDTO.setEffectiveTo(entity.getEffectiveTo());
			ruleDataDTO.setCreationTime(entity.getCreationTime());
			ruleDataDTO.setReplacementTime(entity.getReplacementTime());
			ruleDataDTO.setVersion(entity.getVersion());
			
			dto.setRuleDataDTO(ruleDataDTO);
		}
	}

	@Override
	public AbstractRuleLinkEntity toEntity(RunnableRuleDTO dto)
	{
		// Entities are only filled in through mergeToEntity, on an instance the caller supplies.
		throw new UnsupportedOperationException("Use merge instead");
	}

	@Override
	public RunnableRuleDTO toDTO(AbstractRuleLinkEntity entity)
	{
		RunnableRuleDTO dto = new RunnableRuleDTO();
		mergeToDTO(entity, dto);
		return dto;
	}
	
	public List<RunnableRuleDTO> convertRuleListToDto(Collection<? extends AbstractRuleLinkEntity> entityList)
	{
		// A null collection yields null rather than an empty list, while an empty collection
		// yields an empty list.
		if (null == entityList)
		{
			return null;
		}
		
		List<RunnableRuleDTO> list = new ArrayList<RunnableRuleDTO>();
		for(AbstractRuleLinkEntity e : entityList)
		{
			list.add(toDTO(e));
		}
		return list;
	}

	
}
