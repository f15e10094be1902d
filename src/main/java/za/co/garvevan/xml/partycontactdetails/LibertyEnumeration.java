package za.co.garvevan.xml.partycontactdetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A value of one of the party enumerations (status, medium, language, ...), sent by its name; an
 * enumeration without a value is sent as an empty element.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "LibertyEnumeration")
public class LibertyEnumeration {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@XmlValue
	private String getText() {
		return value == null ? "" : value;
	}

	@SuppressWarnings("unused")
	private void setText(String text) {
		value = text;
	}
}
