/*
 * Binds a boolean flag as the element's text content, with its validity period carried as two
 * attributes. Because @XmlValue allows no child elements, the XmlType needs no propOrder.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Whether a person is a Wealth Connection (test) user, with the period of that role.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyWCStatus")
public class LibertyWCStatus {

	/**
	 * Marshalled as the text true or false inside the element.
	 */
	@XmlValue
	private boolean value;
	/**
	 * Both attributes are mapped to xs:date, and a null one is left off the element.
	 */
	@XmlAttribute(name = "EffectiveFrom")
	@XmlSchemaType(name = "date")
	private XMLGregorianCalendar effectiveFrom;
	@XmlAttribute(name = "EffectiveTo")
	@XmlSchemaType(name = "date")
	private XMLGregorianCalendar effectiveTo;

	public boolean isValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}

	public XMLGregorianCalendar getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(XMLGregorianCalendar effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public XMLGregorianCalendar getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(XMLGregorianCalendar effectiveTo) {
		this.effectiveTo = effectiveTo;
	}
}
