// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

import za.co.garvevan.party.vo.namevalue.PrefixTitleVO;
import za.co.garvevan.party.vo.namevalue.SuffixTitleVO;

/**
 * The name of a person.
 */
public class PersonNameVO extends PartyNameVO {

	private static final long serialVersionUID = 1L;

	private PrefixTitleVO prefixTitleVO;
	private String firstName;
	private String middleNames;
	private String initials;
	private String knownAsName;
	private String lastName;
	private String maidenName;
	private SuffixTitleVO suffixTitleVO;

	public PrefixTitleVO getPrefixTitleVO() {
		return prefixTitleVO;
	}

	public void setPrefixTitleVO(PrefixTitleVO prefixTitleVO) {
		this.prefixTitleVO = prefixTitleVO;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleNames() {
		return middleNames;
	}

	public void setMiddleNames(String middleNames) {
		this.middleNames = middleNames;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public String getKnownAsName() {
		return knownAsName;
	}

	public void setKnownAsName(String knownAsName) {
		this.knownAsName = knownAsName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMaidenName() {
		return maidenName;
	}

	public void setMaidenName(String maidenName) {
		this.maidenName = maidenName;
	}

	public SuffixTitleVO getSuffixTitleVO() {
		return suffixTitleVO;
	}

	public void setSuffixTitleVO(SuffixTitleVO suffixTitleVO) {
		this.suffixTitleVO = suffixTitleVO;
	}
}
