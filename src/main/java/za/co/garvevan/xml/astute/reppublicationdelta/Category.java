/*
 * Maps one category entry that both the FSP category list and the representative category list
 * use: two numbers and two calendar dates, bound field by field in propOrder sequence.
 */
package za.co.garvevan.xml.astute.reppublicationdelta;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A FAIS category with the dates from which advice and intermediary services are allowed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Category", propOrder = {"categoryNo", "subCategoryNo", "adviceDateActive", "intermediaryDateActive"})
public class Category {

	// These are primitive ints, so a missing CategoryNo or SubCategoryNo element leaves 0, the
	// same value as an explicit 0.
	@XmlElement(name = "CategoryNo")
	private int categoryNo;
	@XmlElement(name = "SubCategoryNo")
	private int subCategoryNo;
	// @XmlSchemaType date makes JAXB write the value in xs:date form, without a time of day. The
	// field stays null, and the element is omitted, when no date is set; the same holds for
	// IntermediaryDateActive below.
	@XmlElement(name = "AdviceDateActive")
	@XmlSchemaType(name = "date")
	private XMLGregorianCalendar adviceDateActive;
	@XmlElement(name = "IntermediaryDateActive")
	@XmlSchemaType(name = "date")
	private XMLGregorianCalendar intermediaryDateActive;

	public int getCategoryNo() {
		return categoryNo;
	}

	public void setCategoryNo(int categoryNo) {
		this.categoryNo = categoryNo;
	}

	public int getSubCategoryNo() {
		return subCategoryNo;
	}

	public void setSubCategoryNo(int subCategoryNo) {
		this.subCategoryNo = subCategoryNo;
	}

	public XMLGregorianCalendar getAdviceDateActive() {
		return adviceDateActive;
	}

	public void setAdviceDateActive(XMLGregorianCalendar adviceDateActive) {
		this.adviceDateActive = adviceDateActive;
	}

	public XMLGregorianCalendar getIntermediaryDateActive() {
		return intermediaryDateActive;
	}

	public void setIntermediaryDateActive(XMLGregorianCalendar intermediaryDateActive) {
		this.intermediaryDateActive = intermediaryDateActive;
	}
}
