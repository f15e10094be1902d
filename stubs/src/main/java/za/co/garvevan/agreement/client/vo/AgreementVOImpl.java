// Stand-in for the core system (outside this program): the agreement value object the core hands out.
package za.co.garvevan.agreement.client.vo;

/**
 * An agreement of a given (product) kind; a new one holds no properties, roles or components.
 */
public class AgreementVOImpl extends AgreementVO {

	private static final long serialVersionUID = 1L;

	public AgreementVOImpl(int kind) {
		setKind(kind);
	}
}
