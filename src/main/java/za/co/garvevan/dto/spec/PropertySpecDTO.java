/*
 * Carries the specification of one agreement property as a serializable bean with getters and
 * setters and no logic. The value type is held twice, as a Class object and as a ConformanceType
 * enum value, and nothing here keeps the two in step. The default value is an untyped Object, so a
 * reader has to cast it to the matching type.
 */
package za.co.garvevan.dto.spec;

import java.io.Serializable;
import java.util.Date;

import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;

/**
 * The specification of an agreement property: its kind, value type, default and period.
 */
public class PropertySpecDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private PropertyKindType propertyKind;
	private boolean optional;
	private boolean list;
	private Class<?> conformanceType;
	private ConformanceType conformanceTypeEnum;
	/**
	 * Typed as Object, so serializing this bean succeeds only if the value stored here is itself
	 * serializable.
	 */
	private Object defaultValue;
	/**
	 * Nothing here checks that the from date comes before the to date, and either may be null.
	 */
	private Date effectiveFromDate;
	private Date effectiveToDate;
	/**
	 * A primitive long, so it reads 0 until set.
	 */
	private long referenceID;

	public PropertyKindType getPropertyKind() {
		return propertyKind;
	}

	public void setPropertyKind(PropertyKindType propertyKind) {
		this.propertyKind = propertyKind;
	}

	public boolean isOptional() {
		return optional;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public boolean isList() {
		return list;
	}

	public void setList(boolean list) {
		this.list = list;
	}

	public Class<?> getConformanceType() {
		return conformanceType;
	}

	public void setConformanceType(Class<?> conformanceType) {
		this.conformanceType = conformanceType;
	}

	public ConformanceType getConformanceTypeEnum() {
		return conformanceTypeEnum;
	}

	public void setConformanceTypeEnum(ConformanceType conformanceTypeEnum) {
		this.conformanceTypeEnum = conformanceTypeEnum;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Date getEffectiveFromDate() {
		return effectiveFromDate;
	}

	public void setEffectiveFromDate(Date effectiveFromDate) {
		this.effectiveFromDate = effectiveFromDate;
	}

	public Date getEffectiveToDate() {
		return effectiveToDate;
	}

	public void setEffectiveToDate(Date effectiveToDate) {
		this.effectiveToDate = effectiveToDate;
	}

	public long getReferenceID() {
		return referenceID;
	}

	public void setReferenceID(long referenceID) {
		this.referenceID = referenceID;
	}
}
