/*
 * Binds a person's demographic details to XML by field access and writes BirthDate, DeathDate,
 * Gender, MaritalStatus and Ethnicity in that order. Every field is a reference type, so each one
 * is null when its element is absent on input and is left out on output when unset.
 */
package za.co.garvevan.xml.hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Person details of a broadcast party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyPersonVO", propOrder = {"birthDate", "deathDate", "gender", "maritalStatus", "ethnicity"})
public class LibertyPersonVO {

	// No XmlSchemaType is given for the calendar fields, so the lexical form written follows
	// whichever fields the XMLGregorianCalendar has set, for example a date with or without a time
	// part.
	@XmlElement(name = "BirthDate")
	private XMLGregorianCalendar birthDate;
	@XmlElement(name = "DeathDate")
	private XMLGregorianCalendar deathDate;
	@XmlElement(name = "Gender")
	private LibertyEnumeration gender;
	@XmlElement(name = "MaritalStatus")
	private LibertyEnumeration maritalStatus;
	@XmlElement(name = "Ethnicity")
	private LibertyEnumeration ethnicity;

	public XMLGregorianCalendar getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(XMLGregorianCalendar birthDate) {
		this.birthDate = birthDate;
	}

	public XMLGregorianCalendar getDeathDate() {
		return deathDate;
	}

	public void setDeathDate(XMLGregorianCalendar deathDate) {
		this.deathDate = deathDate;
	}

	public LibertyEnumeration getGender() {
		return gender;
	}

	public void setGender(LibertyEnumeration gender) {
		this.gender = gender;
	}

	public LibertyEnumeration getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(LibertyEnumeration maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public LibertyEnumeration getEthnicity() {
		return ethnicity;
	}

	public void setEthnicity(LibertyEnumeration ethnicity) {
		this.ethnicity = ethnicity;
	}
}
