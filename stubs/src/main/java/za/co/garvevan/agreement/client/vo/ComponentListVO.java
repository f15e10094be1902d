// Stand-in for the core system (outside this program): the components of one kind of an actual.
package za.co.garvevan.agreement.client.vo;

import java.io.Serializable;

/**
 * The components of one kind that an actual holds: its component kind, its type and the (product) kind
 * of the actuals it holds.
 */
public class ComponentListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int kind;
	private long typeOid;
	private int componentKind;
	private OnlyActualVO[] components = new OnlyActualVO[0];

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
	 * The (product) kind of the actuals the list holds.
	 */
	public int getComponentKind() {
		return componentKind;
	}

	public void setComponentKind(int componentKind) {
		this.componentKind = componentKind;
	}

	public OnlyActualVO[] getComponents() {
		return components;
	}

	public void setComponents(OnlyActualVO[] components) {
		this.components = components != null ? components : new OnlyActualVO[0];
	}
}
