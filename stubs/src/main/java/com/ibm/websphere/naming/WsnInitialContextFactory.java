// Stand-in for WebSphere's default initial context factory (not available here): WebSphere's global JNDI names in the embedded container.
package com.ibm.websphere.naming;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

/**
 * Named in src/main/resources/jndi.properties, so that new InitialContext() without an
 * environment resolves names as WebSphere does; see {@link WsnNameContext}.
 */
public class WsnInitialContextFactory implements InitialContextFactory {

	@Override
	public Context getInitialContext(Hashtable<?, ?> environment) {
		return new WsnNameContext(environment);
	}
}
