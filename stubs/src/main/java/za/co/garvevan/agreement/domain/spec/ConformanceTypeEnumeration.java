// Stand-in for the core system (outside this program): the conformance type of a property specification.
package za.co.garvevan.agreement.domain.spec;

/**
 * The conformance type (value type) a property specification prescribes, by its id in the product
 * specifications.
 */
public class ConformanceTypeEnumeration {

	private final int value;

	public ConformanceTypeEnumeration(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
