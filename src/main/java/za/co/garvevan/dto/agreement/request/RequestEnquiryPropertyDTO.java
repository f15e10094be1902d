/*
 * Describes one property a request enquiry deals with: its property kind, its conformance type and
 * whether it is temporal, with equality over all three.
 */
package za.co.garvevan.dto.agreement.request;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * Request enquiry property data, as the business tier passes it between screens, converters and
 * managers.
 */
public class RequestEnquiryPropertyDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds a ConformanceType value, whereas PropertyDTO holds a Class for its conformance type.
	 */
	private ConformanceType conformanceType;
	private PropertyKindType propertyKind;
	/**
	 * False by default, so a bean from the no-argument constructor reads as non-temporal until
	 * set.
	 */
	private boolean temporalProperty;

	public RequestEnquiryPropertyDTO() {
	}

	/**
	 * Arguments come in the order kind, conformance type, temporal flag, which is not the field
	 * declaration order.
	 */
	public RequestEnquiryPropertyDTO(PropertyKindType propertyKind, ConformanceType conformanceType, boolean temporalProperty) {
		this.propertyKind = propertyKind;
		this.conformanceType = conformanceType;
		this.temporalProperty = temporalProperty;
	}

	public ConformanceType getConformanceType() {
		return conformanceType;
	}

	public void setConformanceType(ConformanceType conformanceType) {
		this.conformanceType = conformanceType;
	}

	public PropertyKindType getPropertyKind() {
		return propertyKind;
	}

	public void setPropertyKind(PropertyKindType propertyKind) {
		this.propertyKind = propertyKind;
	}

	public boolean isTemporalProperty() {
		return temporalProperty;
	}

	public void setTemporalProperty(boolean temporalProperty) {
		this.temporalProperty = temporalProperty;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		RequestEnquiryPropertyDTO other = (RequestEnquiryPropertyDTO) obj;
		// The temporal flag is compared too, so the same kind and conformance type marked temporal
		// in one bean and non-temporal in the other give unequal beans.
		return Objects.equals(conformanceType, other.conformanceType) && Objects.equals(propertyKind, other.propertyKind) && Objects.equals(temporalProperty, other.temporalProperty);
	}

	@Override
	public int hashCode() {
		return Objects.hash(conformanceType, propertyKind, temporalProperty);
	}
}
