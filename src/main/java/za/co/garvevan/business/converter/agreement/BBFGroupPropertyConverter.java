/*
 * Converts an agreement's broker branch franchise group to and from a PropertyDTO holding only the
 * group's integer id. Writing rebuilds the group by looking the id up among the description rows
 * of the BBF group kind, using the description manager supplied at construction.
 */
package za.co.garvevan.business.converter.agreement;

import java.util.List;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.BBFGroupDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.rating.description.DescriptionKindType;
import za.co.garvevan.persistence.rating.IDescriptionEntityManager;
import za.co.garvevan.persistence.rating.entity.Description;

public class BBFGroupPropertyConverter extends AbstractAgreementPropertyConverter<Integer, PropertyDTO<Integer>>
{
	IDescriptionEntityManager descriptionManager;
	
	public BBFGroupPropertyConverter(IDescriptionEntityManager descriptionManager)
	{
		this.descriptionManager = descriptionManager;
	}

	@Override
	public PropertyDTO<Integer> getPropertyFromTargetDTO(AgreementDTO targetDTO)
	{
		Integer value = null;
		
		if (targetDTO != null && targetDTO.getBrokerBranchFranchiseGroup() != null)
		{
			value = targetDTO.getBrokerBranchFranchiseGroup().getId();
		}
		
		return createPropertyDTO(PropertyKindType.BBFGroup, Integer.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<Integer> property) 
	{
		if (targetDTO == null)
			throw new IllegalArgumentException("AgreementDTO Parameter must not be null");
		
		if (property == null)
			return;
		
		// Stays null when the property value is null or no description row matches, and the final
		// setter then clears the group on the agreement.
		BBFGroupDTO ret = null;
		
		if (property.getValue() != null)
		{
			List<Description> description = descriptionManager.findValuesByName(DescriptionKindType.BBF_GROUP.getName());
			
			if (description != null)
			{
				for (Description entry : description)
				{
					// The first row whose reference equals the id wins. For id 7 and rows with
					// references 3 and 7, the second row supplies the group's id and description
					// text.
					if (entry.getReference() == property.getValue().intValue())
					{
						ret = new BBFGroupDTO(entry.getReference(), entry.getDescription());
						break;
					}
				}
			}
		}
		
		targetDTO.setBrokerBranchFranchiseGroup(ret);
	}

}
