/*
 * Moves the approved group life benefit flag between a ProvidentFundDetailDTO and a Boolean
 * temporal property, in the same way as the annual pensionable earnings converter.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class ApprovedGroupLifeBenefitPropertyConverter extends
		AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO) {
		Boolean value = null;
		Date effectiveFrom = new Date(); // now
		Date effectiveTo = null;
		if (targetDTO != null) {
			// A null target leaves the value null, while the effective-from date is still the time
			// of the call.
			value = targetDTO.isApprovedGroupLifeBenefit();
		}
		return createTemporalPropertyDTO(PropertyKindType.HasApprovedGroupLifeBenefit, Boolean.class, value, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("ProvidentFundDetailDTO parameter must be set");
		}

		// Only a null property or value is skipped, so false is written and can clear an earlier
		// true, but a null cannot.
		if (property == null || property.getValue() == null) {
			//nothing to set
			return;
		}

		//set value
		targetDTO.setApprovedGroupLifeBenefit(property.getValue());
	}

}
