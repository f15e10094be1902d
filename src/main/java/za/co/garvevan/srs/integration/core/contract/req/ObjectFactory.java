package za.co.garvevan.srs.integration.core.contract.req;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory for the JAXB classes of this package; JAXBContext finds the package through it.
 */
@XmlRegistry
public class ObjectFactory {

	public Request createRequest() {
		return new Request();
	}
}
