// Stand-in for the core system (outside this program): the specification of a role.
package za.co.garvevan.agreement.domain.spec;

import za.co.garvevan.common.domain.ObjectReference;

/**
 * The specification of a role, with the reference of its role type.
 */
public class RoleSpecDO {

	private ObjectReference objectReference;

	public ObjectReference getObjectReference() {
		return objectReference;
	}

	public void setObjectReference(ObjectReference objectReference) {
		this.objectReference = objectReference;
	}
}
