package za.co.garvevan.helpers.mq;

import java.nio.charset.StandardCharsets;
import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

import org.apache.log4j.Logger;

import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.helpers.config.HelperConfigParameterTypes;
import za.co.garvevan.helpers.config.HelpersParameterFactory;

/**
 * Reads the depth of a queue, takes messages off it and empties it, by queue name, through the
 * container's JMS connection factory. Failures are thrown as CommunicationException.
 */
public class MQQueueHelper {

	/** The global JNDI name of the queue connection factory, as the beans look it up. */
	private static final String CONNECTION_FACTORY_JNDI_NAME = "jms/IAAQCF";

	/** The JNDI name of the container's transaction manager. */
	private static final String TRANSACTION_MANAGER_JNDI_NAME = "java:comp/TransactionManager";

	/**
	 * Consumers take no messages ahead: a consumer closed inside a transaction keeps the messages
	 * it took ahead until the transaction ends, hidden from the next consumer of that transaction.
	 */
	private static final String NO_PREFETCH = "?consumer.prefetchSize=0";

	/** How long a get waits for a message, in milliseconds. */
	private static final long RECEIVE_TIMEOUT = 1000;

	private static final Logger logger = Logger.getLogger(MQQueueHelper.class);

	/**
	 * @return the name of the queue manager that holds the queues
	 */
	public String getQueueManager() {
		return (String) HelpersParameterFactory.getInstance().getParameter(HelperConfigParameterTypes.MQ_QUEUE_MANAGER, String.class);
	}

	/**
	 * Counts the messages on the queue without taking them off.
	 */
	public int getCurrentQueueDepth(String queueName) {
		return execute(queueName, new QueueWork<Integer>() {
			public Integer run(QueueSession session, Queue queue) throws JMSException {
				QueueBrowser browser = session.createBrowser(queue);
				try {
					int depth = 0;
					Enumeration<?> messages = browser.getEnumeration();
					while (messages.hasMoreElements()) {
						messages.nextElement();
						depth++;
					}
					return depth;
				} finally {
					browser.close();
				}
			}
		});
	}

	/**
	 * Takes the first message off the queue.
	 * 
	 * @return its text (bytes are read as UTF-8), or null when the queue is empty
	 */
	public String getMessage(String queueName) {
		return execute(queueName, new QueueWork<String>() {
			public String run(QueueSession session, Queue queue) throws JMSException {
				MessageConsumer consumer = session.createConsumer(session.createQueue(queue.getQueueName() + NO_PREFETCH));
				try {
					return getText(consumer.receive(RECEIVE_TIMEOUT));
				} finally {
					consumer.close();
				}
			}
		});
	}

	/**
	 * Takes every message off the queue and drops it.
	 */
	public void emptyIt(String queueName) {
		int removed = execute(queueName, new QueueWork<Integer>() {
			public Integer run(QueueSession session, Queue queue) throws JMSException {
				MessageConsumer consumer = session.createConsumer(session.createQueue(queue.getQueueName() + NO_PREFETCH));
				try {
					int count = 0;
					while (consumer.receive(RECEIVE_TIMEOUT) != null) {
						count++;
					}
					return count;
				} finally {
					consumer.close();
				}
			}
		});
		logger.info("Emptied queue " + queueName + ", " + removed + " messages removed");
	}

	private static String getText(Message message) throws JMSException {
		if (message == null) {
			return null;
		}
		if (message instanceof TextMessage) {
			return ((TextMessage) message).getText();
		}
		if (message instanceof BytesMessage) {
			BytesMessage bytesMessage = (BytesMessage) message;
			byte[] bytes = new byte[(int) bytesMessage.getBodyLength()];
			bytesMessage.readBytes(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		}
		throw new JMSException("Message " + message.getJMSMessageID() + " holds no text: " + message.getClass().getName());
	}

	/**
	 * Runs the work on a started connection and session for the named queue, and closes them. The
	 * container's sessions take part in the current transaction, so messages taken off a queue are
	 * gone when it commits; without a current transaction the work runs in a transaction of its
	 * own.
	 */
	private <T> T execute(String queueName, QueueWork<T> work) {
		try {
			InitialContext context = new InitialContext();
			TransactionManager transactionManager = (TransactionManager) context.lookup(TRANSACTION_MANAGER_JNDI_NAME);
			boolean ownTransaction = transactionManager.getStatus() == Status.STATUS_NO_TRANSACTION;
			if (ownTransaction) {
				transactionManager.begin();
			}
			boolean done = false;
			try {
				T result = executeInTransaction(context, queueName, work);
				done = true;
				return result;
			} finally {
				if (ownTransaction) {
					if (done) {
						transactionManager.commit();
					} else {
						transactionManager.rollback();
					}
				}
			}
		} catch (NamingException e) {
			throw new CommunicationException("Unable to find the container's JMS resources for queue " + queueName, e);
		} catch (JMSException e) {
			throw new CommunicationException("Unable to work on queue " + queueName + ": " + e.getMessage(), e);
		} catch (NotSupportedException | SystemException | RollbackException | HeuristicMixedException | HeuristicRollbackException e) {
			throw new CommunicationException("Transaction failure while working on queue " + queueName, e);
		}
	}

	private <T> T executeInTransaction(InitialContext context, String queueName, QueueWork<T> work) throws NamingException, JMSException {
		QueueConnectionFactory factory = (QueueConnectionFactory) context.lookup(CONNECTION_FACTORY_JNDI_NAME);
		QueueConnection connection = factory.createQueueConnection();
		try {
			QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			connection.start();
			return work.run(session, session.createQueue(queueName));
		} finally {
			try {
				connection.close();
			} catch (JMSException e) {
				logger.warn("Unable to close the connection to queue " + queueName, e);
			}
		}
	}

	/** A piece of work on one queue. */
	private interface QueueWork<T> {
		T run(QueueSession session, Queue queue) throws JMSException;
	}
}
