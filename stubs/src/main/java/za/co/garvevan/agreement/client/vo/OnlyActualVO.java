// Stand-in for the core system (outside this program): an actual (agreement, component or request).
package za.co.garvevan.agreement.client.vo;

import java.io.Serializable;

import za.co.garvevan.agreement.common.AgreementObjectReference;
import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.exceptions.ExceptionUtils;

/**
 * An actual made from a specification: an agreement, a component of one or a request. It holds one
 * property per property kind, one role list per role kind and one component list per component kind
 * that its specification gives it; asking for a kind it does not hold raises KindNotFoundException.
 */
public abstract class OnlyActualVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private AgreementObjectReference agreementObjectReference = new AgreementObjectReference();
	private int kind;
	private ObjectReference specification;
	private boolean canBeComponent;
	private String currentStatus;
	private PropertyVO[] properties = new PropertyVO[0];
	private AgreementRoleListVO[] roleLists = new AgreementRoleListVO[0];
	private ComponentListVO[] componentLists = new ComponentListVO[0];

	public AgreementObjectReference getAgreementObjectReference() {
		return agreementObjectReference;
	}

	public void setAgreementObjectReference(AgreementObjectReference agreementObjectReference) {
		this.agreementObjectReference = agreementObjectReference;
	}

	/**
	 * The reference of the actual (the same object as its agreement object reference).
	 */
	public ObjectReference getObjectReference() {
		return agreementObjectReference;
	}

	public long getTypeOid() {
		return agreementObjectReference.getTypeOid();
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * The reference of the specification the actual was made from.
	 */
	public ObjectReference getSpecification() {
		return specification;
	}

	public void setSpecification(ObjectReference specification) {
		this.specification = specification;
	}

	public boolean canBeComponent() {
		return canBeComponent;
	}

	public void setCanBeComponent(boolean canBeComponent) {
		this.canBeComponent = canBeComponent;
	}

	/**
	 * The name of the actual's lifecycle status, such as "InProgress".
	 */
	public String getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	public PropertyVO[] getProperties() {
		return properties;
	}

	public void setProperties(PropertyVO[] properties) {
		this.properties = properties != null ? properties : new PropertyVO[0];
	}

	public AgreementRoleListVO[] getRoleLists() {
		return roleLists;
	}

	public void setRoleLists(AgreementRoleListVO[] roleLists) {
		this.roleLists = roleLists != null ? roleLists : new AgreementRoleListVO[0];
	}

	public ComponentListVO[] getComponentLists() {
		return componentLists;
	}

	public void setComponentLists(ComponentListVO[] componentLists) {
		this.componentLists = componentLists != null ? componentLists : new ComponentListVO[0];
	}

	public PropertyVO getPropertyOfKind(int propertyKind) throws KindNotFoundException {
		return PropertyVO.findOfKind(properties, propertyKind, "Actual " + agreementObjectReference.getObjectOid());
	}

	/**
	 * The value of the property of the kind (for a temporal property, the value effective now).
	 */
	public Object getValueOfPropertyOfKind(int propertyKind) throws KindNotFoundException {
		return getPropertyOfKind(propertyKind).getValue();
	}

	public AgreementRoleListVO getRoleListOfKind(int roleKind) throws KindNotFoundException {
		for (AgreementRoleListVO roleList : roleLists) {
			if (roleList != null && roleList.getKind() == roleKind) {
				return roleList;
			}
		}
		throw new KindNotFoundException("Actual " + agreementObjectReference.getObjectOid() + " holds no roles of kind "
				+ roleKind, 0, ExceptionUtils.ERROR);
	}

	/**
	 * The roles of the kind; empty when the actual holds the kind but no role of it.
	 */
	public AgreementRoleVO[] getRolesOfKind(int roleKind) throws KindNotFoundException {
		return getRoleListOfKind(roleKind).getAgreementRoles();
	}

	/**
	 * The components of the kind; empty when the actual holds the kind but no component of it.
	 */
	public OnlyActualVO[] getComponentsOfKind(int componentKind) throws KindNotFoundException {
		for (ComponentListVO componentList : componentLists) {
			if (componentList != null && componentList.getKind() == componentKind) {
				return componentList.getComponents();
			}
		}
		throw new KindNotFoundException("Actual " + agreementObjectReference.getObjectOid() + " holds no components of kind "
				+ componentKind, 0, ExceptionUtils.ERROR);
	}
}
