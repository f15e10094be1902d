/*
 * Converts the group life benefit flag of a ProvidentFundDetailDTO into a HasGroupLifeBenefit
 * temporal property, and writes one back. Reading always builds a new property, while writing
 * unwraps only a non-null value.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class GroupLifeBenefitPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO) {
		Boolean value = null;
		// Each read stamps the property as effective from the current time with no end date, so
		// two reads give different start times.
		Date effectiveFrom = new Date();
		Date effectiveTo = null;
		
		// A null DTO still yields a property, holding a null value.
		if (targetDTO != null) {
			value = targetDTO.isGroupLifeBenefit();
		}
		
		return createTemporalPropertyDTO(PropertyKindType.HasGroupLifeBenefit, Boolean.class, value, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("ProvidentFundDetailDTO parameter must be set");
		}

		// A null property or null value returns early, leaving the DTO flag unchanged instead of
		// clearing it.
		if ((property == null)||(property.getValue() == null)) {
			return;
		}
		targetDTO.setGroupLifeBenefit(property.getValue());
	}

}
