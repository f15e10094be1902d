package za.co.garvevan.business;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.ejb.embeddable.EJBContainer;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * The one container that all tests of a run share, started by the program's own start on first use
 * (then loaded with the test world of srs-test-data.sql, see TestWorld) and closed when the test
 * JVM ends.
 */
public final class SRSTestContainer {

	/** The test world, on the test class path. */
	private static final String WORLD_FILE = "srs-test-data.sql";

	/** The password of every user of users.properties (the container's PropertiesLogin realm). */
	private static final String PASSWORD = "secret";

	private static EJBContainer container;

	private SRSTestContainer() {
	}

	public static synchronized Context context() throws Exception {
		if (container == null) {
			container = SRSServer.start();
			Runtime.getRuntime().addShutdownHook(new Thread(container::close));
			loadWorld();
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
		return receive(queue, null, millis);
	}

	/**
	 * The next message on the named queue that the JMS selector picks (such as
	 * "JMSCorrelationID = '104'"), leaving the others, or null when none comes within the time.
	 */
	public static Message receive(String queue, String selector, long millis) throws Exception {
		QueueConnection connection = outsideConnection();
		try {
			QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			return session.createReceiver(session.createQueue(queue), selector).receive(millis);
		} finally {
			connection.close();
		}
	}

	/** The first column of the first row the query finds (null if none), or the rows an update changed. */
	public static Object value(String sql, Object... args) throws Exception {
		try (Connection connection = SRSTestContainer.resource("SRSDatasource", DataSource.class).getConnection();
				PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				statement.setObject(i + 1, args[i]);
			}
			if (!statement.execute()) {
				return statement.getUpdateCount();
			}
			try (ResultSet rows = statement.getResultSet()) {
				return rows.next() ? rows.getObject(1) : null;
			}
		}
	}

	/** A container resource of META-INF/resources.xml, by its id. */
	public static <T> T resource(String id, Class<T> type) throws Exception {
		context();
		return type.cast(new InitialContext().lookup("openejb:Resource/" + id));
	}

	/**
	 * Runs the call as the signed-in user with the UACF id (a user of users.properties), as the
	 * container's caller principal, instead of the anonymous guest.
	 */
	public static <T> T callAs(String uacfId, Callable<T> call) throws Exception {
		context();
		Properties login = new Properties();
		login.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		login.put(Context.SECURITY_PRINCIPAL, uacfId);
		login.put(Context.SECURITY_CREDENTIALS, PASSWORD);
		Context session = new InitialContext(login);
		try {
			return call.call();
		} finally {
			session.close();
		}
	}

	/** Runs the statements of the test world, each ending with a semicolon at the end of a line. */
	private static void loadWorld() throws Exception {
		String text;
		try (InputStream in = SRSTestContainer.class.getClassLoader().getResourceAsStream(WORLD_FILE)) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^\\s*--.*$", "");
		}
		try (Connection connection = resource("SRSDatasource", DataSource.class).getConnection();
				Statement statement = connection.createStatement()) {
			for (String sql : text.split(";\\s*(\\n|$)")) {
				if (!sql.isBlank()) {
					statement.execute(sql);
				}
			}
		}
	}
}
