// Stand-in for WebSphere's ejblocal: URL scheme (not available here): local EJB names in the embedded container.
package com.ibm.websphere.naming.ejblocal;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

import com.ibm.websphere.naming.WsnNameContext;

/**
 * Found by JNDI for names that start with "ejblocal:" through the package prefix
 * com.ibm.websphere.naming of java.naming.factory.url.pkgs (src/main/resources/jndi.properties);
 * see {@link WsnNameContext} for how the names are resolved.
 */
public class ejblocalURLContextFactory implements ObjectFactory {

	/**
	 * @return the ejblocal: context when no URL is given, the object named by a URL string, or
	 *         null for anything else, as the ObjectFactory contract asks
	 */
	@Override
	public Object getObjectInstance(Object url, Name name, Context nameCtx, Hashtable<?, ?> environment)
			throws NamingException {
		WsnNameContext context = new WsnNameContext(environment);
		if (url == null) {
			return context;
		}
		if (url instanceof String) {
			return context.lookup((String) url);
		}
		return null;
	}
}
