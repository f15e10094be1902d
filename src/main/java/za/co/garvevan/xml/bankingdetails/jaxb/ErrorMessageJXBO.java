/*
 * Maps the ErrorMessage element of a payment details response to the string of its text content,
 * which JAXB reads and writes through the field.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Error message of a payment details response.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorMessageJXBO")
@XmlRootElement(name = "ErrorMessage")
public class ErrorMessageJXBO {

	/**
	 * Text content, not a child element.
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
