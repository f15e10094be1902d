// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The ethnicity of a person.
 */
public class EthnicityVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public EthnicityVO() {
	}

	public EthnicityVO(short value) {
		super(value);
	}
}
