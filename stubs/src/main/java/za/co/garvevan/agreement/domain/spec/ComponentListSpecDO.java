// Stand-in for the core system (outside this program): the specification of a component list.
package za.co.garvevan.agreement.domain.spec;

/**
 * The specification of a component list: the kind of the actuals (products) it holds.
 */
public class ComponentListSpecDO {

	private int componentOnlyActualKind;

	public int getComponentOnlyActualKind() {
		return componentOnlyActualKind;
	}

	public void setComponentOnlyActualKind(int componentOnlyActualKind) {
		this.componentOnlyActualKind = componentOnlyActualKind;
	}
}
