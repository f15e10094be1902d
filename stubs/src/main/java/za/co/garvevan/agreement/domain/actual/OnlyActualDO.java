// Stand-in for the core system (outside this program): the domain object of an actual.
package za.co.garvevan.agreement.domain.actual;

import java.util.ArrayList;
import java.util.List;

import za.co.garvevan.agreement.common.exceptions.KindNotFoundException;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.ExceptionUtils;

/**
 * The domain object of an actual (agreement, component or request), made from its value object for one
 * date: its properties (with the values effective at that date), roles and component lists. Asking for
 * a kind it does not hold raises KindNotFoundException.
 */
public abstract class OnlyActualDO {

	private long objectOid;
	private long typeOid;
	private int kind;
	private PropertyDO[] properties = new PropertyDO[0];
	private final List<AgreementRoleDO> roles = new ArrayList<AgreementRoleDO>();
	private ComponentListDO[] componentLists = new ComponentListDO[0];

	public long getObjectOid() {
		return objectOid;
	}

	public void setObjectOid(long objectOid) {
		this.objectOid = objectOid;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public PropertyDO[] getProperties() {
		return properties;
	}

	public void setProperties(PropertyDO[] properties) {
		this.properties = properties != null ? properties : new PropertyDO[0];
	}

	/**
	 * The roles of the actual, of all kinds; the list is the actual's own, so adding to it adds a role.
	 */
	public List<AgreementRoleDO> getRoles() {
		return roles;
	}

	public ComponentListDO[] getComponentLists() {
		return componentLists;
	}

	public void setComponentLists(ComponentListDO[] componentLists) {
		this.componentLists = componentLists != null ? componentLists : new ComponentListDO[0];
	}

	public PropertyDO getPropertyOfKind(int propertyKind) throws KindNotFoundException {
		for (PropertyDO property : properties) {
			if (property != null && property.getKind() == propertyKind) {
				return property;
			}
		}
		throw new KindNotFoundException("Actual " + objectOid + " holds no property of kind " + propertyKind, 0,
				ExceptionUtils.ERROR);
	}

	/**
	 * The value of the property of the kind. The domain object holds the values effective at the date it
	 * was made for, so the context only names the caller's view.
	 */
	public Object getValueOfPropertyOfKind(ApplicationContext context, int propertyKind) throws KindNotFoundException {
		return getPropertyOfKind(propertyKind).getValue();
	}

	/**
	 * The components of the kind; empty when the actual holds the kind but no component of it.
	 */
	public OnlyActualDO[] getComponentsOfKind(int componentKind) throws KindNotFoundException {
		for (ComponentListDO componentList : componentLists) {
			if (componentList != null && componentList.getKind() == componentKind) {
				return componentList.getComponents();
			}
		}
		throw new KindNotFoundException("Actual " + objectOid + " holds no components of kind " + componentKind, 0,
				ExceptionUtils.ERROR);
	}
}
