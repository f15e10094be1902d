/*
 * Models the root Message element of a payment details exchange: a schema location attribute, five
 * string header elements and the COMMAND element that carries the request or response. JAXB writes
 * the children in propOrder order, SystemId first and COMMAND last, skipping any whose field is
 * null. The attribute goes in the XML Schema instance namespace rather than on a child element.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Envelope of the payment details messages exchanged with the banking system: header fields and
 * the COMMAND.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageJXBO", propOrder = {"systemId", "applicationId", "userId", "timeStamp", "crfActionGroup", "command"})
@XmlRootElement(name = "Message")
public class MessageJXBO {

	// Bound to the noNamespaceSchemaLocation attribute in the XML Schema instance namespace, so it
	// appears on Message with that namespace's prefix, whatever prefix the marshaller picks.
	@XmlAttribute(name = "noNamespaceSchemaLocation", namespace = "http://www.w3.org/2001/XMLSchema-instance")
	private String noNamespaceSchemaLocation;
	@XmlElement(name = "SystemId")
	private String systemId;
	@XmlElement(name = "ApplicationId")
	private String applicationId;
	@XmlElement(name = "UserId")
	private String userId;
	// Kept as a plain string, so no date or time format is parsed or enforced here.
	@XmlElement(name = "TimeStamp")
	private String timeStamp;
	@XmlElement(name = "CrfActionGroup")
	private String crfActionGroup;
	// The field is called command while its accessors are getCOMMAND and setCOMMAND; field access
	// binds the field, so propOrder must list command.
	@XmlElement(name = "COMMAND")
	private COMMANDJXBO command;

	public String getNoNamespaceSchemaLocation() {
		return noNamespaceSchemaLocation;
	}

	public void setNoNamespaceSchemaLocation(String noNamespaceSchemaLocation) {
		this.noNamespaceSchemaLocation = noNamespaceSchemaLocation;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getCrfActionGroup() {
		return crfActionGroup;
	}

	public void setCrfActionGroup(String crfActionGroup) {
		this.crfActionGroup = crfActionGroup;
	}

	public COMMANDJXBO getCOMMAND() {
		return command;
	}

	public void setCOMMAND(COMMANDJXBO command) {
		this.command = command;
	}
}
