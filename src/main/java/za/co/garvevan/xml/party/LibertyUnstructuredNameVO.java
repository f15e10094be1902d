/*
 * Holds a name as two free strings, a full form and an abbreviated one, and sits beside the person
 * name inside the party name record.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Name of an organisation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyUnstructuredNameVO", propOrder = {"abbreviatedName", "fullName"})
public class LibertyUnstructuredNameVO {

	// Neither part is derived from the other, so each must be set on its own, and a null part is
	// omitted.
	@XmlElement(name = "AbbreviatedName")
	private String abbreviatedName;
	@XmlElement(name = "FullName")
	private String fullName;

	public String getAbbreviatedName() {
		return abbreviatedName;
	}

	public void setAbbreviatedName(String abbreviatedName) {
		this.abbreviatedName = abbreviatedName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
}
