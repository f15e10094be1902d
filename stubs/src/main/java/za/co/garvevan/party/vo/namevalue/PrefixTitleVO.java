// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * A title before a name.
 */
public class PrefixTitleVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public PrefixTitleVO() {
	}

	public PrefixTitleVO(short value) {
		super(value);
	}
}
