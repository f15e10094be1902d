package za.co.garvevan.xml.partycontactdetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A value of one of the party enumerations (status, medium, language, ...), sent by its name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyEnumeration")
public class LibertyEnumeration {

	@XmlValue
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
