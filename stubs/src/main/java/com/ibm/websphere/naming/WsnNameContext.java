// Stand-in for WebSphere's name space (not available here): maps WebSphere's JNDI names onto the names that the embedded container binds.
package com.ibm.websphere.naming;

import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Pattern;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.NamingManager;

import za.co.garvevan.business.SRSServer;

/**
 * A read-only view of WebSphere's name space over the embedded container:
 * <ul>
 * <li>a bare name ("jms/IAAQCF", "wm/default") is the container resource of that id in
 * META-INF/resources.xml (or one of its aliases), bound at openejb:Resource/&lt;application&gt;/&lt;id&gt;; the empty name is the context of
 * all resources;</li>
 * <li>a bare name listed in {@link #HOME_INTERFACES} is the EJB home of the bean that the container
 * deployed with that home interface;</li>
 * <li>"ejblocal:&lt;interface&gt;" is the bean deployed with that local business (or home)
 * interface, found under java:global/&lt;application&gt;/&lt;module&gt; by the suffix
 * "!&lt;interface&gt;" of its name; "ejblocal:&lt;other name&gt;" is resolved as a bare name.</li>
 * </ul>
 * The names are looked up through the container's own URL contexts (openejb:, java:), so they
 * resolve once the container runs, from any thread.
 */
public class WsnNameContext implements Context {

	/** The scheme of WebSphere's local EJB names. */
	public static final String EJBLOCAL = "ejblocal:";

	/** Where the container binds the resources of META-INF/resources.xml, with their aliases. */
	private static final String RESOURCES = "openejb:Resource/" + SRSServer.APP_NAME;

	/** Where the container binds the beans of the module, as bean!interface. */
	private static final String MODULE = "java:global/" + SRSServer.APP_NAME + "/" + SRSServer.MODULE_NAME;

	/**
	 * The JNDI names under which the code looks up EJB homes of the core system and of the SRS
	 * scheduling manager, with the home interface of each: the one place that says which deployed
	 * bean answers such a name. A bean is found when it is deployed with that home interface
	 * (@RemoteHome or @LocalHome); a name looked up anew needs a line here.
	 */
	private static final Map<String, String> HOME_INTERFACES = Map.of(
			"ejb/common/TypeManagerInterfaceBPOHome",
			"za.co.garvevan.common.type.TypeManagerInterfaceBPOHome",
			"ejb/za/co/garvevan/party/process/roleplayer/RolePlayerManager",
			"za.co.garvevan.party.process.roleplayer.RolePlayerManagerHome",
			"ejb/za/co/garvevan/agreement/domain/spec/helper/SpecManager",
			"za.co.garvevan.agreement.domain.spec.helper.SpecManagerLocalHome",
			"ejb/za/co/garvevan/party/process/partyregistration/PartyRegistrationBPOHome",
			"za.co.garvevan.party.process.partyregistration.PartyRegistrationBPOLocalHome",
			// the name says agreement/integration, the home lives in integration.common
			"ejb/za/co/garvevan/agreement/integration/common/DatagramMessenger",
			"za.co.garvevan.integration.common.DatagramMessengerLocalHome",
			"ejb/za/co/garvevan/srs/domain/scheduling/SchedulingManagerHome",
			"za.co.garvevan.srs.domain.scheduling.SchedulingManagerHome");

	/** A name that starts with a URL scheme, such as "openejb:" or "java:". */
	private static final Pattern URL = Pattern.compile("^[A-Za-z][A-Za-z0-9+.\\-]*:");

	private static final NameParser PARSER = new NameParser() {
		@Override
		public Name parse(String name) throws NamingException {
			return new CompositeName(name);
		}
	};

	private final Hashtable<Object, Object> environment = new Hashtable<Object, Object>();

	public WsnNameContext(Hashtable<?, ?> environment) {
		if (environment != null) {
			this.environment.putAll(environment);
		}
	}

	@Override
	public Object lookup(String name) throws NamingException {
		if (name.startsWith(EJBLOCAL)) {
			String local = name.substring(EJBLOCAL.length());
			String bean = local.indexOf('/') < 0 ? findBean(local) : null;
			return bean != null ? lookupUrl(bean) : lookupBare(local);
		}
		if (URL.matcher(name).lookingAt()) {
			// reaches here only when JNDI knows no context for the scheme
			return lookupUrl(name);
		}
		return lookupBare(name);
	}

	@Override
	public Object lookup(Name name) throws NamingException {
		return lookup(name.toString());
	}

	/**
	 * A bare global name: an EJB home of {@link #HOME_INTERFACES}, or else a container resource.
	 */
	private Object lookupBare(String name) throws NamingException {
		String home = HOME_INTERFACES.get(name);
		if (home != null) {
			String bean = findBean(home);
			if (bean == null) {
				throw new NameNotFoundException(name + ": no deployed bean has the home interface " + home);
			}
			return lookupUrl(bean);
		}
		return lookupUrl(name.isEmpty() ? RESOURCES : RESOURCES + "/" + name);
	}

	/**
	 * @return the java:global name of the deployed bean that exposes the interface, or null
	 */
	private String findBean(String interfaceName) throws NamingException {
		String suffix = "!" + interfaceName;
		NamingEnumeration<NameClassPair> names = urlContext(MODULE).list(MODULE);
		try {
			while (names.hasMore()) {
				String bound = names.next().getName();
				if (bound.endsWith(suffix)) {
					return MODULE + "/" + bound;
				}
			}
		} finally {
			names.close();
		}
		return null;
	}

	private Object lookupUrl(String url) throws NamingException {
		return urlContext(url).lookup(url);
	}

	/**
	 * The container's context for the scheme of the URL name.
	 */
	private Context urlContext(String url) throws NamingException {
		String scheme = url.substring(0, url.indexOf(':'));
		Context context = NamingManager.getURLContext(scheme, environment);
		if (context == null) {
			throw new NameNotFoundException("No context for " + url + " (does the container run?)");
		}
		return context;
	}

	/**
	 * The context that the name resolves to.
	 */
	private Context context(String name) throws NamingException {
		Object found = lookup(name);
		if (!(found instanceof Context)) {
			throw new NotContextException(name + " is no context");
		}
		return (Context) found;
	}

	@Override
	public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
		return context(name).list("");
	}

	@Override
	public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
		return list(name.toString());
	}

	@Override
	public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
		return context(name).listBindings("");
	}

	@Override
	public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
		return listBindings(name.toString());
	}

	@Override
	public Object lookupLink(String name) throws NamingException {
		return lookup(name);
	}

	@Override
	public Object lookupLink(Name name) throws NamingException {
		return lookup(name);
	}

	@Override
	public void bind(String name, Object obj) throws NamingException {
		throw readOnly(name);
	}

	@Override
	public void bind(Name name, Object obj) throws NamingException {
		throw readOnly(name.toString());
	}

	@Override
	public void rebind(String name, Object obj) throws NamingException {
		throw readOnly(name);
	}

	@Override
	public void rebind(Name name, Object obj) throws NamingException {
		throw readOnly(name.toString());
	}

	@Override
	public void unbind(String name) throws NamingException {
		throw readOnly(name);
	}

	@Override
	public void unbind(Name name) throws NamingException {
		throw readOnly(name.toString());
	}

	@Override
	public void rename(String oldName, String newName) throws NamingException {
		throw readOnly(oldName);
	}

	@Override
	public void rename(Name oldName, Name newName) throws NamingException {
		throw readOnly(oldName.toString());
	}

	@Override
	public void destroySubcontext(String name) throws NamingException {
		throw readOnly(name);
	}

	@Override
	public void destroySubcontext(Name name) throws NamingException {
		throw readOnly(name.toString());
	}

	@Override
	public Context createSubcontext(String name) throws NamingException {
		throw readOnly(name);
	}

	@Override
	public Context createSubcontext(Name name) throws NamingException {
		throw readOnly(name.toString());
	}

	/**
	 * The bindings are made by the container (META-INF/resources.xml and the deployed beans).
	 */
	private static NamingException readOnly(String name) {
		return new OperationNotSupportedException("Cannot change " + name
				+ ": the names are bound by the container (resources in META-INF/resources.xml, deployed beans)");
	}

	@Override
	public NameParser getNameParser(String name) {
		return PARSER;
	}

	@Override
	public NameParser getNameParser(Name name) {
		return PARSER;
	}

	@Override
	public String composeName(String name, String prefix) {
		return prefix.isEmpty() ? name : prefix + "/" + name;
	}

	@Override
	public Name composeName(Name name, Name prefix) throws NamingException {
		return ((Name) prefix.clone()).addAll(name);
	}

	@Override
	public Object addToEnvironment(String propName, Object propVal) {
		return environment.put(propName, propVal);
	}

	@Override
	public Object removeFromEnvironment(String propName) {
		return environment.remove(propName);
	}

	@Override
	public Hashtable<?, ?> getEnvironment() {
		return (Hashtable<?, ?>) environment.clone();
	}

	@Override
	public void close() {
		// holds nothing but its environment
	}

	@Override
	public String getNameInNamespace() {
		return "";
	}
}
