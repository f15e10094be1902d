// Stand-in for the core system (outside this program): the domain object of a property.
package za.co.garvevan.agreement.domain.actual;

/**
 * A property of an actual's domain object: its kind and its value (for a temporal property, the value
 * effective at the date the domain object was made for).
 */
public class PropertyDO {

	private int kind;
	private Object value;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
