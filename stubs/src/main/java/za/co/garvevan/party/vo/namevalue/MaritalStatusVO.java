// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The marital status of a person.
 */
public class MaritalStatusVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public MaritalStatusVO() {
	}

	public MaritalStatusVO(short value) {
		super(value);
	}
}
