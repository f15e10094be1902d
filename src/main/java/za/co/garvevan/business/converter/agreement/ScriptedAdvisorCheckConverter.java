/*
 * Passes the scripted advisor check through as the same TemporalPropertyDTO object the
 * AgreementDTO holds, rather than building a new property. Both directions print trace lines to
 * standard output.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class ScriptedAdvisorCheckConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>>  {
    @Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(
			AgreementDTO targetDTO) {
    	System.out.println("get in convertor"+targetDTO);
    	System.out.println("scripted - "+targetDTO.getScriptedAdvisorCheck());
		// A reference to the stored object is returned, so changes made to it are seen through the
		// target.
		return targetDTO.getScriptedAdvisorCheck();
	}

	@Override 
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO,
			TemporalPropertyDTO<Boolean> property) {
		System.out.println("set in convertor"+targetDTO);
		System.out.println("property - "+property);
		if(targetDTO == null){
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		}
		// A null property leaves the existing check in place. Otherwise the given object itself is
		// stored on the target.
		if(property == null){
			return;
		} else {
			targetDTO.setScriptedAdvisorCheck(property);
		}
		
	}
	
	
}
