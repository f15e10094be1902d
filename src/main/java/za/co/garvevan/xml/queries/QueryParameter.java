package za.co.garvevan.xml.queries;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * An optional piece of SQL of a {@link Query}, by name; a #?# in it marks where the caller puts
 * its values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "parameter")
public class QueryParameter {

	@XmlAttribute(name = "name")
	private String name;
	@XmlValue
	private String parameter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
}
