/*
 * Maps the LBF remuneration category string of an AgreementDTO to an LbfRemunerationCategory
 * PropertyDTO, substituting "None" for a null category on the way out.
 */
package za.co.garvevan.business.converter.agreement;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class LBFRemunerationCategoryConverter extends AbstractAgreementPropertyConverter <String, PropertyDTO<String>>{

	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(AgreementDTO targetDTO) {
		String value = null;
		
		// A null category gives "None", and an empty string leaves the value null. Any other
		// string, such as "A", passes through, and a null DTO also leaves the value null.
		if ((targetDTO != null) && (targetDTO.getLBFRemunerationCategory() == null)) {
			value = "None";
		}
		else if ((targetDTO != null) && !("".equals(targetDTO.getLBFRemunerationCategory()))) {
			value = targetDTO.getLBFRemunerationCategory();
		}
		
		
		return createPropertyDTO(PropertyKindType.LbfRemunerationCategory, String.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(AgreementDTO targetDTO, PropertyDTO<String> property) {
		if (targetDTO == null) {
			throw new IllegalArgumentException("LBF Remuneration parameter must be set");
		}
		
		if (property == null) {
			return;
		}
		
		// Writes the value verbatim, so a "None" read earlier is stored back as the string "None",
		// and a null value clears the category.
		targetDTO.setLBFRemunerationCategory(property.getValue());
	}

}
