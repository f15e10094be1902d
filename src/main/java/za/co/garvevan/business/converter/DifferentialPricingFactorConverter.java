/*
 * Maps differential pricing factors between the persistence entity and the rating DTO in both
 * directions. toDTO and toEntity each build a fresh object, copy only its id, then leave every
 * other field to the matching merge method. The merge methods can therefore also refresh an
 * existing object in place without touching its id.
 */
package za.co.garvevan.business.converter;

import za.co.garvevan.dto.rating.DifferentialPricingFactorDTO;
import za.co.garvevan.interfaces.converters.IConverter;
import za.co.garvevan.persistence.rating.entity.DifferentialFactorEntity;

public class DifferentialPricingFactorConverter implements IConverter<DifferentialFactorEntity, DifferentialPricingFactorDTO> {

	@Override
	public DifferentialPricingFactorDTO toDTO(DifferentialFactorEntity entity) {
		
		DifferentialPricingFactorDTO dpfDto = new DifferentialPricingFactorDTO(); 
		
		// The id is set here and not in mergeToDTO, so merging into an existing DTO never changes
		// its identity; a null entity throws NullPointerException at this call.
		dpfDto.setId(entity.getId());
		mergeToDTO(entity, dpfDto);
		return dpfDto;
	}

	@Override
	public DifferentialFactorEntity toEntity(DifferentialPricingFactorDTO dto) {

		DifferentialFactorEntity dfeEntity = new DifferentialFactorEntity();
		
		dfeEntity.setId(dto.getId());
		// All remaining fields, including the product link, are filled by mergeToEntity.
		mergeToEntity(dto, dfeEntity);
		return dfeEntity;
	}

	@Override
	public void mergeToDTO(DifferentialFactorEntity entity,	DifferentialPricingFactorDTO dto) {
		// The entity is read directly with no null check, so both merge methods expect non-null
		// arguments.
		dto.setAqcValue(entity.getAqcValue());
		dto.setDeferredCommPercent(null == entity.getDeferredCommPercent() ? null : entity.getDeferredCommPercent());
		dto.setDeferredPeriodInYrs(entity.getDeferredPeriodInYrs());
		dto.setEndDate(entity.getEndDate());
		dto.setMaxUpfrontCommPercent(null == entity.getMaxUpfrontCommPercent() ? null : entity.getMaxUpfrontCommPercent());
		dto.setMonthPremiumAFactor(entity.getMonthPremiumAFactor());
		dto.setPcrClawbackInMonths(entity.getPcrClawbackInMonths());
		dto.setPcrEnhancementPercent(null == entity.getPcrEnhancementPercent() ? null : entity.getPcrEnhancementPercent());
		dto.setPremiumDiscountPercent(null == entity.getPremiumDiscountPercent() ? null : entity.getPremiumDiscountPercent());
		dto.setStartDate(entity.getStartDate());
		dto.setCompetitorDiscount(entity.isCompetitorDiscount());
		dto.setUpfrontCommClawbackInYrs(entity.getUpfrontCommClawbackInYrs());
        dto.setMaxCommTermYrs(entity.getMaxCommTermYrs());
        dto.setDeferredPeriodInYrs(entity.getDeferredPeriodInYrs());
	}

	@Override
	public void mergeToEntity(DifferentialPricingFactorDTO dto,	DifferentialFactorEntity entity) {
		entity.setAqcValue(dto.getAqcValue());
		entity.setDeferredCommPercent(null == dto.getDeferredCommPercent() ? null : dto.getDeferredCommPercent());
		entity.setEndDate(dto.getEndDate());
        entity.setMaxCommTermYrs(dto.getMaxCommTermYrs());
		entity.setMaxUpfrontCommPercent(null == dto.getMaxUpfrontCommPercent() ? null : dto.getMaxUpfrontCommPercent());
		entity.setMonthPremiumAFactor(dto.getMonthPremiumAFactor());
		entity.setPcrClawbackInMonths(dto.getPcrClawbackInMonths());
		entity.setPcrEnhancementPercent(null == dto.getPcrEnhancementPercent() ? null : dto.getPcrEnhancementPercent());
		entity.setPremiumDiscountPercent(null == dto.getPremiumDiscountPercent() ? null : dto.getPremiumDiscountPercent());
		entity.setStartDate(dto.getStartDate());
		entity.setCompetitorDiscount(dto.isCompetitorDiscount());
		entity.setUpfrontCommClawbackInYrs(dto.getUpfrontCommClawbackInYrs());
		// The product link is written only in this direction: the entity's product comes from the
		// DTO's aqcProductCode, but mergeToDTO copies no product value back from the entity.
		entity.setProductEntity(dto.getAqcProductCode());
        entity.setDeferredPeriodInYrs(dto.getDeferredPeriodInYrs());
	}

}
