/*
 * Sends policy info messages and debatch replies and reports as JMS text messages through the
 * injected connection factory. processXMLToQueue marshals the whole list first, then sends it as
 * one batch over a single connection through sendMessages. Reply and report sends marshal one
 * object, strip the ns2 prefix and the XML declaration, and go through sendMessage, a one-item
 * wrapper around sendMessages. marshallMessage keeps the policy info JAXB context in an instance
 * field after its first use.
 */
package za.co.garvevan.business.messaging.fees;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.jms.JMSException;
import javax.jms.Message;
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
import za.co.garvevan.policyinfo.jaxb.PolicyInfoLibertyMessageJXBO;
import za.co.garvevan.xml.debatch.replies.ReplyMessageNotificationMessageJXBO;
import za.co.garvevan.xml.debatch.reports.ReportMessageReportingMessageJXBO;

@Stateless
public class PolicyInfoDebatchManagerBean implements IPolicyInfoDebatchManager {

    private static Logger logger = Logger.getLogger(PolicyInfoDebatchManagerBean.class.getName());

    @Resource(name = "IAAQCF")
    private QueueConnectionFactory connectionFactoryInject;

    @Resource(name = "PolicyInfoTransactionQ")
    private Queue policyInfoInQueue;

    @Resource(name = "AumTransactionReplyQ")
    private Queue replyInQueue;

    /**
     * Built lazily by marshallMessage the first time it marshals an object that is neither a reply
     * nor a report, then reused by later calls on this bean instance.
     */
    private JAXBContext policyInfoContext = null;

    @Override
    public void processXMLToQueue(List<PolicyInfoLibertyMessageJXBO> messages,
        int numberOfMessages) {

        // A null or empty list does nothing.
        if ((messages != null) && !messages.isEmpty()) {

            List<String> sendList = new ArrayList<String>();

            long start = System.currentTimeMillis();
            // Null entries are skipped. A marshal failure leaves the lambda as RuntimeException
            // before anything is sent, because sending starts only after every message has been
            // marshalled.
            messages.forEach((PolicyInfoLibertyMessageJXBO message) -> {
                if (message != null) {
                    try {
                        String marshalledMessage = marshallMessage(message);
                        if ((marshalledMessage != null) && (marshalledMessage.length() > 0)) {
                            sendList.add(marshalledMessage);
                        }
                    } catch (ValidationException e1) {
                        logger.error(e1);
                        throw new RuntimeException(e1);
                    }
                }
            });
            logger.info("Marshalling took " + (System.currentTimeMillis() - start) + " millis");

            try {
                // CommunicationException is not caught here, so it must be unchecked, and it
                // leaves the method unchanged.
                sendMessages(sendList, policyInfoInQueue);
            } catch (ValidationException e) {
                logger.error(e);
                throw new RuntimeException(e);
            }
            logger.info("Sent " + sendList.size() + " to the queue.  Got " + messages.size());
            // numberOfMessages is only logged and may differ from the count actually sent.
            logger.info(numberOfMessages + " AUM transaction loaded to the Queue");
        }
    }

    @Override
    public String sendReplyToQueue(ReplyMessageNotificationMessageJXBO replyMessage)
        throws CommunicationException, ValidationException {

        String messageId = null;
        String message = marshallMessage(replyMessage);
        // Strips the ns2 prefixes and the declaration. For example, <ns2:Reply xmlns:ns2="u">
        // becomes <Reply xmlns="u">. The first replace drops the element prefix, and the third
        // turns xmlns:ns2 into xmlns, which puts the elements in the default namespace.
        message = message.replace("ns2:", "");
        message = message.replace("<?xml version=\"1.0\"?>", "");
        message = message.replace(":ns2", "");
        message = message.trim();
        System.out.println("Reply Message: \n" + message);
        messageId = sendMessage(message, replyInQueue);
        return messageId;

    }

    @Override
    public String sendReportReplyToQueue(ReportMessageReportingMessageJXBO reportReplyMessage)
        throws CommunicationException, ValidationException {
        String messageId = null;
        String message = marshallMessage(reportReplyMessage);
        message = message.replace("ns2:", "");
        message = message.replace("<?xml version=\"1.0\"?>", "");
        message = message.replace(":ns2", "");
        message = message.trim();
        System.out.println("Report Message: \n" + message);
        // Reports go to the same queue as replies.
        messageId = sendMessage(message, replyInQueue);
        return messageId;
    }

    private String sendMessage(String message, Queue queueName) throws CommunicationException,
        ValidationException {
        // Arrays.asList gives a one-element list, so sendMessages returns one ID unless it throws;
        // the null branch covers an empty result.
        List<String> list = sendMessages(Arrays.asList(message), queueName);
        if ((list != null) && (list.size() > 0)) {
            return list.get(0);
        } else {
            return null;
        }

    }

    private List<String> sendMessages(List<String> messages, Queue queueName)
        throws CommunicationException, ValidationException {

        String messageId = "";
        QueueConnection connection = null;
        Session session = null;
        MessageProducer producer = null;
        List<String> idList = new ArrayList<String>();

        if (messages != null) {
            try {
                // One connection, session and producer serve the whole batch, and IDs are
                // collected in send order.
                connection = connectionFactoryInject.createQueueConnection();
                session = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);
                producer = session.createProducer(queueName);

                for (String message : messages) {
                    javax.jms.Message jmsMessage = session.createTextMessage(message);
                    // Every message sent in the same millisecond gets this same correlation ID, so
                    // in a fast batch many messages carry one value.
                    jmsMessage.setJMSCorrelationID("" + System.currentTimeMillis());
                    jmsMessage.setJMSExpiration(0);
                    producer.send(jmsMessage);
                    messageId = jmsMessage.getJMSMessageID();
                    idList.add(messageId);
                }
                logger.info("Sent " + idList.size() + " messages to the queue");
            } catch (JMSException e) {
                logger.error("Failed to send AUM Message with list size of "
                    + (messages != null ? messages.size() : 0));
                if (e.getLinkedException() != null) {
                    e.getLinkedException().printStackTrace();
                }
                // A failure partway through stops the loop, and the IDs collected so far are not
                // returned.
                throw new CommunicationException(e.getMessage());
            } finally {
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (JMSException ex) {
                        // Thrown from finally, this replaces any exception already leaving the try
                        // block.
                        throw new CommunicationException(ex.getMessage());
                    }
                }
            }
        }
        // Empty when messages is null.
        return idList;

    }

    private <T> String marshallMessage(T message) throws ValidationException {
        StringWriter writer = new StringWriter();
        JAXBContext context = null;
        try {
            if (message instanceof ReplyMessageNotificationMessageJXBO) {
                context = JAXBContext.newInstance(ReplyMessageNotificationMessageJXBO.class);
            } else if (message instanceof ReportMessageReportingMessageJXBO) {
                context = JAXBContext.newInstance(ReportMessageReportingMessageJXBO.class);
            } else {
                // Reply and report contexts are rebuilt on every call; only the policy info
                // context is cached.
                if (policyInfoContext == null) {
                    policyInfoContext = JAXBContext.newInstance(PolicyInfoLibertyMessageJXBO.class);
                }
                context = policyInfoContext;
            }

            Marshaller marshaller = context.createMarshaller();
            // The declaration is written by hand, and JAXB_FRAGMENT keeps the marshaller from
            // writing a second one. That is why the reply and report senders can remove it with a
            // single replace.
            writer.append("<?xml version=\"1.0\"?>");
            writer.append("\n");
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
            marshaller.setProperty(Marshaller.JAXB_FRAGMENT, true);
            marshaller.marshal(message, writer);

        } catch (JAXBException e) {
            e.printStackTrace();
            throw new ValidationException("JAXBException caused in marshallDPEMessage "
                + e.getMessage());
        }
        return writer.toString();
    }
}
