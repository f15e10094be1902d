// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * The legal form of an organisation (see LegalFormEnumeration).
 */
public class LegalFormVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public LegalFormVO() {
	}

	public LegalFormVO(short value) {
		super(value);
	}
}
