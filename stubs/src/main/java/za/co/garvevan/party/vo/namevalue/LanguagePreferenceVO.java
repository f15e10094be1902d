// Stand-in for the core system (outside this program): one of its coded party values.
package za.co.garvevan.party.vo.namevalue;

/**
 * A preferred language.
 */
public class LanguagePreferenceVO extends NameValueVO {

	private static final long serialVersionUID = 1L;

	public LanguagePreferenceVO() {
	}

	public LanguagePreferenceVO(short value) {
		super(value);
	}
}
