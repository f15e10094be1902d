/*
 * Copies the workflow number of a RequestDTO into a WorkflowNumber-kind PropertyDTO<String>, and
 * copies such a property's value back onto a RequestDTO.
 */
package za.co.garvevan.business.converter.request;

import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

public class WorkflowPropertyConverter extends
		AbstractRequestPropertyConverter<String, PropertyDTO<String>> {

	@Override
	public PropertyDTO<String> getPropertyFromTargetDTO(
			RequestDTO targetDTO) {
		// A null DTO is not an error here; the returned property simply carries a null value.
		String value = null;
		if (targetDTO != null) {
			value = targetDTO.getWorkflowNumber();
		}
		return createPropertyDTO(PropertyKindType.WorkflowNumber, String.class, value);
	}

	@Override
	public void setPropertyOnTargetDTO(RequestDTO targetDTO,
			PropertyDTO<String> property) {

		if (targetDTO == null) {
			throw new IllegalArgumentException(
					"RequestDTO parameter must be set");
		}
		// A null DTO on write is rejected above, but a null property returns quietly, so the
		// workflow number already on the DTO stays.
		if (property == null) {
			return;
		}
		targetDTO.setWorkflowNumber((String) property.getValue());
	}

}
