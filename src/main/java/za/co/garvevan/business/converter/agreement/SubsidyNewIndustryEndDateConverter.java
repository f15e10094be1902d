/*
 * Maps the subsidy end date between an AgreementDTO and a Date property of kind
 * SubsidyNewIndustryEndDate. Without a target the property carries a null date.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class SubsidyNewIndustryEndDateConverter extends AbstractAgreementPropertyConverter<Date, PropertyDTO<Date>>{

	@Override
	public PropertyDTO<Date> getPropertyFromTargetDTO(AgreementDTO targetDTO){		
		Date value =null;
		if(targetDTO != null){
			value = targetDTO.getSubsidyNewIndustryEndDate();
		}
		return createPropertyDTO(PropertyKindType.SubsidyNewIndustryEndDate, Date.class, value);
	}
	
	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Date> property){
		if(targetDTO == null){
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		} else if(property == null){
			return;
		} else {
			targetDTO.setSubsidyNewIndustryEndDate(property.getValue());
		}
	}
}
