// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The kind of a postal address (box, bag).
 */
public class PostalAddressTypeVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public PostalAddressTypeVO() {
	}

	public PostalAddressTypeVO(short value) {
		super(value);
	}
}
