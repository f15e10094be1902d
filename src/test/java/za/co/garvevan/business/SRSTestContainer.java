package za.co.garvevan.business;

import javax.ejb.embeddable.EJBContainer;
import javax.jms.QueueConnection;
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
		QueueConnection connection = new ActiveMQConnectionFactory("vm://srs?create=false").createQueueConnection();
		connection.start();
		return connection;
	}

	/** A container resource of META-INF/resources.xml, by its id. */
	public static <T> T resource(String id, Class<T> type) throws Exception {
		context();
		return type.cast(new InitialContext().lookup("openejb:Resource/" + id));
	}
}
