/*
 * Maps the subsidy amount, a BigDecimal, between an AgreementDTO and a property of kind
 * SubsidyNewIndustryAmount. Without a target the property is built with a null value.
 */
package za.co.garvevan.business.converter.agreement;

import java.math.BigDecimal;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class SubsidyNewIndustryAmountConverter extends AbstractAgreementPropertyConverter<BigDecimal, PropertyDTO<BigDecimal>>{

	@Override
	public PropertyDTO<BigDecimal> getPropertyFromTargetDTO(AgreementDTO targetDTO){		
		BigDecimal value =null;
		if(targetDTO != null){
			value = targetDTO.getSubsidyNewIndustryAmount();
		}
		return createPropertyDTO(PropertyKindType.SubsidyNewIndustryAmount, BigDecimal.class, value);
	}
	
	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<BigDecimal> property){
		if(targetDTO == null){
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		} else if(property == null){
			return;
		} else {
			targetDTO.setSubsidyNewIndustryAmount(property.getValue());
		}
	}
}
