package za.co.garvevan.xml;

/**
 * The prefix that a marshalled document gives to one namespace, for example "ns0" for the
 * contact details namespace; see {@link JAXBUtil#marshall(Object, MarshallPrefix)}.
 */
public class MarshallPrefix {

	private final String prefix;
	private final String namespace;

	public MarshallPrefix(String prefix, String namespace) {
		this.prefix = prefix;
		this.namespace = namespace;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getNamespace() {
		return namespace;
	}
}
