// Stand-in for the core system (outside this program): a constant property of the product specifications.
package za.co.garvevan.agreement.domain.spec;

/**
 * A constant that the product specifications keep for a property kind.
 */
public class TemporalConstantPropertyDO {

	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
