/*
 * Maps the provident-fund-member flag between a ProvidentFundDetailDTO and a temporal Boolean
 * property of kind IsProvidentFundMember, built by createTemporalPropertyDTO from the base class.
 * Reading dates the property from the moment of the call, with no end date. Writing copies a value
 * back only when one is present.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class ProvidentFundMemberPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>>{

	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO) {
		Boolean value = null;
		// The effective-from date is the current time on each call, even when no target is given.
		// In that case the property is still built, with a null value.
		Date effectiveFrom = new Date();
		Date effectiveTo = null;
		if(targetDTO != null){
			if(targetDTO !=null){
				value = targetDTO.isProvidentFundMember();
			}
		}
		return createTemporalPropertyDTO( PropertyKindType.IsProvidentFundMember, Boolean.class, value, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property) {
		if(targetDTO == null){
			throw new IllegalArgumentException( "ProvidentFundDetailDTO parameter must be set");
		}
		// A missing property or a null value leaves the stored flag untouched, so writing can set
		// the flag but never clear it.
		if(property == null || property.getValue() == null){
			return;
		}
		targetDTO.setProvidentFundMember(property.getValue());
	}

}
