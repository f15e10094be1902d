// Stand-in for the core system (outside this program): the domain object of a component list.
package za.co.garvevan.agreement.domain.actual;

import za.co.garvevan.agreement.domain.spec.SpecificationDO;

/**
 * The components of one kind that an actual's domain object holds, with the specification (product) of
 * the actuals it holds when it is known.
 */
public class ComponentListDO {

	private int kind;
	private long typeOid;
	private SpecificationDO specification;
	private OnlyActualDO[] components = new OnlyActualDO[0];

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public long getTypeOid() {
		return typeOid;
	}

	public void setTypeOid(long typeOid) {
		this.typeOid = typeOid;
	}

	/**
	 * The specification (product) of the actuals the list holds; null when it is not known.
	 */
	public SpecificationDO getSpecification() {
		return specification;
	}

	public void setSpecification(SpecificationDO specification) {
		this.specification = specification;
	}

	public OnlyActualDO[] getComponents() {
		return components;
	}

	public void setComponents(OnlyActualDO[] components) {
		this.components = components != null ? components : new OnlyActualDO[0];
	}
}
