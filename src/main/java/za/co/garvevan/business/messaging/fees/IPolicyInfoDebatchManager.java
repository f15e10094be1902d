/*
 * Local contract for the policy info debatch sender. It offers a batch send of policy info
 * messages plus single reply and report sends, each of which returns the JMS message ID. Every
 * method runs in its own new container transaction.
 */
package za.co.garvevan.business.messaging.fees;

import java.util.List;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.policyinfo.jaxb.PolicyInfoLibertyMessageJXBO;
import za.co.garvevan.xml.debatch.replies.ReplyMessageNotificationMessageJXBO;
import za.co.garvevan.xml.debatch.reports.ReportMessageReportingMessageJXBO;

@Local
public interface IPolicyInfoDebatchManager {

    /**
     * numberOfMessages is passed separately from the list, and the bean uses it only in a log
     * line.
     */
    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public void processXMLToQueue(List<PolicyInfoLibertyMessageJXBO> dpeJAXBObjects,
        int numberOfMessages);

    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public String sendReplyToQueue(ReplyMessageNotificationMessageJXBO replyMessage)
        throws CommunicationException, ValidationException;

    @TransactionAttribute(value = TransactionAttributeType.REQUIRES_NEW)
    public String sendReportReplyToQueue(ReportMessageReportingMessageJXBO reportReplyMessage)
        throws CommunicationException, ValidationException;

}
