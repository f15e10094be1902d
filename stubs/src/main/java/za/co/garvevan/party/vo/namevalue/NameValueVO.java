// Stand-in for the core system (outside this program): the base of its coded party values.
package za.co.garvevan.party.vo.namevalue;

import java.io.Serializable;

/**
 * A coded value of the party component: its key and the name shown for it.
 */
public abstract class NameValueVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private short value;
	private String name;

	protected NameValueVO() {
	}

	protected NameValueVO(short value) {
		this.value = value;
	}

	public short getValue() {
		return value;
	}

	public void setValue(short value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return value + ":" + name;
	}
}
