/*
 * Binds the RepresentativeType complex type of a registration request. Personal details are plain
 * strings, dates are XMLGregorianCalendar fields, and nested static classes hold the ID number,
 * address, qualifications, categories and debarment. The type has no root-element annotation, so
 * it is marshalled only as the content of an enclosing element, with child elements in propOrder
 * order. JAXB reads and writes the fields directly; the accessors serve callers. The two
 * collection wrappers expose their lists only through lazily created getters, so callers fill them
 * by adding to the returned list.
 */
package za.co.garvevan.xml.astute.registration.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A representative to register: personal details, ID, address, qualifications, categories and
 * debarment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RepresentativeType", propOrder = {"action", "title", "firstName", "initials", "repName", "repType", "idReferenceNo", "passportNo", "countryOfRegistration", "dateOfBirth", "dateOfAppointment", "medicalAccreditationNo", "physicalAddress", "qualifications", "categories", "debarOrRemove"})
public class RepresentativeType {

	// Null String fields and null nested objects are left out of the marshalled XML, so an unset
	// field produces no element rather than an empty one.
	@XmlElement(name = "Action")
	private String action;
	@XmlElement(name = "Title")
	private String title;
	@XmlElement(name = "FirstName")
	private String firstName;
	@XmlElement(name = "Initials")
	private String initials;
	@XmlElement(name = "RepName")
	private String repName;
	@XmlElement(name = "RepType")
	private String repType;
	// Marshalled as an IDReferenceNo element whose text is the number and whose IDType attribute
	// gives its kind.
	@XmlElement(name = "IDReferenceNo")
	private RepresentativeType.IDReferenceNo idReferenceNo;
	@XmlElement(name = "PassportNo")
	private String passportNo;
	@XmlElement(name = "CountryOfRegistration")
	private String countryOfRegistration;
	// The date schema type makes JAXB write only year, month and day, with a time zone when the
	// calendar has one.
	@XmlElement(name = "DateOfBirth")
	@XmlSchemaType(name = "date")
	private XMLGregorianCalendar dateOfBirth;
	// Written in the same date-only form as dateOfBirth.
	@XmlElement(name = "DateOfAppointment")
	@XmlSchemaType(name = "date")
	private XMLGregorianCalendar dateOfAppointment;
	@XmlElement(name = "MedicalAccreditationNo")
	private String medicalAccreditationNo;
	@XmlElement(name = "PhysicalAddress")
	private RepresentativeType.PhysicalAddress physicalAddress;
	// A null wrapper omits the whole Qualifications element, while a non-null wrapper with an
	// empty list writes an empty one.
	@XmlElement(name = "Qualifications")
	private RepresentativeType.Qualifications qualifications;
	@XmlElement(name = "Categories")
	private RepresentativeType.Categories categories;
	@XmlElement(name = "DebarOrRemove")
	private RepresentativeType.DebarOrRemove debarOrRemove;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public String getRepName() {
		return repName;
	}

	public void setRepName(String repName) {
		this.repName = repName;
	}

	public String getRepType() {
		return repType;
	}

	public void setRepType(String repType) {
		this.repType = repType;
	}

	// The accessors are named getIDReferenceNo and setIDReferenceNo while the field is
	// idReferenceNo. Field access keeps JAXB bound to the field and its element name, not to these
	// methods.
	public RepresentativeType.IDReferenceNo getIDReferenceNo() {
		return idReferenceNo;
	}

	public void setIDReferenceNo(RepresentativeType.IDReferenceNo idReferenceNo) {
		this.idReferenceNo = idReferenceNo;
	}

	public String getPassportNo() {
		return passportNo;
	}

	public void setPassportNo(String passportNo) {
		this.passportNo = passportNo;
	}

	public String getCountryOfRegistration() {
		return countryOfRegistration;
	}

	public void setCountryOfRegistration(String countryOfRegistration) {
		this.countryOfRegistration = countryOfRegistration;
	}

	// Returns the stored calendar itself, so changing it changes this representative's date.
	public XMLGregorianCalendar getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(XMLGregorianCalendar dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public XMLGregorianCalendar getDateOfAppointment() {
		return dateOfAppointment;
	}

	public void setDateOfAppointment(XMLGregorianCalendar dateOfAppointment) {
		this.dateOfAppointment = dateOfAppointment;
	}

	public String getMedicalAccreditationNo() {
		return medicalAccreditationNo;
	}

	public void setMedicalAccreditationNo(String medicalAccreditationNo) {
		this.medicalAccreditationNo = medicalAccreditationNo;
	}

	public RepresentativeType.PhysicalAddress getPhysicalAddress() {
		return physicalAddress;
	}

	// Replaces the whole address; nested objects are held by reference.
	public void setPhysicalAddress(RepresentativeType.PhysicalAddress physicalAddress) {
		this.physicalAddress = physicalAddress;
	}

	public RepresentativeType.Qualifications getQualifications() {
		return qualifications;
	}

	public void setQualifications(RepresentativeType.Qualifications qualifications) {
		this.qualifications = qualifications;
	}

	public RepresentativeType.Categories getCategories() {
		return categories;
	}

	public void setCategories(RepresentativeType.Categories categories) {
		this.categories = categories;
	}

	public RepresentativeType.DebarOrRemove getDebarOrRemove() {
		return debarOrRemove;
	}

	public void setDebarOrRemove(RepresentativeType.DebarOrRemove debarOrRemove) {
		this.debarOrRemove = debarOrRemove;
	}

	/**
	 * An ID, passport or registration number with its type.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class IDReferenceNo {

		@XmlValue
		private String content;
		@XmlAttribute(name = "IDType")
		private String idType;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getIDType() {
			return idType;
		}

		public void setIDType(String idType) {
			this.idType = idType;
		}
	}

	/**
	 * Physical address of the representative.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"line1", "line2", "city", "zip"})
	public static class PhysicalAddress {

		@XmlElement(name = "Line1")
		private String line1;
		@XmlElement(name = "Line2")
		private String line2;
		@XmlElement(name = "City")
		private String city;
		// Zip is a String, so any leading zeros are kept as given.
		@XmlElement(name = "Zip")
		private String zip;

		public String getLine1() {
			return line1;
		}

		public void setLine1(String line1) {
			this.line1 = line1;
		}

		public String getLine2() {
			return line2;
		}

		public void setLine2(String line2) {
			this.line2 = line2;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public String getZip() {
			return zip;
		}

		public void setZip(String zip) {
			this.zip = zip;
		}
	}

	/**
	 * Qualifications of the representative.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"qualification"})
	public static class Qualifications {

		// Each list entry is written as its own Qualification element directly inside
		// Qualifications, in list order.
		@XmlElement(name = "Qualification")
		private List<RepresentativeType.Qualifications.Qualification> qualification;

		// Returns the live list, creating it on the first call. There is no setter, so
		// qualifications are added to the returned list, and JAXB fills the same field when
		// unmarshalling.
		public List<RepresentativeType.Qualifications.Qualification> getQualification() {
			if (qualification == null) {
				qualification = new ArrayList<RepresentativeType.Qualifications.Qualification>();
			}
			return qualification;
		}

		/**
		 * A qualification by its code and the year it was obtained.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Qualification {

			@XmlValue
			private String content;
			@XmlAttribute(name = "QualificationCode")
			private String qualificationCode;
			/**
			 * A primitive int is always marshalled, so an unset year appears as YearObtained="0"
			 * rather than being left out.
			 */
			@XmlAttribute(name = "YearObtained")
			private int yearObtained;

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public String getQualificationCode() {
				return qualificationCode;
			}

			public void setQualificationCode(String qualificationCode) {
				this.qualificationCode = qualificationCode;
			}

			public int getYearObtained() {
				return yearObtained;
			}

			/**
			 * Any int is accepted; no range check is made on the year.
			 */
			public void setYearObtained(int yearObtained) {
				this.yearObtained = yearObtained;
			}
		}
	}

	/**
	 * FAIS categories of the representative.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"category"})
	public static class Categories {

		// Each list entry becomes its own Category element inside Categories, in list order.
		@XmlElement(name = "Category")
		private List<RepresentativeType.Categories.Category> category;

		// Created lazily like getQualification; callers add Category entries to the returned list.
		public List<RepresentativeType.Categories.Category> getCategory() {
			if (category == null) {
				category = new ArrayList<RepresentativeType.Categories.Category>();
			}
			return category;
		}

		/**
		 * A FAIS category with the dates from which the representative may advise, act as
		 * intermediary or is under supervision.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"categoryNo", "subCategoryNo", "adviceDate", "intermediaryDateActive", "susDateActive"})
		public static class Category {

			// Being ints, CategoryNo and SubCategoryNo are always written, and as 0 when never
			// set, e.g. <CategoryNo>0</CategoryNo>.
			@XmlElement(name = "CategoryNo")
			private int categoryNo;
			@XmlElement(name = "SubCategoryNo")
			private int subCategoryNo;
			// Each of the three dates is optional and written in date-only form, like the
			// representative's own dates; a null date leaves its element out.
			@XmlElement(name = "AdviceDate")
			@XmlSchemaType(name = "date")
			private XMLGregorianCalendar adviceDate;
			@XmlElement(name = "IntermediaryDateActive")
			@XmlSchemaType(name = "date")
			private XMLGregorianCalendar intermediaryDateActive;
			@XmlElement(name = "SusDateActive")
			@XmlSchemaType(name = "date")
			private XMLGregorianCalendar susDateActive;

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

			public XMLGregorianCalendar getAdviceDate() {
				return adviceDate;
			}

			public void setAdviceDate(XMLGregorianCalendar adviceDate) {
				this.adviceDate = adviceDate;
			}

			public XMLGregorianCalendar getIntermediaryDateActive() {
				return intermediaryDateActive;
			}

			public void setIntermediaryDateActive(XMLGregorianCalendar intermediaryDateActive) {
				this.intermediaryDateActive = intermediaryDateActive;
			}

			public XMLGregorianCalendar getSusDateActive() {
				return susDateActive;
			}

			public void setSusDateActive(XMLGregorianCalendar susDateActive) {
				this.susDateActive = susDateActive;
			}
		}
	}

	/**
	 * Whether the representative is debarred or removed, when and why.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"debarred", "actionDate", "reason"})
	public static class DebarOrRemove {

		// Debarred is a free String, and the code does not restrict its values.
		@XmlElement(name = "Debarred")
		private String debarred;
		// Written as a date only, without a time of day.
		@XmlElement(name = "ActionDate")
		@XmlSchemaType(name = "date")
		private XMLGregorianCalendar actionDate;
		@XmlElement(name = "Reason")
		private String reason;

		public String getDebarred() {
			return debarred;
		}

		public void setDebarred(String debarred) {
			this.debarred = debarred;
		}

		public XMLGregorianCalendar getActionDate() {
			return actionDate;
		}

		public void setActionDate(XMLGregorianCalendar actionDate) {
			this.actionDate = actionDate;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}
	}
}
