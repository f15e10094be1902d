/*
 * Maps the spouse death benefit flag between a ProvidentFundDetailDTO and a temporal Boolean
 * property of kind HasSpouseDeathBenefit.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class SpouseDeathBenefitPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>>{

	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO) {
		Boolean value = null;
		// The target gives no dates for this flag, so the property is dated from the moment of the
		// call with no end date, even when the target is null.
		Date effectiveFrom = new Date();
		Date effectiveTo = null;
		if(targetDTO != null){
			value = targetDTO.isSpouseDeathBenefit();
		}
		return  createTemporalPropertyDTO( PropertyKindType.HasSpouseDeathBenefit, Boolean.class, value, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property) {
		if(targetDTO == null){
			throw new IllegalArgumentException( "ProvidentFundDetailDTO parameter must be set");
		} else if(property == null || property.getValue() == null){
			return;
		} else {
			targetDTO.setSpouseDeathBenefit(property.getValue());
		}
	}
}
