/*
 * Models one published delta message as JAXB unmarshals it: a root with the batch reference, a
 * result, the export time, and an FSP tree, a NotFound tree, or both. The FSP branch holds
 * categories plus one representative, one key individual and one sole proprietor entry. Each of
 * those entries is a shared RepEntityType, whose categories reuse Category. The NotFound branch
 * nests FSPNumbers, FSPs, FSP, Representatives and IDReferenceNo down to each missing ID. Every
 * class binds by field, so unmarshalling sets the private fields directly, and nothing ties the
 * two branches together.
 */
package za.co.garvevan.xml.astute.reppublicationdelta;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A delta published by the FSB through Astute: the FSP with its representatives, or the FSPs and
 * reps not found.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FSPREPPublicationResponse", propOrder = {"publicationReference", "response", "exportDate", "fsp", "notFound"})
@XmlRootElement(name = "FSPREPPublicationResponse")
public class FSPREPPublicationResponse {

	// Fields appear in the XML in propOrder order. propOrder lists the Java field names, so
	// renaming a field without updating it stops the JAXB context from being created.
	@XmlElement(name = "PublicationReference")
	private FSPREPPublicationResponse.PublicationReference publicationReference;
	@XmlElement(name = "Response")
	private FSPREPPublicationResponse.Response response;
	// Unlike the Category dates, this field has no @XmlSchemaType, so on output JAXB writes
	// whatever date and time fields the calendar has set.
	@XmlElement(name = "ExportDate")
	private XMLGregorianCalendar exportDate;
	// This field is null when the message has no FSP element, so callers must check it before
	// reading its parts.
	@XmlElement(name = "FSP")
	private FSPREPPublicationResponse.FSP fsp;
	@XmlElement(name = "NotFound")
	private FSPREPPublicationResponse.NotFound notFound;

	public FSPREPPublicationResponse.PublicationReference getPublicationReference() {
		return publicationReference;
	}

	public void setPublicationReference(FSPREPPublicationResponse.PublicationReference publicationReference) {
		this.publicationReference = publicationReference;
	}

	public FSPREPPublicationResponse.Response getResponse() {
		return response;
	}

	public void setResponse(FSPREPPublicationResponse.Response response) {
		this.response = response;
	}

	public XMLGregorianCalendar getExportDate() {
		return exportDate;
	}

	public void setExportDate(XMLGregorianCalendar exportDate) {
		this.exportDate = exportDate;
	}

	// These accessors use upper-case names while the field is fsp. With field access, JAXB ignores
	// the accessor names.
	public FSPREPPublicationResponse.FSP getFSP() {
		return fsp;
	}

	public void setFSP(FSPREPPublicationResponse.FSP fsp) {
		this.fsp = fsp;
	}

	public FSPREPPublicationResponse.NotFound getNotFound() {
		return notFound;
	}

	public void setNotFound(FSPREPPublicationResponse.NotFound notFound) {
		this.notFound = notFound;
	}

	/**
	 * The batch this message belongs to: its number, sub-batch and the totals of the batch.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class PublicationReference {

		/**
		 * The reference text is the element content, while the batch number and totals are
		 * attributes. BatchSeqNo stays a String, but the totals are BigInteger, so any size
		 * parses, and a missing attribute gives null rather than 0.
		 */
		@XmlValue
		private String value;
		@XmlAttribute(name = "BatchSeqNo")
		private String batchSeqNo;
		@XmlAttribute(name = "TotalBatches")
		private BigInteger totalBatches;
		@XmlAttribute(name = "TotalReps")
		private BigInteger totalReps;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getBatchSeqNo() {
			return batchSeqNo;
		}

		public void setBatchSeqNo(String batchSeqNo) {
			this.batchSeqNo = batchSeqNo;
		}

		public BigInteger getTotalBatches() {
			return totalBatches;
		}

		public void setTotalBatches(BigInteger totalBatches) {
			this.totalBatches = totalBatches;
		}

		public BigInteger getTotalReps() {
			return totalReps;
		}

		public void setTotalReps(BigInteger totalReps) {
			this.totalReps = totalReps;
		}
	}

	/**
	 * A result code (0 success, 1 system error, 2 schema error) with its text.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Response {

		@XmlValue
		private String content;
		/**
		 * This is a primitive int, so a missing ResultCode attribute reads as 0, the same as an
		 * explicit 0. This type is separate from RegResponse.Response, though it has the same
		 * shape.
		 */
		@XmlAttribute(name = "ResultCode")
		private int resultCode;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getResultCode() {
			return resultCode;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}
	}

	/**
	 * An FSP with its status, categories, representatives, key individuals and sole proprietors.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"fspReferenceNumber", "fspAction", "fspStatus", "fspMedicalAccreditationNo", "repsChanged", "categories", "representatives", "keyIndividuals", "soleProprietors"})
	public static class FSP {

		// These are all plain Strings: the action, status and RepsChanged values are kept as sent,
		// with no parsing. Each one is null when its element is absent.
		@XmlElement(name = "FSPReferenceNumber")
		private String fspReferenceNumber;
		@XmlElement(name = "FSPAction")
		private String fspAction;
		@XmlElement(name = "FSPStatus")
		private String fspStatus;
		@XmlElement(name = "FSPMedicalAccreditationNo")
		private String fspMedicalAccreditationNo;
		@XmlElement(name = "RepsChanged")
		private String repsChanged;
		// Each child block is optional and null when absent. Categories wraps a list, while
		// Representatives, KeyIndividuals and SoleProprietors each wrap a single RepEntityType.
		@XmlElement(name = "Categories")
		private FSPREPPublicationResponse.FSP.Categories categories;
		@XmlElement(name = "Representatives")
		private FSPREPPublicationResponse.FSP.Representatives representatives;
		@XmlElement(name = "KeyIndividuals")
		private FSPREPPublicationResponse.FSP.KeyIndividuals keyIndividuals;
		@XmlElement(name = "SoleProprietors")
		private FSPREPPublicationResponse.FSP.SoleProprietors soleProprietors;

		public String getFSPReferenceNumber() {
			return fspReferenceNumber;
		}

		public void setFSPReferenceNumber(String fspReferenceNumber) {
			this.fspReferenceNumber = fspReferenceNumber;
		}

		public String getFSPAction() {
			return fspAction;
		}

		public void setFSPAction(String fspAction) {
			this.fspAction = fspAction;
		}

		public String getFSPStatus() {
			return fspStatus;
		}

		public void setFSPStatus(String fspStatus) {
			this.fspStatus = fspStatus;
		}

		public String getFSPMedicalAccreditationNo() {
			return fspMedicalAccreditationNo;
		}

		public void setFSPMedicalAccreditationNo(String fspMedicalAccreditationNo) {
			this.fspMedicalAccreditationNo = fspMedicalAccreditationNo;
		}

		public String getRepsChanged() {
			return repsChanged;
		}

		public void setRepsChanged(String repsChanged) {
			this.repsChanged = repsChanged;
		}

		public FSPREPPublicationResponse.FSP.Categories getCategories() {
			return categories;
		}

		public void setCategories(FSPREPPublicationResponse.FSP.Categories categories) {
			this.categories = categories;
		}

		public FSPREPPublicationResponse.FSP.Representatives getRepresentatives() {
			return representatives;
		}

		public void setRepresentatives(FSPREPPublicationResponse.FSP.Representatives representatives) {
			this.representatives = representatives;
		}

		public FSPREPPublicationResponse.FSP.KeyIndividuals getKeyIndividuals() {
			return keyIndividuals;
		}

		public void setKeyIndividuals(FSPREPPublicationResponse.FSP.KeyIndividuals keyIndividuals) {
			this.keyIndividuals = keyIndividuals;
		}

		public FSPREPPublicationResponse.FSP.SoleProprietors getSoleProprietors() {
			return soleProprietors;
		}

		public void setSoleProprietors(FSPREPPublicationResponse.FSP.SoleProprietors soleProprietors) {
			this.soleProprietors = soleProprietors;
		}

		/**
		 * FAIS categories of the FSP.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"category"})
		public static class Categories {

			@XmlElement(name = "Category")
			private List<Category> category;

			// Creates the list on first access and returns the live list. It is empty rather than
			// null when no Category elements were read, and additions go straight into the
			// message.
			public List<Category> getCategory() {
				if (category == null) {
					category = new ArrayList<Category>();
				}
				return category;
			}
		}

		/**
		 * A representative of the FSP.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"repEntity"})
		public static class Representatives {

			// This is a single RepEntity field, not a list, so the wrapper holds one entity. The
			// KeyIndividuals and SoleProprietors wrappers below have the same shape.
			@XmlElement(name = "RepEntity")
			private RepEntityType repEntity;

			public RepEntityType getRepEntity() {
				return repEntity;
			}

			public void setRepEntity(RepEntityType repEntity) {
				this.repEntity = repEntity;
			}
		}

		/**
		 * A key individual of the FSP.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"repEntity"})
		public static class KeyIndividuals {

			// Same single-entity shape as Representatives, under the KeyIndividuals element.
			@XmlElement(name = "RepEntity")
			private RepEntityType repEntity;

			public RepEntityType getRepEntity() {
				return repEntity;
			}

			public void setRepEntity(RepEntityType repEntity) {
				this.repEntity = repEntity;
			}
		}

		/**
		 * A sole proprietor of the FSP.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"repEntity"})
		public static class SoleProprietors {

			// Same single-entity shape again, under the SoleProprietors element.
			@XmlElement(name = "RepEntity")
			private RepEntityType repEntity;

			public RepEntityType getRepEntity() {
				return repEntity;
			}

			public void setRepEntity(RepEntityType repEntity) {
				this.repEntity = repEntity;
			}
		}
	}

	/**
	 * FSPs and representatives that the FSB register does not hold.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"fspNumbers"})
	public static class NotFound {

		// Three wrapper levels, NotFound, FSPNumbers and FSPs, each hold one child before the FSP
		// list is reached. Any level may be null, so a reader must check each one in turn.
		@XmlElement(name = "FSPNumbers")
		private FSPREPPublicationResponse.NotFound.FSPNumbers fspNumbers;

		public FSPREPPublicationResponse.NotFound.FSPNumbers getFSPNumbers() {
			return fspNumbers;
		}

		public void setFSPNumbers(FSPREPPublicationResponse.NotFound.FSPNumbers fspNumbers) {
			this.fspNumbers = fspNumbers;
		}

		/**
		 * The FSPs not found, or with representatives not found.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"fsPs"})
		public static class FSPNumbers {

			// The field is named fsPs to match its propOrder entry, and the element is still
			// written as FSPs.
			@XmlElement(name = "FSPs")
			private FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs fsPs;

			public FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs getFSPs() {
				return fsPs;
			}

			public void setFSPs(FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs fsPs) {
				this.fsPs = fsPs;
			}

			/**
			 * The FSPs of the not-found list.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"fsp"})
			public static class FSPs {

				@XmlElement(name = "FSP")
				private List<FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP> fsp;

				// Lazily creates and returns the live list of not-found FSP entries. It is never
				// null and is empty when none were read.
				public List<FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP> getFSP() {
					if (fsp == null) {
						fsp = new ArrayList<FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP>();
					}
					return fsp;
				}

				/**
				 * An FSP by licence number, whether it is in the register, and its representatives
				 * not found.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {"fspReferenceNumber", "representatives"})
				public static class FSP {

					// The reference number is a child element, while FSPInRegister is an attribute
					// of the FSP element. FSPInRegister is a String, so callers get the raw text,
					// not a boolean.
					@XmlElement(name = "FSPReferenceNumber")
					private String fspReferenceNumber;
					@XmlAttribute(name = "FSPInRegister")
					private String fspInRegister;
					// This field is null when the FSP entry lists no representatives.
					@XmlElement(name = "Representatives")
					private FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP.Representatives representatives;

					public String getFSPReferenceNumber() {
						return fspReferenceNumber;
					}

					public void setFSPReferenceNumber(String fspReferenceNumber) {
						this.fspReferenceNumber = fspReferenceNumber;
					}

					public String getFSPInRegister() {
						return fspInRegister;
					}

					public void setFSPInRegister(String fspInRegister) {
						this.fspInRegister = fspInRegister;
					}

					public FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP.Representatives getRepresentatives() {
						return representatives;
					}

					public void setRepresentatives(FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP.Representatives representatives) {
						this.representatives = representatives;
					}

					/**
					 * The ID numbers of the representatives not found.
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = {"idReferenceNo"})
					public static class Representatives {

						@XmlElement(name = "IDReferenceNo")
						private List<FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo> idReferenceNo;

						// Lazily creates the live list of missing IDs. It returns an empty list,
						// not null, when none were read.
						public List<FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo> getIDReferenceNo() {
							if (idReferenceNo == null) {
								idReferenceNo = new ArrayList<FSPREPPublicationResponse.NotFound.FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo>();
							}
							return idReferenceNo;
						}

						/**
						 * An ID, passport or registration number with its type.
						 */
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "")
						public static class IDReferenceNo {

							/**
							 * The ID text is the element content, and its kind is in the IDType
							 * attribute. This class names the text field value, while the
							 * RepEntityType class names it content, so the getters differ:
							 * getValue here, getContent there.
							 */
							@XmlValue
							private String value;
							@XmlAttribute(name = "IDType")
							private String idType;

							public String getValue() {
								return value;
							}

							public void setValue(String value) {
								this.value = value;
							}

							public String getIDType() {
								return idType;
							}

							public void setIDType(String idType) {
								this.idType = idType;
							}
						}
					}
				}
			}
		}
	}
}
