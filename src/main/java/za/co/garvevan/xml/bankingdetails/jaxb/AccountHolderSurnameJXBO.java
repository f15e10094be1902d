/*
 * Binds a single AccountHolderSurname element to its text content alone. The root element name
 * differs from the XML type name given in @XmlType.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Surname of the account holder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountHolderSurnameJXBO")
@XmlRootElement(name = "AccountHolderSurname")
public class AccountHolderSurnameJXBO {

	/**
	 * Holds the whole element text as read, and nothing here trims or checks it.
	 */
	@XmlValue
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
