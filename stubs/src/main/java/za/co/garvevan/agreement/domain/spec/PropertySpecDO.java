// Stand-in for the core system (outside this program): the specification of a property.
package za.co.garvevan.agreement.domain.spec;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The specification of a property kind: its conformance (value) type, whether it is optional or a list,
 * its default and allowed values, the period it is valid in and the description reference it uses.
 */
public class PropertySpecDO {

	private int kind;
	private boolean optional;
	private boolean list;
	private Class conformanceType;
	private ConformanceTypeEnumeration conformanceTypeEnumeration;
	private Object defaultValue;
	private List allowedValues = new ArrayList();
	private Date effectiveFromDate;
	private Date effectiveToDate;
	private long referenceID;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public boolean getIsOptional() {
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

	public Class getConformanceType() {
		return conformanceType;
	}

	public void setConformanceType(Class conformanceType) {
		this.conformanceType = conformanceType;
	}

	public ConformanceTypeEnumeration getConformanceTypeEnumeration() {
		return conformanceTypeEnumeration;
	}

	public void setConformanceTypeEnumeration(ConformanceTypeEnumeration conformanceTypeEnumeration) {
		this.conformanceTypeEnumeration = conformanceTypeEnumeration;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	public List getAllowedValues() {
		return allowedValues;
	}

	public void setAllowedValues(List allowedValues) {
		this.allowedValues = allowedValues;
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
