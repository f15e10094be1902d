// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The status of a party or registration.
 */
public class StatusCodeVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public StatusCodeVO() {
	}

	public StatusCodeVO(short value) {
		super(value);
	}
}
