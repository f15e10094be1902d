// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

/**
 * A name held as one text, with its abbreviation (organisations).
 */
public class UnstructuredNameVO extends PartyNameVO {

	private static final long serialVersionUID = 1L;

	private String fullName;
	private String abbreviatedName;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getAbbreviatedName() {
		return abbreviatedName;
	}

	public void setAbbreviatedName(String abbreviatedName) {
		this.abbreviatedName = abbreviatedName;
	}
}
