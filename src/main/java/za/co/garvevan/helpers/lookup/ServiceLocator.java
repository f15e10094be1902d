package za.co.garvevan.helpers.lookup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.SRSServer;

/**
 * Finds the bean that the container deployed for a local business interface. The beans of the
 * module are bound under java:global/&lt;application&gt;/&lt;module&gt;/&lt;bean&gt;!&lt;interface&gt;;
 * the name found for an interface is kept for later lookups.
 */
public class ServiceLocator {

	private static final Logger logger = Logger.getLogger(ServiceLocator.class);

	/** The JNDI context that holds the beans of the module. */
	private static final String MODULE_CONTEXT = "java:global/" + SRSServer.APP_NAME + "/" + SRSServer.MODULE_NAME;

	private static final Map<String, String> jndiNames = new ConcurrentHashMap<String, String>();

	private ServiceLocator() {
	}

	/**
	 * @param serviceInterface
	 *            the local business interface of the bean
	 * @return a reference to the bean that implements it
	 * @throws NamingException
	 *             when no deployed bean exposes the interface, or the lookup fails
	 */
	public static Object lookupService(Class<?> serviceInterface) throws NamingException {
		InitialContext context = new InitialContext();
		String name = jndiNames.get(serviceInterface.getName());
		if (name == null) {
			name = findJndiName(context, serviceInterface.getName());
			jndiNames.put(serviceInterface.getName(), name);
		}
		return context.lookup(name);
	}

	private static String findJndiName(InitialContext context, String interfaceName) throws NamingException {
		String suffix = "!" + interfaceName;
		NamingEnumeration<NameClassPair> names = context.list(MODULE_CONTEXT);
		try {
			while (names.hasMore()) {
				String bound = names.next().getName();
				if (bound.endsWith(suffix)) {
					if (logger.isDebugEnabled()) {
						logger.debug("Service " + interfaceName + " found as " + bound);
					}
					return MODULE_CONTEXT + "/" + bound;
				}
			}
		} finally {
			names.close();
		}
		throw new NameNotFoundException("No bean in " + MODULE_CONTEXT + " exposes the local interface " + interfaceName);
	}
}
