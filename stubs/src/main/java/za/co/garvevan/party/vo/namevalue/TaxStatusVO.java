// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The status of a tax registration.
 */
public class TaxStatusVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public TaxStatusVO() {
	}

	public TaxStatusVO(short value) {
		super(value);
	}
}
