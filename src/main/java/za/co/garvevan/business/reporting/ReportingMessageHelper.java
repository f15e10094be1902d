/*
 * Publishes a reporting request to a JMS queue as XML text and returns the message ID the provider
 * assigns. The connection factory and queue come from JNDI and are held in static fields. The
 * class loader fills them first, and later sends retry the lookup while either one is null. Each
 * send opens a connection, a session and a producer, converts the DTO into a Report, writes it as
 * XML and sends it with the agreement number as correlation ID. All three JMS resources are closed
 * in a finally block, and JMS or naming failures are rethrown as CommunicationException.
 */
package za.co.garvevan.business.reporting;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateless;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.bind.JAXBException;

import za.co.garvevan.business.xmlwriters.SRSJAXBWriter;
import za.co.garvevan.dto.reports.ReportingMessageDTO;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.communication.JMSMessagingHelper;
import za.co.garvevan.xml.reporting.Report;

@Stateless
public class ReportingMessageHelper implements IReportingMessageHelper
{

	/**
	 * Static and shared by every bean instance; the factory and queue are set together by
	 * lookupQueues.
	 */
	private static QueueConnectionFactory connectionFactory;
	private static Queue reportAgreementMTQueue;

	private final static Logger logger = Logger.getLogger(ReportingMessageHelper.class.getName());

	/**
	 * Lookups run when the class loads; a naming failure prints a stack trace there, and the
	 * lookups run again on the next send.
	 */
	static
	{
		try
		{
			lookupQueues();
		}
		catch ( NamingException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that sends running at the same time do not look up at once; both names are
	 * looked up again if either field is null.
	 */
	private static synchronized void lookupQueues() throws NamingException
	{
		if ( connectionFactory == null || reportAgreementMTQueue == null )
		{
			InitialContext ic = new InitialContext();

			connectionFactory = (QueueConnectionFactory) ic.lookup("jms/IAAQCF");

			reportAgreementMTQueue = (Queue) ic.lookup("jms/out/reportingMultiThread");
		}
	}

	@Override
	public String sendReportMessage(ReportingMessageDTO reportMessage) throws JAXBException
	{

		String messageId = null;
		QueueConnection connection = null;
		Session session = null;
		MessageProducer producer = null;

		try
		{
			lookupQueues();
			connection = connectionFactory.createQueueConnection();
			// The first argument asks for a transacted session, and under the JMS API a transacted
			// session ignores the acknowledge mode.
			session = connection.createSession(true, Session.AUTO_ACKNOWLEDGE);

			producer = session.createProducer(reportAgreementMTQueue);

			Report report = new ReportingMessageConverter().getReportFromReportingMessageDTO(reportMessage);

			String xmlMessage = SRSJAXBWriter.writeXMLRoot(report);

			Message message = session.createTextMessage(xmlMessage);

			// The agreement number becomes the correlation ID as text, so 42 becomes "42".
			message.setJMSCorrelationID("" + reportMessage.getAgreementNumber());
			message.setJMSExpiration(0);

			producer.send(message);

			// The provider assigns the message ID during send, so it can only be read after the
			// send.
			messageId = message.getJMSMessageID();

			logger.log(Level.INFO, "Submitted report message for agreement [ " + reportMessage.getAgreementNumber() + " ]: " + messageId);

		}
		catch ( JMSException e )
		{
			logger.log(Level.SEVERE, "Failed to send report message for agreement [ " + reportMessage.getAgreementNumber() + " ]");
			// A JAXBException from the XML writer is not caught here and reaches the caller as it
			// is.
			throw new CommunicationException(e.getMessage(), e);
		}
		catch ( NamingException e )
		{
			// Naming failures are wrapped without a log entry.
			throw new CommunicationException(e.getMessage(), e);
		}
		finally
		{
			try
			{
				// Closes in reverse order of creation: producer, then session, then connection.
				JMSMessagingHelper.closeProducer(producer);
				JMSMessagingHelper.closeSession(session);
				JMSMessagingHelper.closeConnection(connection);
			}
			catch ( JMSException e )
			{
				// Under Java finally semantics, an exception thrown here replaces any exception
				// already leaving the try block.
				throw new CommunicationException("Error closing JMS resources", e);
			}
		}

		return messageId;
	}
}
