package za.co.garvevan.business.xmlwriters;

import java.beans.Introspector;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

/**
 * Writes JAXB objects as XML documents.
 */
public class SRSJAXBWriter {

	private static final Map<Class<?>, JAXBContext> contexts = new ConcurrentHashMap<Class<?>, JAXBContext>();

	private SRSJAXBWriter() {
	}

	/**
	 * Writes the object as the root of a UTF-8 XML document. A class that is not a root element
	 * is written under an element named after the class.
	 * 
	 * @return the document
	 */
	public static String writeXMLRoot(Object root) throws JAXBException {
		Class<?> type = root.getClass();
		JAXBContext context = contexts.get(type);
		if (context == null) {
			context = JAXBContext.newInstance(type);
			contexts.put(type, context);
		}
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		StringWriter writer = new StringWriter();
		if (root instanceof JAXBElement || type.isAnnotationPresent(XmlRootElement.class)) {
			marshaller.marshal(root, writer);
		} else {
			marshaller.marshal(toElement(type, root), writer);
		}
		return writer.toString();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static JAXBElement<?> toElement(Class type, Object value) {
		return new JAXBElement(new QName(Introspector.decapitalize(type.getSimpleName())), type, value);
	}
}
