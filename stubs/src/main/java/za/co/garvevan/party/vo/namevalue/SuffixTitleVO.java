// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * A title after a name.
 */
public class SuffixTitleVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public SuffixTitleVO() {
	}

	public SuffixTitleVO(short value) {
		super(value);
	}
}
