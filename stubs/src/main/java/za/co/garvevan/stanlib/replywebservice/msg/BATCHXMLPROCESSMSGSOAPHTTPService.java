// Stand-in for the client of the outside Stanlib batch reply web service: answers on this machine.
package za.co.garvevan.stanlib.replywebservice.msg;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceException;

/**
 * The batch reply service. The WSDL location is not read: the port is
 * {@link BatchConfirmationReceiver}, which calls no other machine.
 */
public class BATCHXMLPROCESSMSGSOAPHTTPService {

	/** The name of the service in its WSDL. */
	public static final QName SERVICE_NAME = new QName("http://lib.wmb.batch/BATCHXMLPROCESS_MSG",
			"BATCHXMLPROCESS_MSGSOAP_HTTP_Service");

	/**
	 * @throws WebServiceException
	 *             when the name is not the name of this service, as a WSDL without that service
	 */
	public BATCHXMLPROCESSMSGSOAPHTTPService(URL wsdlLocation, QName serviceName) {
		if (!SERVICE_NAME.equals(serviceName)) {
			throw new WebServiceException("No service " + serviceName + " at " + wsdlLocation);
		}
	}

	public BATCHXMLPROCESSMSGPortType getBATCHXMLPROCESSMSGSOAPHTTPPort() {
		return new BatchConfirmationReceiver();
	}
}
