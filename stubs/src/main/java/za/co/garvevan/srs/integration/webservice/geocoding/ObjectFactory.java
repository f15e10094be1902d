// Stand-in for the client classes of the outside geocoding web service: the factory of its optional elements.
package za.co.garvevan.srs.integration.webservice.geocoding;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Wraps the values of the optional (nillable) elements of the messages.
 */
public class ObjectFactory {

	public JAXBElement<String> createGetLocationStreetName(String value) {
		return new JAXBElement<String>(new QName("StreetName"), String.class, GetLocation.class, value);
	}

	public JAXBElement<String> createGetLocationPostalCode(String value) {
		return new JAXBElement<String>(new QName("PostalCode"), String.class, GetLocation.class, value);
	}

	public JAXBElement<Boolean> createGetLocationResponsePartialMatch(Boolean value) {
		return new JAXBElement<Boolean>(new QName("PartialMatch"), Boolean.class, GetLocationResponse.class, value);
	}
}
