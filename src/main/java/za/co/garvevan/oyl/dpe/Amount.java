/*
 * Carries the amount as mixed content: text nodes come through as Strings, child elements of known
 * classes as bound objects, and any others as DOM elements.
 */
package za.co.garvevan.oyl.dpe;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlMixed;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The amount of a pre-transaction: mixed content of text (the currency) and nested amounts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"content"})
@XmlRootElement(name = "Amount")
public class Amount {

	@XmlMixed
	@XmlAnyElement(lax = true)
	private List<Object> content;

	// Creates the list on first use and hands back the live list, so callers add content to it
	// directly; there is no setter.
	public List<Object> getContent() {
		if (content == null) {
			content = new ArrayList<Object>();
		}
		return content;
	}
}
