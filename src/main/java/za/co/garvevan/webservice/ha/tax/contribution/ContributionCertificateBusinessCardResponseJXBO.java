/*
 * Maps the ContributionCertificateBusinessCardResponse root element for JAXB. The class itself
 * binds no content. Its nested Error type carries a Code element and then a Message element, and
 * JAXB reads and sets these through the fields, not the accessors.
 */
package za.co.garvevan.webservice.ha.tax.contribution;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer of the contribution certificate business card service.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContributionCertificateBusinessCardResponseJXBO")
@XmlRootElement(name = "ContributionCertificateBusinessCardResponse")
public class ContributionCertificateBusinessCardResponseJXBO {

	/**
	 * An error of the service by its code and message.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"code", "message"})
	public static class Error {

		// A null code leaves the Code element out of the marshalled XML, and a null message does
		// the same for Message.
		@XmlElement(name = "Code")
		private String code;

		@XmlElement(name = "Message")
		private String message;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}
}
