/*
 * Root of the DPE message that JAXB marshals and unmarshals; each of its two children is a single
 * element, written first CrfActionGroup and then COMMAND, as propOrder fixes.
 */
package za.co.garvevan.oyl.dpe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A DPE message for the pre-transaction queue: the CRF action group and the COMMAND with the
 * earnings request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Message", propOrder = {"crfActionGroup", "command"})
@XmlRootElement(name = "Message")
public class Message {

	@XmlElement(name = "CrfActionGroup")
	private CrfActionGroup crfActionGroup;
	// The field is named command, but the element is COMMAND and the accessors are getCOMMAND and
	// setCOMMAND; JAXB ignores them because it binds fields.
	@XmlElement(name = "COMMAND")
	private COMMAND command;

	public CrfActionGroup getCrfActionGroup() {
		return crfActionGroup;
	}

	public void setCrfActionGroup(CrfActionGroup crfActionGroup) {
		this.crfActionGroup = crfActionGroup;
	}

	public COMMAND getCOMMAND() {
		return command;
	}

	public void setCOMMAND(COMMAND command) {
		this.command = command;
	}
}
