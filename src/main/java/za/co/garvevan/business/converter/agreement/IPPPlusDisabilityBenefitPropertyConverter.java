/*
 * Converts the IPP plus disability benefit flag of a ProvidentFundDetailDTO into a
 * HasIPPPlusDisabilityBenefit temporal property and back. Every read creates a new property, and a
 * write copies only a non-null Boolean onto the DTO.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class IPPPlusDisabilityBenefitPropertyConverter extends AbstractProvidentFundDetailsPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>> {

	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(ProvidentFundDetailDTO targetDTO) {
		Boolean value = null;
		// The property starts at the moment of the call and has no end date, so repeated reads
		// differ in their start time.
		Date effectiveFrom = new Date();
		Date effectiveTo = null;
		
		// A null DTO gives a property carrying a null value rather than an exception.
		if (targetDTO != null) {
			value = targetDTO.isIPPPlusDisabilityBenefit();
		}
		
		return createTemporalPropertyDTO(PropertyKindType.HasIPPPlusDisabilityBenefit, Boolean.class, value, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(ProvidentFundDetailDTO targetDTO, TemporalPropertyDTO<Boolean> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		}

		// Returns early when either the property or its value is null, leaving the existing flag
		// in place.
		if ((property == null)||(property.getValue() == null)) {
			return;
		}
		targetDTO.setIPPPlusDisabilityBenefit(property.getValue());
	}

}
