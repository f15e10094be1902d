/*
 * Maps an Application root element holding one Parameters element, which in turn holds the list of
 * Parameter elements, nested as Application, then Parameters, then each Parameter. Parameters has
 * an empty type name, so it is bound as an anonymous type local to this element.
 */
package za.co.garvevan.xml.tax;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A tax run template: the parameters of the job the tax screen schedules.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Application", propOrder = {"parameters"})
@XmlRootElement(name = "Application")
public class Application {

	@XmlElement(name = "Parameters")
	private Application.Parameters parameters;

	// Null when the document has no Parameters element, so callers must check it before asking for
	// the list.
	public Application.Parameters getParameters() {
		return parameters;
	}

	public void setParameters(Application.Parameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * The parameters of the template.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"parameter"})
	public static class Parameters {

		@XmlElement(name = "Parameter")
		private List<Parameter> parameter;

		public List<Parameter> getParameter() {
			if (parameter == null) {
				parameter = new ArrayList<Parameter>();
			}
			return parameter;
		}
	}
}
