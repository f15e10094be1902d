// Stand-in for the core system (outside this program): a property of an actual or of a role.
package za.co.garvevan.agreement.client.vo;

import java.io.Serializable;

import za.co.garvevan.agreement.common.exceptions.ConformanceTypeViolationException;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.exceptions.ExceptionUtils;

/**
 * A property of an actual (or of a role): its kind, description, the specification it follows and its
 * value, which must be of the property's conformance type.
 */
public class PropertyVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int kind;
	private String description;
	private Class conformanceType;
	private ObjectReference specification;
	private Object value;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * The class every value of the property is an instance of; null when the property takes any value.
	 */
	public Class getConformanceType() {
		return conformanceType;
	}

	public void setConformanceType(Class conformanceType) {
		this.conformanceType = conformanceType;
	}

	public ObjectReference getSpecification() {
		return specification;
	}

	public void setSpecification(ObjectReference specification) {
		this.specification = specification;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Sets the value; null clears it. A value that is not of the conformance type is refused.
	 */
	public void setValue(Object value) throws ConformanceTypeViolationException {
		checkConformance(value);
		this.value = value;
	}

	/**
	 * Refuses a non-null value that is not an instance of the conformance type.
	 */
	protected void checkConformance(Object value) throws ConformanceTypeViolationException {
		if (value != null && conformanceType != null && !conformanceType.isInstance(value)) {
			throw new ConformanceTypeViolationException("Property of kind " + kind + " takes a " + conformanceType.getName()
					+ ", not a " + value.getClass().getName(), 0, ExceptionUtils.ERROR);
		}
	}

	/**
	 * The property of the kind among the properties.
	 */
	static PropertyVO findOfKind(PropertyVO[] properties, int kind, String owner) throws KindNotFoundException {
		if (properties != null) {
			for (PropertyVO property : properties) {
				if (property != null && property.getKind() == kind) {
					return property;
				}
			}
		}
		throw new KindNotFoundException(owner + " holds no property of kind " + kind, 0, ExceptionUtils.ERROR);
	}
}
