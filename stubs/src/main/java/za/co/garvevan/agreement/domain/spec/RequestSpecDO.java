// Stand-in for the core system (outside this program): the specification of a request kind.
package za.co.garvevan.agreement.domain.spec;

/**
 * A request kind that a product allows.
 */
public class RequestSpecDO {

	private int kind;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}
}
