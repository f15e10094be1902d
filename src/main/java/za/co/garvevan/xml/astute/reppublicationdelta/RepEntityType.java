/*
 * Describes one person-level entry of the FSP branch, reused for representatives, key individuals
 * and sole proprietors. Each entry has an action string, an ID with its type, an optional medical
 * accreditation number, and a category list that reuses Category. The fields bind directly and are
 * written in propOrder sequence.
 */
package za.co.garvevan.xml.astute.reppublicationdelta;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A representative, key individual or sole proprietor in a delta: the action, ID, medical
 * accreditation and categories.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RepEntityType", propOrder = {"action", "idReferenceNo", "medicalAccreditationNo", "categories"})
public class RepEntityType {

	// Action and MedicalAccreditationNo are plain Strings kept as sent. Each one is null when its
	// element is missing.
	@XmlElement(name = "Action")
	private String action;
	@XmlElement(name = "IDReferenceNo")
	private RepEntityType.IDReferenceNo idReferenceNo;
	@XmlElement(name = "MedicalAccreditationNo")
	private String medicalAccreditationNo;
	@XmlElement(name = "Categories")
	private RepEntityType.Categories categories;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public RepEntityType.IDReferenceNo getIDReferenceNo() {
		return idReferenceNo;
	}

	public void setIDReferenceNo(RepEntityType.IDReferenceNo idReferenceNo) {
		this.idReferenceNo = idReferenceNo;
	}

	public String getMedicalAccreditationNo() {
		return medicalAccreditationNo;
	}

	public void setMedicalAccreditationNo(String medicalAccreditationNo) {
		this.medicalAccreditationNo = medicalAccreditationNo;
	}

	public RepEntityType.Categories getCategories() {
		return categories;
	}

	public void setCategories(RepEntityType.Categories categories) {
		this.categories = categories;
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
	 * FAIS categories of the representative.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"category"})
	public static class Categories {

		@XmlElement(name = "Category")
		private List<Category> category;

		// Lazily creates and returns the live list, so it is never null. When the Categories
		// element itself is absent, the outer categories field is null and this method is not
		// reached.
		public List<Category> getCategory() {
			if (category == null) {
				category = new ArrayList<Category>();
			}
			return category;
		}
	}
}
