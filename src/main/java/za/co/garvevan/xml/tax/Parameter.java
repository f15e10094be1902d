/*
 * Maps a Parameter element whose Name, Type and UserParameter are attributes and whose value is
 * the element text; because it is also a root element, a single Parameter can be read or written
 * on its own.
 */
package za.co.garvevan.xml.tax;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A named, typed parameter of a tax run; the value is the element text.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Parameter")
@XmlRootElement(name = "Parameter")
public class Parameter {

	@XmlAttribute(name = "Name")
	private String name;
	@XmlAttribute(name = "Type")
	private String type;
	@XmlAttribute(name = "UserParameter")
	private String userParameter;
	@XmlValue
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserParameter() {
		return userParameter;
	}

	public void setUserParameter(String userParameter) {
		this.userParameter = userParameter;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
