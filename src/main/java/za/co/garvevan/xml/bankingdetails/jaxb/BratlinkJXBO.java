/*
 * Maps the Bratlink element's text content to a single string that JAXB reads and writes as is,
 * with no parsing or check.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The bratlink number of the payment details; "0" when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BratlinkJXBO")
@XmlRootElement(name = "Bratlink")
public class BratlinkJXBO {

	/**
	 * Held as text, so whatever characters arrive are kept unchanged.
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
