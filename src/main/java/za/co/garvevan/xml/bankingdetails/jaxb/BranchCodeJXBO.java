/*
 * Maps the BranchCode element's text to a string, which keeps any leading zeros that a numeric
 * type would drop.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The bank branch code; "0" when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BranchCodeJXBO")
@XmlRootElement(name = "BranchCode")
public class BranchCodeJXBO {

	/**
	 * Read and written by JAXB directly through field access.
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
