/*
 * Passes the stop-statement-distribution setting through as the TemporalPropertyDTO object the
 * AgreementDTO stores, without building a new property.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;

public class StopStatementDistributionConverter extends AbstractAgreementPropertyConverter<Boolean, TemporalPropertyDTO<Boolean>>{

	@Override
	public TemporalPropertyDTO<Boolean> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
		return targetDTO.getStopStatementDistribution();

	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<Boolean> property) {
		if(targetDTO == null){
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		} else if(property == null){
			return;
		} else{
			targetDTO.setStopStatementDistribution(property);
		}
	}

	
}
