/*
 * Turns JAXB-annotated objects into XML text in one of two ways: through a plain UTF-8 marshaller,
 * or through a StAX writer wrapped in NamespaceMover, which renames one namespace as events pass
 * through. The public overloads build a new JAXBContext from the object's class on each call. They
 * hand the context, the namespace to move from, the namespace to move to and the prefix to the
 * private marshall, which owns the buffer and the stream writer. The only state NamespaceMover
 * changes is whether the root element has started, and this keeps the target namespace declaration
 * on the root tag.
 */
package za.co.garvevan.xml;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Marshals JAXB root objects to XML strings, as they are or with their namespace moved or
 * given another prefix.
 */
public final class JAXBUtil {

	private JAXBUtil() {
	}

	/**
	 * Writes the root object as an XML document in the namespaces its classes declare.
	 */
	public static String marshall(Object jaxbObject) throws JAXBException {
		// The context knows only the classes reachable from the object's runtime class.
		StringWriter writer = new StringWriter();
		createMarshaller(JAXBContext.newInstance(jaxbObject.getClass())).marshal(jaxbObject, writer);
		return writer.toString();
	}

	/**
	 * Writes the root object with the namespace of the given prefix bound to that prefix, which
	 * is declared on the root element.
	 */
	public static String marshall(Object jaxbObject, MarshallPrefix marshallPrefix) throws JAXBException, XMLStreamException {
		// The namespace is passed as both source and target, so only its prefix changes. With
		// prefix "ns0" on urn:a, whatever prefix the marshaller picks becomes ns0, giving
		// <ns0:Card xmlns:ns0="urn:a"> at the root.
		JAXBContext context = JAXBContext.newInstance(jaxbObject.getClass());
		return marshall(context, jaxbObject, marshallPrefix.getNamespace(), marshallPrefix.getNamespace(), marshallPrefix.getPrefix());
	}

	/**
	 * Writes the root object with every element of the root element's namespace (no namespace
	 * for unqualified classes) moved into the given namespace under the given prefix; an empty
	 * prefix makes it the default namespace. Elements of other namespaces keep theirs.
	 */
	public static String marshall(Object jaxbObject, String namespace, String prefix) throws JAXBException, XMLStreamException {
		JAXBContext context = JAXBContext.newInstance(jaxbObject.getClass());
		// getElementName returns null when the object is neither an @XmlRootElement class nor a
		// JAXBElement. The source namespace is then "", so unqualified elements are the ones
		// moved.
		QName root = context.createJAXBIntrospector().getElementName(jaxbObject);
		return marshall(context, jaxbObject, root == null ? "" : root.getNamespaceURI(), namespace, prefix);
	}

	private static String marshall(JAXBContext context, Object jaxbObject, String from, String to, String prefix)
			throws JAXBException, XMLStreamException {
		StringWriter writer = new StringWriter();
		XMLStreamWriter out = XMLOutputFactory.newInstance().createXMLStreamWriter(writer);
		// A null prefix becomes "", which NamespaceMover reads as moving into the default
		// namespace.
		createMarshaller(context).marshal(jaxbObject, new NamespaceMover(out, from, to, prefix == null ? "" : prefix));
		// The stream writer is closed once marshalling ends and before the buffer is read; closing
		// a StAX writer leaves the StringWriter open.
		out.close();
		return writer.toString();
	}

	private static Marshaller createMarshaller(JAXBContext context) throws JAXBException {
		Marshaller marshaller = context.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		return marshaller;
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Passes the marshaller's output on, writing the elements (and qualified attributes) of one
	 * namespace in another namespace under a fixed prefix. That namespace is declared once, on
	 * the root element, and the marshaller's own declarations of either namespace are dropped.
	 */
	private static final class NamespaceMover implements XMLStreamWriter {

		private final XMLStreamWriter out;
		/**
		 * Stored as "" instead of null so that moved() can compare with equals.
		 */
		private final String from;
		private final String to;
		private final String prefix;
		/**
		 * Stays false until the first start or empty element has been written.
		 */
		private boolean rootStarted;

		NamespaceMover(XMLStreamWriter out, String from, String to, String prefix) {
			this.out = out;
			this.from = orEmpty(from);
			this.to = to;
			this.prefix = prefix;
		}

		/**
		 * Null counts as "", so with from set to "" both a null URI and an empty one are moved.
		 */
		private boolean moved(String namespaceURI) {
			return from.equals(orEmpty(namespaceURI));
		}

		/**
		 * Runs after out's start-element call, because StAX attaches a namespace declaration to
		 * the open start tag. Called earlier, there would be no tag to attach it to.
		 */
		private void declareOnRoot() throws XMLStreamException {
			if (!rootStarted) {
				rootStarted = true;
				// An empty prefix makes the target the default namespace, e.g. <Card
				// xmlns="urn:a">; any other prefix gives e.g. <ns0:Card xmlns:ns0="urn:a">.
				if (prefix.isEmpty()) {
					out.writeDefaultNamespace(to);
				} else {
					out.writeNamespace(prefix, to);
				}
			}
		}

		@Override
		public void writeStartElement(String localName) throws XMLStreamException {
			writeStartElement("", localName, "");
		}

		@Override
		public void writeStartElement(String namespaceURI, String localName) throws XMLStreamException {
			// Resolves the prefix the underlying writer has bound to the URI, reading none as "".
			// It then reuses the three-argument form so the move rule lives in one place.
			writeStartElement(orEmpty(out.getPrefix(namespaceURI)), localName, namespaceURI);
		}

		@Override
		public void writeStartElement(String elementPrefix, String localName, String namespaceURI) throws XMLStreamException {
			// Moved elements take the fixed prefix and the target URI, whatever prefix the
			// marshaller chose.
			if (moved(namespaceURI)) {
				out.writeStartElement(prefix, localName, to);
			} else {
				out.writeStartElement(orEmpty(elementPrefix), localName, orEmpty(namespaceURI));
			}
			declareOnRoot();
		}

		@Override
		public void writeEmptyElement(String localName) throws XMLStreamException {
			writeEmptyElement("", localName, "");
		}

		@Override
		public void writeEmptyElement(String namespaceURI, String localName) throws XMLStreamException {
			writeEmptyElement(orEmpty(out.getPrefix(namespaceURI)), localName, namespaceURI);
		}

		@Override
		public void writeEmptyElement(String elementPrefix, String localName, String namespaceURI) throws XMLStreamException {
			if (moved(namespaceURI)) {
				out.writeEmptyElement(prefix, localName, to);
			} else {
				out.writeEmptyElement(orEmpty(elementPrefix), localName, orEmpty(namespaceURI));
			}
			declareOnRoot();
		}

		@Override
		public void writeNamespace(String namespacePrefix, String namespaceURI) throws XMLStreamException {
			if (namespacePrefix == null || namespacePrefix.isEmpty()) {
				writeDefaultNamespace(namespaceURI);
			} else if (!moved(namespaceURI) && !to.equals(namespaceURI)) {
				out.writeNamespace(namespacePrefix, namespaceURI);
			}
		}

		@Override
		public void writeDefaultNamespace(String namespaceURI) throws XMLStreamException {
			// With an empty prefix every default declaration is dropped. The root holds the target
			// as its default, and a child xmlns would pull unprefixed moved elements out of it.
			if (!moved(namespaceURI) && !to.equals(namespaceURI) && !prefix.isEmpty()) {
				out.writeDefaultNamespace(namespaceURI);
			}
		}

		@Override
		public void writeAttribute(String localName, String value) throws XMLStreamException {
			out.writeAttribute(localName, value);
		}

		@Override
		public void writeAttribute(String namespaceURI, String localName, String value) throws XMLStreamException {
			writeAttribute(orEmpty(out.getPrefix(namespaceURI)), namespaceURI, localName, value);
		}

		@Override
		public void writeAttribute(String attributePrefix, String namespaceURI, String localName, String value) throws XMLStreamException {
			if (orEmpty(namespaceURI).isEmpty()) {
				out.writeAttribute(localName, value);
			} else if (moved(namespaceURI) && !prefix.isEmpty()) {
				out.writeAttribute(prefix, to, localName, value);
			} else if (moved(namespaceURI)) {
				out.writeAttribute(localName, value);
			} else {
				out.writeAttribute(attributePrefix, namespaceURI, localName, value);
			}
		}

		/**
		 * From here on every method forwards unchanged, so only element names, namespace
		 * declarations and attributes are rewritten.
		 */
		@Override
		public void writeEndElement() throws XMLStreamException {
			out.writeEndElement();
		}

		@Override
		public void writeEndDocument() throws XMLStreamException {
			out.writeEndDocument();
		}

		@Override
		public void close() throws XMLStreamException {
			out.close();
		}

		@Override
		public void flush() throws XMLStreamException {
			out.flush();
		}

		@Override
		public void writeComment(String data) throws XMLStreamException {
			out.writeComment(data);
		}

		@Override
		public void writeProcessingInstruction(String target) throws XMLStreamException {
			out.writeProcessingInstruction(target);
		}

		@Override
		public void writeProcessingInstruction(String target, String data) throws XMLStreamException {
			out.writeProcessingInstruction(target, data);
		}

		@Override
		public void writeCData(String data) throws XMLStreamException {
			out.writeCData(data);
		}

		@Override
		public void writeDTD(String dtd) throws XMLStreamException {
			out.writeDTD(dtd);
		}

		@Override
		public void writeEntityRef(String name) throws XMLStreamException {
			out.writeEntityRef(name);
		}

		@Override
		public void writeStartDocument() throws XMLStreamException {
			out.writeStartDocument();
		}

		@Override
		public void writeStartDocument(String version) throws XMLStreamException {
			out.writeStartDocument(version);
		}

		@Override
		public void writeStartDocument(String encoding, String version) throws XMLStreamException {
			out.writeStartDocument(encoding, version);
		}

		@Override
		public void writeCharacters(String text) throws XMLStreamException {
			out.writeCharacters(text);
		}

		@Override
		public void writeCharacters(char[] text, int start, int len) throws XMLStreamException {
			out.writeCharacters(text, start, len);
		}

		@Override
		public String getPrefix(String uri) throws XMLStreamException {
			return out.getPrefix(uri);
		}

		@Override
		public void setPrefix(String bindingPrefix, String uri) throws XMLStreamException {
			out.setPrefix(bindingPrefix, uri);
		}

		@Override
		public void setDefaultNamespace(String uri) throws XMLStreamException {
			out.setDefaultNamespace(uri);
		}

		@Override
		public void setNamespaceContext(NamespaceContext context) throws XMLStreamException {
			out.setNamespaceContext(context);
		}

		@Override
		public NamespaceContext getNamespaceContext() {
			return out.getNamespaceContext();
		}

		@Override
		public Object getProperty(String name) {
			return out.getProperty(name);
		}
	}
}
