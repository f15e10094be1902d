/*
 * Builds the SetAccreditationReq document as a tree of nested static classes. One Request names
 * the requesting system and consultant and holds a list of agreements; each agreement holds a list
 * of categories, and each category holds its approved products as a list of product records. Only
 * the outer class is a root element; the nested types are anonymous (empty type name), so they
 * exist only inline inside their parent element. Lists have no setters: callers fill them by
 * adding to the list the getter creates on first use, and JAXB writes one element per entry in
 * list order.
 */
package za.co.garvevan.xml.bbp.fitprop;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Fit and proper accreditation sent to BBP for one consultant: per agreement, its categories,
 * supervision and approved products.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SetAccreditationReq", propOrder = {"request"})
@XmlRootElement(name = "SetAccreditationReq")
public class SetAccreditationReq {

	// Null leaves out the Request element entirely, giving an empty SetAccreditationReq.
	@XmlElement(name = "Request")
	private SetAccreditationReq.Request request;

	public SetAccreditationReq.Request getRequest() {
		return request;
	}

	public void setRequest(SetAccreditationReq.Request request) {
		this.request = request;
	}

	/**
	 * The requesting system, the consultant and the consultant's agreements.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"reqSystem", "consultantPartyID", "agreement"})
	public static class Request {

		@XmlElement(name = "ReqSystem")
		private String reqSystem;
		@XmlElement(name = "ConsultantPartyID")
		private String consultantPartyID;
		// Each entry is written as its own Agreement element directly under Request, with no
		// wrapping element; an empty or null list writes none.
		@XmlElement(name = "Agreement")
		private List<SetAccreditationReq.Request.Agreement> agreement;

		public String getReqSystem() {
			return reqSystem;
		}

		public void setReqSystem(String reqSystem) {
			this.reqSystem = reqSystem;
		}

		public String getConsultantPartyID() {
			return consultantPartyID;
		}

		public void setConsultantPartyID(String consultantPartyID) {
			this.consultantPartyID = consultantPartyID;
		}

		// Creates the list on the first call and returns the same live list after that, so adding
		// to the result changes what is marshalled; for example, calling getAgreement().add(a) and
		// then getAgreement().add(b) yields two Agreement elements, a then b.
		public List<SetAccreditationReq.Request.Agreement> getAgreement() {
			if (agreement == null) {
				agreement = new ArrayList<SetAccreditationReq.Request.Agreement>();
			}
			return agreement;
		}

		/**
		 * An agreement with its codes, status, BBP user flag and categories.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"agreementNr", "thirteenDigitCode", "status", "bppUser", "category"})
		public static class Agreement {

			@XmlElement(name = "AgreementNr")
			private String agreementNr;
			@XmlElement(name = "ThirteenDigitCode")
			private String thirteenDigitCode;
			@XmlElement(name = "Status")
			private String status;
			// A primitive boolean, so BppUser is always written, as false unless set, and a
			// missing BppUser element on reading also gives false.
			@XmlElement(name = "BppUser")
			private boolean bppUser;
			@XmlElement(name = "Category")
			private List<SetAccreditationReq.Request.Agreement.Category> category;

			public String getAgreementNr() {
				return agreementNr;
			}

			public void setAgreementNr(String agreementNr) {
				this.agreementNr = agreementNr;
			}

			public String getThirteenDigitCode() {
				return thirteenDigitCode;
			}

			public void setThirteenDigitCode(String thirteenDigitCode) {
				this.thirteenDigitCode = thirteenDigitCode;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public boolean isBppUser() {
				return bppUser;
			}

			public void setBppUser(boolean bppUser) {
				this.bppUser = bppUser;
			}

			// Follows the same lazy live-list pattern as getAgreement: the list is created empty
			// on the first call and kept, and each entry becomes one Category element.
			public List<SetAccreditationReq.Request.Agreement.Category> getCategory() {
				if (category == null) {
					category = new ArrayList<SetAccreditationReq.Request.Agreement.Category>();
				}
				return category;
			}

			/**
			 * A FAIS category with its supervision and the products approved in it.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"number", "supervisiontype", "supervisorPartyID", "startDate", "endDate", "approvedProducts"})
			public static class Category {

				@XmlElement(name = "Number")
				private String number;
				@XmlElement(name = "Supervisiontype")
				private String supervisiontype;
				// Supervision type and supervisor party id are free strings; no link between them
				// is checked.
				@XmlElement(name = "SupervisorPartyID")
				private String supervisorPartyID;
				// The date schema type makes JAXB write the calendar in xs:date form (year, month
				// and day with any time zone), so time-of-day fields set on the calendar do not
				// appear.
				@XmlElement(name = "StartDate")
				@XmlSchemaType(name = "date")
				private XMLGregorianCalendar startDate;
				// Start and end dates are independent: nothing here checks that the end follows
				// the start or that either one is set.
				@XmlElement(name = "EndDate")
				@XmlSchemaType(name = "date")
				private XMLGregorianCalendar endDate;
				// A single ApprovedProducts element holds the product records, unlike agreements
				// and categories, which repeat directly under their parent; null leaves it out.
				@XmlElement(name = "ApprovedProducts")
				private SetAccreditationReq.Request.Agreement.Category.ApprovedProducts approvedProducts;

				public String getNumber() {
					return number;
				}

				public void setNumber(String number) {
					this.number = number;
				}

				public String getSupervisiontype() {
					return supervisiontype;
				}

				public void setSupervisiontype(String supervisiontype) {
					this.supervisiontype = supervisiontype;
				}

				public String getSupervisorPartyID() {
					return supervisorPartyID;
				}

				public void setSupervisorPartyID(String supervisorPartyID) {
					this.supervisorPartyID = supervisorPartyID;
				}

				public XMLGregorianCalendar getStartDate() {
					return startDate;
				}

				public void setStartDate(XMLGregorianCalendar startDate) {
					this.startDate = startDate;
				}

				public XMLGregorianCalendar getEndDate() {
					return endDate;
				}

				public void setEndDate(XMLGregorianCalendar endDate) {
					this.endDate = endDate;
				}

				public SetAccreditationReq.Request.Agreement.Category.ApprovedProducts getApprovedProducts() {
					return approvedProducts;
				}

				public void setApprovedProducts(SetAccreditationReq.Request.Agreement.Category.ApprovedProducts approvedProducts) {
					this.approvedProducts = approvedProducts;
				}

				/**
				 * The products of the category.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"productRecord"})
				public static class ApprovedProducts {

					@XmlElement(name = "ProductRecord")
					private List<SetAccreditationReq.Request.Agreement.Category.ApprovedProducts.ProductRecord> productRecord;

					// Follows the same lazy live-list pattern. Records added here reach the output
					// only when this ApprovedProducts object is also set on its Category.
					public List<SetAccreditationReq.Request.Agreement.Category.ApprovedProducts.ProductRecord> getProductRecord() {
						if (productRecord == null) {
							productRecord = new ArrayList<SetAccreditationReq.Request.Agreement.Category.ApprovedProducts.ProductRecord>();
						}
						return productRecord;
					}

					/**
					 * A product and whether the consultant is accredited for it.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"productType", "accredited"})
					public static class ProductRecord {

						@XmlElement(name = "ProductType")
						private String productType;
						// Primitive boolean: written as false when never set, and read as false
						// when the Accredited element is missing.
						@XmlElement(name = "Accredited")
						private boolean accredited;

						public String getProductType() {
							return productType;
						}

						public void setProductType(String productType) {
							this.productType = productType;
						}

						public boolean isAccredited() {
							return accredited;
						}

						public void setAccredited(boolean accredited) {
							this.accredited = accredited;
						}
					}
				}
			}
		}
	}
}
