// Stand-in for the core system (outside this program): a role of an actual.
package za.co.garvevan.agreement.client.vo;

import java.io.Serializable;
import java.util.Date;

import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.common.domain.ObjectReference;

/**
 * A role of an actual: its kind, the role player it links the actual to (a party, an agreement, a money
 * provision, ...), the period it holds in and its own properties.
 */
public class AgreementRoleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private ObjectReference objectReference = new ObjectReference();
	private int kind;
	private ObjectReference rolePlayerRef;
	private Date startDate;
	private Date endDate;
	private PropertyVO[] properties = new PropertyVO[0];

	/**
	 * The reference of the role itself.
	 */
	public ObjectReference getObjectReference() {
		return objectReference;
	}

	public void setObjectReference(ObjectReference objectReference) {
		this.objectReference = objectReference;
	}

	public long getTypeOid() {
		return objectReference.getTypeOid();
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public ObjectReference getRolePlayerRef() {
		return rolePlayerRef;
	}

	public void setRolePlayerRef(ObjectReference rolePlayerRef) {
		this.rolePlayerRef = rolePlayerRef;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public PropertyVO[] getProperties() {
		return properties;
	}

	public void setProperties(PropertyVO[] properties) {
		this.properties = properties != null ? properties : new PropertyVO[0];
	}

	public PropertyVO getPropertyOfKind(int propertyKind) throws KindNotFoundException {
		return PropertyVO.findOfKind(properties, propertyKind, "Role " + objectReference.getObjectOid());
	}

	/**
	 * The value of the role's property of the kind (for a temporal property, the value effective now).
	 */
	public Object getValueOfPropertyOfKind(int propertyKind) throws KindNotFoundException {
		return getPropertyOfKind(propertyKind).getValue();
	}
}
