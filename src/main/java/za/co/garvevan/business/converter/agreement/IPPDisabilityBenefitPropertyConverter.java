/*
 * Converts the IPP disability benefit flag of a ProvidentFundDetailDTO into a
 * HasIPPDisabilityBenefit temporal property and back. Reading always builds a fresh property, and
 * writing applies only a non-null value.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class IPPDisabilityBenefitPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO) {
		Boolean value = null;
		// Every read creates a property effective from the current time and open-ended, since
		// effectiveTo stays null.
		Date effectiveFrom = new Date();
		Date effectiveTo = null;
		
		// With a null DTO the method still returns a property, whose value is null.
		if (targetDTO != null) {
			value = targetDTO.isIPPDisabilityBenefit();
		}
		
		return createTemporalPropertyDTO(PropertyKindType.HasIPPDisabilityBenefit, Boolean.class, value, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		}

		// Both a null property and a null value return early, so the DTO flag is never cleared
		// through this path.
		if ((property == null)||(property.getValue() == null)) {
			return;
		}
		targetDTO.setIPPDisabilityBenefit(property.getValue());
	}

}
