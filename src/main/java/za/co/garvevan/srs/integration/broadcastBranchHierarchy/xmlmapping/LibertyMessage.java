/*
 * Maps the root Message element: five string header fields and a timestamp come first, followed by
 * the COMMAND element, which carries the payload as a LibertyCOMMAND. Because of the root
 * annotation, a JAXBContext that includes this class can marshal an instance to a whole Message
 * document or unmarshal one from it.
 */
package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Envelope of the branch request hierarchy broadcast: the header fields and the COMMAND that
 * carries the nodes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyMessage", propOrder = {"applicationId", "componentId", "moduleId", "systemId", "userId", "timeStamp", "command"})
@XmlRootElement(name = "Message")
public class LibertyMessage {

	@XmlElement(name = "ApplicationId")
	private String applicationId;
	@XmlElement(name = "ComponentId")
	private String componentId;
	@XmlElement(name = "ModuleId")
	private String moduleId;
	@XmlElement(name = "SystemId")
	private String systemId;
	@XmlElement(name = "UserId")
	private String userId;
	// XMLGregorianCalendar keeps the date-time as given in the document, including any time zone
	// offset it carries.
	@XmlElement(name = "TimeStamp")
	private XMLGregorianCalendar timeStamp;
	// The element name is upper case COMMAND, and it must match the incoming document exactly
	// because XML names are case sensitive.
	@XmlElement(name = "COMMAND")
	private LibertyCOMMAND command;

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getComponentId() {
		return componentId;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public XMLGregorianCalendar getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(XMLGregorianCalendar timeStamp) {
		this.timeStamp = timeStamp;
	}

	// The getter and setter names differ from the field name. With field access JAXB ignores them,
	// so the tag stays COMMAND whatever they are called.
	public LibertyCOMMAND getCOMMAND() {
		return command;
	}

	public void setCOMMAND(LibertyCOMMAND command) {
		this.command = command;
	}
}
