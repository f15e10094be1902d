package za.co.garvevan.business;

import java.io.File;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Starts the SRS business tier in an embedded EJB container. The container deploys the beans of
 * the module that holds this class, with the resources of its META-INF/resources.xml, and runs
 * until standard input closes.
 */
public class SRSServer {

	private static Logger logger = Logger.getLogger(SRSServer.class);

	/** The name that the application is deployed under. */
	public static final String APP_NAME = "SRSBusinessEAR";

	/** The name of the module of the beans, as META-INF/ejb-jar.xml gives it. */
	public static final String MODULE_NAME = "SRSBusiness";

	/**
	 * Boots the container over this module, logs the beans it bound and waits for the end of
	 * standard input, then closes the container.
	 * 
	 * @param args
	 *            not used
	 * @throws Exception
	 *             when the container cannot start
	 */
	public static void main(String[] args) throws Exception {
		EJBContainer container = start();
		try {
			logBeans(container.getContext(), "java:global/" + APP_NAME + "/" + MODULE_NAME);
			logger.info("SRS business tier is up; close standard input (Ctrl-D) to stop it");
			while (System.in.read() != -1) {
				// keep running until standard input closes
			}
		} finally {
			logger.info("Stopping the SRS business tier");
			container.close();
		}
	}

	/**
	 * Creates the embedded container over the module (folder or jar) that this class was loaded
	 * from.
	 * 
	 * @return the running container
	 * @throws Exception
	 *             when the module cannot be located
	 */
	public static EJBContainer start() throws Exception {
		File module = new File(SRSServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Properties properties = new Properties();
		properties.put(EJBContainer.MODULES, module);
		properties.put(EJBContainer.APP_NAME, APP_NAME);
		return EJBContainer.createEJBContainer(properties);
	}

	/**
	 * Logs every name bound under the given JNDI context name, walking its sub-contexts.
	 */
	private static void logBeans(Context context, String name) throws NamingException {
		NamingEnumeration<NameClassPair> names = context.list(name);
		while (names.hasMore()) {
			NameClassPair pair = names.next();
			String child = name + "/" + pair.getName();
			Object bound = context.lookup(child);
			if (bound instanceof Context) {
				logBeans(context, child);
			} else {
				logger.info("Bound " + child);
			}
		}
	}
}
