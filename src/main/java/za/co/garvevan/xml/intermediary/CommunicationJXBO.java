/*
 * Lists a party's communication opt-ins as repeated Process elements, each carrying all its data
 * as attributes: a process type, a contact point and an opted-in flag. The list is created lazily
 * on first access and has no setter, so callers fill it through the live list the getter returns.
 */
package za.co.garvevan.xml.intermediary;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Communication preferences: per business process and contact point, whether the party opted in.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommunicationJXBO", propOrder = {"process"})
public class CommunicationJXBO {

	// Stays null until the getter or JAXB populates it; each Process element becomes one entry, in
	// document order.
	@XmlElement(name = "Process")
	private List<CommunicationJXBO.Process> process;

	public List<CommunicationJXBO.Process> getProcess() {
		if (process == null) {
			process = new ArrayList<CommunicationJXBO.Process>();
		}
		return process;
	}

	/**
	 * Opt-in of one business process on one contact point (SMS or Email).
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Process {

		@XmlAttribute(name = "Type")
		private String type;
		@XmlAttribute(name = "ContactPoint")
		private String contactPoint;
		/**
		 * A primitive boolean, so a missing OptedIn attribute reads as false and the attribute is
		 * always written, which means an absent answer cannot be told apart from one that
		 * declined.
		 */
		@XmlAttribute(name = "OptedIn")
		private boolean optedIn;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getContactPoint() {
			return contactPoint;
		}

		public void setContactPoint(String contactPoint) {
			this.contactPoint = contactPoint;
		}

		public boolean isOptedIn() {
			return optedIn;
		}

		public void setOptedIn(boolean optedIn) {
			this.optedIn = optedIn;
		}
	}
}
