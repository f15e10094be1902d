/*
 * Root of the DPE queue document, which JAXB can read on its own because of the root element
 * annotation; the date is reached through getCOMMAND, getDistributePolicyEarningsRequest,
 * getAPreTransaction, getPreTransaction and getRequestedDate in turn, and any of these can return
 * null.
 */
package za.co.garvevan.stanlib.dpe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A DPE message of the Stanlib COD queue; the requested date of its pre-transaction dates the
 * batch.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Message", propOrder = {"applicationId", "command"})
@XmlRootElement(name = "Message")
public class Message {

	// Written before COMMAND on marshal, as propOrder sets.
	@XmlElement(name = "ApplicationId")
	private String applicationId;
	@XmlElement(name = "COMMAND")
	private COMMAND command;

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	// These accessors are named after the COMMAND element while the field is named command; JAXB
	// ignores them under field access.
	public COMMAND getCOMMAND() {
		return command;
	}

	public void setCOMMAND(COMMAND command) {
		this.command = command;
	}
}
