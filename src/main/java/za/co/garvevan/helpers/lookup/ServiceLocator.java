package za.co.garvevan.helpers.lookup;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Finds the bean that the container deployed for a local business interface, under the name the
 * server binds it to: ejblocal: and the interface's name.
 */
public class ServiceLocator {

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
		try {
			return context.lookup("ejblocal:" + serviceInterface.getName());
		} finally {
			context.close();
		}
	}
}
