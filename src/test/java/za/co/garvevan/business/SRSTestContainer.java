package za.co.garvevan.business;

import java.util.Collections;

import javax.ejb.embeddable.EJBContainer;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * The one container that all tests of a run share, started by the program's own start on first use
 * and closed when the test JVM ends.
 */
public final class SRSTestContainer {

	private static EJBContainer container;

	private SRSTestContainer() {
	}

	public static synchronized Context context() throws Exception {
		if (container == null) {
			container = SRSServer.start();
			Runtime.getRuntime().addShutdownHook(new Thread(container::close));
		}
		return container.getContext();
	}

	/** The deployed bean of the given name, through its local interface. */
	public static <T> T bean(String beanName, Class<T> type) throws Exception {
		return type.cast(context().lookup(
				"java:global/" + SRSServer.APP_NAME + "/" + SRSServer.MODULE_NAME + "/" + beanName + "!" + type.getName()));
	}

	/**
	 * A connection of a system outside the program to the container's broker, as the systems on
	 * the far side of the queues have.
	 */
	public static QueueConnection outsideConnection() throws Exception {
		context();
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("vm://srs?create=false");
		factory.setTrustedPackages(Collections.singletonList("za.co.garvevan"));
		QueueConnection connection = factory.createQueueConnection();
		connection.start();
		return connection;
	}

	/**
	 * The next message on the named queue, taken off it as a system outside the program would, or
	 * null when none comes within the given time.
	 */
	public static Message receive(String queue, long millis) throws Exception {
		QueueConnection connection = outsideConnection();
		try {
			QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			return session.createReceiver(session.createQueue(queue)).receive(millis);
		} finally {
			connection.close();
		}
	}

	/** A container resource of META-INF/resources.xml, by its id. */
	public static <T> T resource(String id, Class<T> type) throws Exception {
		context();
		return type.cast(new InitialContext().lookup("openejb:Resource/" + id));
	}
}
