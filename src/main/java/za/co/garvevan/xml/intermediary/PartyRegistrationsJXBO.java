/*
 * Binds a party's Registrations element. It has optional ID, Passport and Vat children, each a
 * single element whose text is the number and whose Type attribute is a numeric code. ID and Vat
 * hold their text as long, while Passport holds it as a string.
 */
package za.co.garvevan.xml.intermediary;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The ID, passport and VAT registrations of a party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyRegistrationsJXBO", propOrder = {"id", "passport", "vat"})
public class PartyRegistrationsJXBO {

	// Each registration child is null when its element is absent and is then omitted on output.
	@XmlElement(name = "ID")
	private PartyRegistrationsJXBO.ID id;
	@XmlElement(name = "Passport")
	private PartyRegistrationsJXBO.Passport passport;
	@XmlElement(name = "Vat")
	private PartyRegistrationsJXBO.Vat vat;

	public PartyRegistrationsJXBO.ID getID() {
		return id;
	}

	public void setID(PartyRegistrationsJXBO.ID id) {
		this.id = id;
	}

	public PartyRegistrationsJXBO.Passport getPassport() {
		return passport;
	}

	public void setPassport(PartyRegistrationsJXBO.Passport passport) {
		this.passport = passport;
	}

	public PartyRegistrationsJXBO.Vat getVat() {
		return vat;
	}

	public void setVat(PartyRegistrationsJXBO.Vat vat) {
		this.vat = vat;
	}

	/**
	 * Identity number.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class ID {

		/**
		 * The text is parsed as an xsd:long, so leading zeros are not kept: text 0012 unmarshals
		 * to 12 and marshals back as 12, and an absent value reads as 0.
		 */
		@XmlValue
		private long value;
		@XmlAttribute(name = "Type")
		private long type;

		public long getValue() {
			return value;
		}

		public void setValue(long value) {
			this.value = value;
		}

		public long getType() {
			return type;
		}

		public void setType(long type) {
			this.type = type;
		}
	}

	/**
	 * Passport number.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Passport {

		/**
		 * Stored as a string, so any characters, including letters and leading zeros, are kept as
		 * written.
		 */
		@XmlValue
		private String value;
		@XmlAttribute(name = "Type")
		private long type;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public long getType() {
			return type;
		}

		public void setType(long type) {
			this.type = type;
		}
	}

	/**
	 * VAT number.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Vat {

		/**
		 * Uses the same long binding as ID, so a VAT number's leading zeros are also dropped on a
		 * round trip.
		 */
		@XmlValue
		private long value;
		@XmlAttribute(name = "Type")
		private long type;

		public long getValue() {
			return value;
		}

		public void setValue(long value) {
			this.value = value;
		}

		public long getType() {
			return type;
		}

		public void setType(long type) {
			this.type = type;
		}
	}
}
