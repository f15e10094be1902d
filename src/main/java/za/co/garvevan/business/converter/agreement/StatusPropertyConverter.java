/*
 * Maps an agreement's current life cycle status to and from a temporal String property of kind
 * Status that holds the status name. Reading takes the name and effective-from date of the current
 * status. Writing looks the name up among the statuses that the injected ISpecManagment lists for
 * the agreement's specification, then stores the matching status object with the property's date.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.Date;
import java.util.List;

import za.co.garvevan.business.agreement.ISpecManagment;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.TemporalPropertyDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class StatusPropertyConverter extends AbstractAgreementPropertyConverter<String, TemporalPropertyDTO<String>>{
	
	/**
	 * Supplies the valid life cycle statuses. It is given through the constructor and used only
	 * when writing.
	 */
	private ISpecManagment specManagement;
	
	public StatusPropertyConverter(ISpecManagment specManagement){
		this.specManagement = specManagement;
	}
	
	@Override
	public TemporalPropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
		String value = null;
		Date effectiveFrom = null;
		Date effectiveTo  = null;
		// Without a current status, both the name and the date are null. The effective-to date is
		// always null.
		if(targetDTO != null && targetDTO.getCurrentStatus() != null){
			value = targetDTO.getCurrentStatus().getName();
			effectiveFrom = targetDTO.getCurrentStatus().getEffectiveFrom();
		}
		
		return createTemporalPropertyDTO(PropertyKindType.Status, String.class, value, effectiveFrom, effectiveTo);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, TemporalPropertyDTO<String> property) {
		if(targetDTO == null){
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
		} else if(property == null || property.getValue() == null){
			return;
		} else {
			// The lookup uses the target's specification id, so the set of names that can match
			// depends on that id.
			List<ActualLifeCycleStatusDTO> lifeCycleStatusList = specManagement.getActualLifeCycleStatusesForAgreementSpecification(targetDTO.getSpecificationId());
			ActualLifeCycleStatusDTO currentStatus = null;
			if(lifeCycleStatusList != null){
				// Names are compared exactly, including case, and the first match wins; for
				// example, "Active" does not match a status named "ACTIVE". The matched object
				// from the list has the property's effective-from date set on it.
				for(ActualLifeCycleStatusDTO status: lifeCycleStatusList){
					if(status.getName().equals(property.getValue())){
						currentStatus = status;
						currentStatus.setEffectiveFrom(property.getEffectiveFrom());
						break;
					}
				}
			}
			// When no status matches, or the list is null, the current status becomes null rather
			// than keeping its old value.
			targetDTO.setCurrentStatus(currentStatus);
		}
	}
}
