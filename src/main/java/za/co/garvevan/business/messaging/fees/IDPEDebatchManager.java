/*
 * Local contract for the DPE debatch sender: a list send to the pre-transaction queue, plus single
 * reply and report sends that return the JMS message ID.
 */
package za.co.garvevan.business.messaging.fees;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.oyl.dpe.Message;
import za.co.garvevan.xml.debatch.replies.ReplyMessageNotificationMessageJXBO;
import za.co.garvevan.xml.debatch.reports.ReportMessageReportingMessageJXBO;

@Local
public interface IDPEDebatchManager {

	/**
	 * NOT_SUPPORTED suspends any transaction the caller holds while the list is sent.
	 */
	@TransactionAttribute(value=TransactionAttributeType.NOT_SUPPORTED)
	void processXMLToQueue(List<Message> dpeJAXBObjects);
	
	/**
	 * Each reply send runs in a new transaction of its own, as does each report send below.
	 */
	@TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
	public String sendReplyToQueue(ReplyMessageNotificationMessageJXBO replyMessage) throws CommunicationException, ValidationException;
	
    @TransactionAttribute(value=TransactionAttributeType.REQUIRES_NEW)
    public String sendReportReplyToQueue(ReportMessageReportingMessageJXBO reportReplyMessage) throws CommunicationException, ValidationException ;
    

}
