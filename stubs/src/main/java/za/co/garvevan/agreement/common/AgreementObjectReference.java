// Stand-in for the core system (outside this program): its reference to an actual (agreement, component or request).
package za.co.garvevan.agreement.common;

import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.ComponentEnum;

/**
 * Points at an actual of the agreement component: an agreement, a component of one or a request. Next to
 * the component, type and object oid of any reference it carries the oid of the specification the actual
 * was made from; -1 stands for an oid that is not known. A new reference names the agreement component.
 * Equality is that of ObjectReference: same component and object oid, whatever type or specification
 * the references carry.
 */
public class AgreementObjectReference extends ObjectReference {

	private static final long serialVersionUID = 1L;

	private long specificationOid = -1;

	public AgreementObjectReference() {
		setComponentOid(ComponentEnum._AGREEMENT);
	}

	public AgreementObjectReference(long typeOid, long specificationOid, long objectOid) {
		this();
		setTypeOid(typeOid);
		setObjectOid(objectOid);
		this.specificationOid = specificationOid;
	}

	/**
	 * A reference to the same object as the given one; the specification oid is kept when the given
	 * reference is an AgreementObjectReference.
	 */
	public AgreementObjectReference(ObjectReference reference) {
		super(reference.getComponentOid(), reference.getTypeOid(), reference.getObjectOid());
		if (reference instanceof AgreementObjectReference) {
			this.specificationOid = ((AgreementObjectReference) reference).getSpecificationOid();
		}
	}

	public static AgreementObjectReference getInstance(long typeOid, long objectOid, long specificationOid) {
		return new AgreementObjectReference(typeOid, specificationOid, objectOid);
	}

	public long getSpecificationOid() {
		return specificationOid;
	}

	public void setSpecificationOid(long specificationOid) {
		this.specificationOid = specificationOid;
	}
}
