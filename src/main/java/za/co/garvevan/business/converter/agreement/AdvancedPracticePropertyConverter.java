package za.co.garvevan.business.converter.agreement;

import java.math.BigDecimal;

import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.advancedPractice.AdvancedPracticeManagerDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Maps the advanced-practice share percentage between a Percentage and its property DTO.
 */
public class AdvancedPracticePropertyConverter extends AbstractAgreementPropertyConverter<Percentage, PropertyDTO<Percentage>> {
    

    public PropertyDTO<Percentage> getPropertyFromTargetDTO(Percentage targetDTO) {
        Percentage value = null;
        if (targetDTO != null) {
            value = convertPercentageSharePercentage(targetDTO);
        }
        // A null input still yields a property DTO, with a null value.
        return createPropertyDTO(PropertyKindType.AdvancedPracticeSharePercentage, Percentage.class, value);
    }

    public void setPropertyOnTargetDTO(AdvancedPracticeManagerDTO targetDTO, PropertyDTO<Percentage> property) {
        if (targetDTO == null) {
            throw new IllegalArgumentException("AgreementDTO parameter must be set");
        }

        
        if (property==null  ) {
        	//the share percentage is left unset
            return;
        } else {
	        // Only a share whose integer part is above zero is copied. Zero, negative and missing
	        // values are stored as zero, and so is 0.5, because intValue() of 0.5 is 0.
	        if (property!=null && property.getValue()!=null && ((Percentage) property.getValue()).getValue().intValue() > 0) {
	           //copy the given share percentage
	           
	        	  Percentage percentage = new Percentage();
	              percentage.setValue(((Percentage) property.getValue()).getValue());
	        		targetDTO.setPracticeShare(percentage); 
	            
	        } else {
	           //use default value zero
               Percentage percentage = new Percentage();
               percentage.setValue(BigDecimal.ZERO);
               targetDTO.setPracticeShare(percentage);
               
	        }
            
      }
    }
    
    /**
     * Returns the same instance it was given; no copy is made.
     */
    Percentage convertPercentageSharePercentage(Percentage percentageShare) {
        if (percentageShare == null) {
            return null;
        }

        
       return percentageShare;
    }

	/**
	 * The share percentage is held by the advanced practice manager role, not by the agreement, so
	 * the agreement gives a property with a null value.
	 */
	@Override
	public PropertyDTO<Percentage> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
		return getPropertyFromTargetDTO((Percentage) null);
	}

	/**
	 * The agreement holds no share percentage, so nothing is set on it.
	 */
	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Percentage> property) {
	}
    
}
