/*
 * Binds a person's name as five free-text parts and two coded titles, nested under
 * LibertyPartyNameVO as PersonNameVO. Every field is optional at this level, and a null field is
 * left out when marshalled.
 */
package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Name of a person.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPersonNameVO", propOrder = {"firstName", "initials", "knownAsName", "lastName", "middleNames", "prefixTitles", "suffixTitles"})
public class LibertyPersonNameVO {

	@XmlElement(name = "FirstName")
	private String firstName;
	// Initials, KnownAsName and MiddleNames are independent strings. Nothing derives initials from
	// the other names or checks that they agree.
	@XmlElement(name = "Initials")
	private String initials;
	@XmlElement(name = "KnownAsName")
	private String knownAsName;
	@XmlElement(name = "LastName")
	private String lastName;
	@XmlElement(name = "MiddleNames")
	private String middleNames;
	// The titles are LibertyEnumeration values rather than text, one prefix and one suffix.
	// Despite the plural names, each field holds a single element.
	@XmlElement(name = "PrefixTitles")
	private LibertyEnumeration prefixTitles;
	@XmlElement(name = "SuffixTitles")
	private LibertyEnumeration suffixTitles;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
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

	public String getMiddleNames() {
		return middleNames;
	}

	public void setMiddleNames(String middleNames) {
		this.middleNames = middleNames;
	}

	public LibertyEnumeration getPrefixTitles() {
		return prefixTitles;
	}

	public void setPrefixTitles(LibertyEnumeration prefixTitles) {
		this.prefixTitles = prefixTitles;
	}

	public LibertyEnumeration getSuffixTitles() {
		return suffixTitles;
	}

	public void setSuffixTitles(LibertyEnumeration suffixTitles) {
		this.suffixTitles = suffixTitles;
	}
}
