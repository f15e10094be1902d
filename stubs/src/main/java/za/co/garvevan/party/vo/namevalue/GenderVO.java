// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The gender of a person.
 */
public class GenderVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public GenderVO() {
	}

	public GenderVO(short value) {
		super(value);
	}
}
