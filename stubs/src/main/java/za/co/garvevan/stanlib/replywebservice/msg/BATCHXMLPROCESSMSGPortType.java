// Stand-in for the client classes of the outside Stanlib batch reply web service: its port.
package za.co.garvevan.stanlib.replywebservice.msg;

import za.co.garvevan.stanlib.replywebservice.lib.BatchXMLConfirmationMsg;
import za.co.garvevan.stanlib.replywebservice.lib.ComplexType;

/**
 * The operation of the batch reply service: takes the confirmation of a batch file.
 */
public interface BATCHXMLPROCESSMSGPortType {

	ComplexType update(BatchXMLConfirmationMsg confirmation);
}
