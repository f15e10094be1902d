/*
 * Maps the agreement's cost center to and from a Long property holding the cost center number.
 * Both directions use the cost center entity manager: reading looks up by value and writing looks
 * up by key.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.persistence.rating.ICostCenterEntityManager;
import za.co.garvevan.persistence.rating.entity.CostCenter;

@Deprecated
public class CostCenterPropertyConverter extends AbstractAgreementPropertyConverter<Long, PropertyDTO<Long>>
{
	ICostCenterEntityManager costCenterManager;
	
	public CostCenterPropertyConverter(ICostCenterEntityManager costCenterManager)
	{
		this.costCenterManager = costCenterManager;
	}

	@Override
	public PropertyDTO<Long> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		Long value = null;
		
		if (targetDTO != null)
		{
			// The property value is the found cost center's number; if the lookup returns nothing,
			// the value stays null.
			CostCenter costCenter = costCenterManager.getCostCenterForValue(targetDTO.getCostCenter());
			
			if (costCenter != null)
			{
				value = costCenter.getNumber();
			}
		}
		
		return createPropertyDTO(null, Long.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Long> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO parameter must be set");
			
		if (property == null)
			return;
			
		// Only positive values are looked up. A null, zero or negative value, or a key with no
		// cost center, leaves the agreement's cost center unchanged.
		if (property.getValue() != null && property.getValue() > 0)
		{
			CostCenter cost = costCenterManager.getCostCenterForKey(property.getValue().intValue());
			
			if (cost != null)
			{
				targetDTO.setCostCenter(cost.getCostCenter());
			}
		}
	}

}
