// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The kind of an electronic address or telephone number.
 */
public class ElectronicTypeVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public ElectronicTypeVO() {
	}

	public ElectronicTypeVO(short value) {
		super(value);
	}
}
