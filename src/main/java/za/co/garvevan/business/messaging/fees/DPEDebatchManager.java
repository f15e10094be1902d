/*
 * Marshals DPE pre-transaction messages and debatch reply and report objects to XML text, then
 * sends each as a JMS text message to one of three queues through the injected connection factory.
 * Each send method picks a queue and calls sendMessage, which marshals through marshallDPEMessage
 * and opens and closes its own connection. processXMLToQueue loops sendMsgToPreTransactionQueue
 * over a list. A main method builds a sample message tree and marshals it without sending.
 */
package za.co.garvevan.business.messaging.fees;

import java.io.StringWriter;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;

import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.oyl.dpe.CrfActionGroup;
import za.co.garvevan.oyl.dpe.Message;
import za.co.garvevan.xml.debatch.replies.ReplyMessageNotificationMessageJXBO;
import za.co.garvevan.xml.debatch.reports.ReportMessageReportingMessageJXBO;

@Stateless
public class DPEDebatchManager implements IDPEDebatchManager {
    private static Logger logger = Logger.getLogger(DPEDebatchManager.class);

    @Resource(name = "IAAQCF")
    private QueueConnectionFactory connectionFactoryInject;

    @Resource(name = "PreTransactionQ")
    private Queue dpeInQueue;

    @Resource(name = "PreTransactionReplyQ")
    private Queue dpeReplyInQueue;

    @Resource(name = "PreTransactionReportReplyQ")
    private Queue dpeReportReplyInQueue;

    /**
     * Runs outside a container. The bean is created with new, so its injected fields stay null,
     * which works only because marshallDPEMessage uses none of them. The marshalled text is
     * discarded.
     */
    public static void main(String[] args) throws ValidationException {

        za.co.garvevan.oyl.dpe.Message message = new za.co.garvevan.oyl.dpe.Message();

        CrfActionGroup crfActionGroup = new CrfActionGroup();

        message.setCrfActionGroup(crfActionGroup);

        za.co.garvevan.oyl.dpe.COMMAND command = new za.co.garvevan.oyl.dpe.COMMAND();

        za.co.garvevan.oyl.dpe.DistributePolicyEarningsRequest earningsRequest =
            new za.co.garvevan.oyl.dpe.DistributePolicyEarningsRequest();

        za.co.garvevan.oyl.dpe.APreTransaction aPreTransaction = new za.co.garvevan.oyl.dpe.APreTransaction();

        za.co.garvevan.oyl.dpe.PreTransaction preTransaction = new za.co.garvevan.oyl.dpe.PreTransaction();

        za.co.garvevan.oyl.dpe.Amount amount = new za.co.garvevan.oyl.dpe.Amount();

        // The content list takes both objects and strings; a nested Amount and the string Rand are
        // added in that order.
        amount.getContent().add(new za.co.garvevan.oyl.dpe.Amount());

        amount.getContent().add(new String("Rand"));

        preTransaction.setAmount(amount);

        aPreTransaction.setPreTransaction(preTransaction);

        earningsRequest.setAPreTransaction(aPreTransaction);

        command.setDistributePolicyEarningsRequest(earningsRequest);

        message.setCOMMAND(command);

        new DPEDebatchManager().marshallDPEMessage(message);

    }

    @Override
    public void processXMLToQueue(List<Message> dpeJAXBObjects) {
        String messageId = "";
        // An empty list sends nothing, and a null list fails with NullPointerException here. Each
        // message gets its own connection. The first failure stops the loop, and the messages
        // before it have already been sent.
        if (dpeJAXBObjects.size() > 0) {
            for (Message message : dpeJAXBObjects) {
                try {
                    messageId = sendMsgToPreTransactionQueue(message);
                } catch (CommunicationException e) {
                    logger.error(e);
                    // Rethrown although the method declares nothing, so CommunicationException
                    // must be unchecked. It comes from a failed send or from closing a connection.
                    throw (e);
                } catch (ValidationException e) {
                    logger.error(e);
                    // ValidationException comes from marshalling and is wrapped because this
                    // method declares no checked exceptions.
                    throw (new RuntimeException(e));

                }
            }
        }
    }

    private <T> String marshallDPEMessage(T message) throws ValidationException {
        StringWriter writer = new StringWriter();
        JAXBContext context = null;
        try {
            // The context is chosen by runtime type. Reply and report objects get their own
            // classes, and anything else, null included, is treated as a DPE Message. A new
            // JAXBContext is built on every call.
            if (message instanceof ReplyMessageNotificationMessageJXBO) {
                context = JAXBContext.newInstance(ReplyMessageNotificationMessageJXBO.class);

            } else if (message instanceof ReportMessageReportingMessageJXBO) {
                context = JAXBContext.newInstance(ReportMessageReportingMessageJXBO.class);

            } else {
                context = JAXBContext.newInstance(Message.class);
            }

            Marshaller marshaller = context.createMarshaller();
            // The declaration is written by hand, and JAXB_FRAGMENT stops the marshaller from
            // writing its own. The output therefore starts with exactly one declaration and a
            // newline.
            writer.append("<?xml version=\"1.0\"?>");
            writer.append("\n");
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            marshaller.marshal(message, writer);

        } catch (JAXBException e) {
            throw new ValidationException("JAXBException caused in marshallDPEMessage "
                + e.getMessage());
        }
        return writer.toString();
    }

    /**
     * Opens and closes one connection per message. A JMSException on send is logged and thrown
     * as a CommunicationException, as is a failure on close.
     */
    private <T> String sendMessage(T message, Queue queueName) throws CommunicationException,
        ValidationException {

        String messageId = "";
        QueueConnection connection = null;
        try {
            connection = connectionFactoryInject.createQueueConnection();
            Session session =
                connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
            MessageProducer producer = session.createProducer(queueName);

            // Marshalling runs after the connection opens, so a ValidationException still passes
            // through the finally block, which closes the connection.
            String strMessage = marshallDPEMessage(message);

            javax.jms.Message jmsMessage = session.createTextMessage(strMessage);
            // The correlation ID is the send time in milliseconds, so two messages sent in the
            // same millisecond share one.
            jmsMessage.setJMSCorrelationID("" + System.currentTimeMillis());
            jmsMessage.setJMSExpiration(0);
            producer.send(jmsMessage);
            // Under JMS the provider sets the message ID during send, so reading it afterwards
            // returns the assigned value.
            messageId = jmsMessage.getJMSMessageID();
        } catch (JMSException e) {

            logger.error("Failed to send DPE Message " + e.getMessage());
            throw new CommunicationException(e.getMessage());

        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (JMSException ex) {
                    throw new CommunicationException(ex.getMessage());
                }
            }
        }

        return messageId;

    }

    /**
     * Public but absent from IDPEDebatchManager. It sends one DPE Message to the pre-transaction
     * queue and returns the provider's message ID.
     */
    public String sendMsgToPreTransactionQueue(Message message) throws CommunicationException,
        ValidationException {

        String messageId = null;
        messageId = sendMessage(message, dpeInQueue);
        return messageId;

    }

    /*
     * (non-Javadoc)
     * @see za.co.garvevan.business.messaging.fees.IDPEDebatchManager#sendReplyToQueue(za.co.garvevan.xml.debatch.replies.ReplyMessageNotificationMessageJXBO)
     */
    @Override
    public String sendReplyToQueue(ReplyMessageNotificationMessageJXBO replyMessage)
        throws CommunicationException, ValidationException {

        String messageId = null;
        // Replies go to the pre-transaction reply queue.
        messageId = sendMessage(replyMessage, dpeReplyInQueue);
        return messageId;

    }

    /*
     * (non-Javadoc)
     * @see za.co.garvevan.business.messaging.fees.IDPEDebatchManager#
     * sendReportReplyToQueue(za.co.garvevan.xml.debatch.reports.
     * ReportMessageReportingMessageJXBO)
     */
    @Override
    public String sendReportReplyToQueue(ReportMessageReportingMessageJXBO reportReplyMessage)
        throws CommunicationException, ValidationException {
        String messageId = null;
        // Reports go to their own report reply queue, separate from replies.
        messageId = sendMessage(reportReplyMessage, dpeReportReplyInQueue);
        return messageId;
    }

}
