/*
 * Carries the action of a payment details request as the text of an ActionType element. The value
 * is a free string, so this class does not enforce which actions are allowed.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * What the payment details request asks for (add, validate, view, ...), by name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActionTypeJXBO")
@XmlRootElement(name = "ActionType")
public class ActionTypeJXBO {

	@XmlValue
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
