// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The medium a party prefers to be contacted through.
 */
public class PreferredMediumVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public PreferredMediumVO() {
	}

	public PreferredMediumVO(short value) {
		super(value);
	}
}
