/*
 * Innermost type of the Message tree, holding the requested date as the raw element text.
 */
package za.co.garvevan.stanlib.dpe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A pre-transaction; its requested date is in yyyy-MM-dd form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreTransaction", propOrder = {"requestedDate"})
public class PreTransaction {

	// Kept as a String, so JAXB checks no date format: a value not in yyyy-MM-dd form unmarshals
	// without error, and any failure comes only when a caller parses it.
	@XmlElement(name = "RequestedDate")
	private String requestedDate;

	public String getRequestedDate() {
		return requestedDate;
	}

	public void setRequestedDate(String requestedDate) {
		this.requestedDate = requestedDate;
	}
}
