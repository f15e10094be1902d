// Stand-in for WebSphere's MBean factory (not available here): the platform MBean server, with an Application MBean for the deployed application.
package com.ibm.websphere.management;

import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.apache.log4j.Logger;

import za.co.garvevan.business.SRSServer;

/**
 * Gives the MBean server of this JVM. On first use it registers, as the server does for each
 * deployed application, an MBean &lt;default domain&gt;:name=&lt;application&gt;,type=Application
 * with the read-only attributes implementationVersion and specificationVersion.
 */
public class MBeanFactory {

	private static final Logger logger = Logger.getLogger(MBeanFactory.class);

	MBeanFactory() {
	}

	/**
	 * @return the platform MBean server, with the Application MBean of the deployed application
	 */
	public synchronized MBeanServer getMBeanServer() {
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		try {
			Hashtable<String, String> keys = new Hashtable<String, String>();
			keys.put("name", SRSServer.APP_NAME);
			keys.put("type", "Application");
			ObjectName name = new ObjectName(server.getDefaultDomain(), keys);
			if (!server.isRegistered(name)) {
				server.registerMBean(new ApplicationMBean(), name);
				logger.info("Registered " + name);
			}
		} catch (JMException e) {
			// the server is still usable; queries for the application then find nothing
			logger.warn("Could not register the Application MBean of " + SRSServer.APP_NAME, e);
		}
		return server;
	}

	/**
	 * The versions of the application, from the manifest of its module or else from the pom's
	 * version, which the build writes into srs-build.properties; the specification version is the
	 * version without its qualifier (1.0.0 for 1.0.0-SNAPSHOT).
	 */
	private static class ApplicationMBean implements DynamicMBean {

		private final Map<String, String> attributes = new LinkedHashMap<String, String>();

		ApplicationMBean() {
			Package module = SRSServer.class.getPackage();
			String implementation = module.getImplementationVersion();
			String specification = module.getSpecificationVersion();
			if (implementation == null) {
				implementation = buildVersion();
			}
			if (specification == null) {
				int qualifier = implementation.indexOf('-');
				specification = qualifier < 0 ? implementation : implementation.substring(0, qualifier);
			}
			attributes.put("implementationVersion", implementation);
			attributes.put("specificationVersion", specification);
		}

		/** The version that the build wrote into the module. */
		private static String buildVersion() {
			Properties build = new Properties();
			try (InputStream in = SRSServer.class.getResourceAsStream("/srs-build.properties")) {
				if (in != null) {
					build.load(in);
				}
			} catch (IOException e) {
				logger.warn("Could not read the build's version", e);
			}
			return build.getProperty("version");
		}

		@Override
		public Object getAttribute(String attribute) throws AttributeNotFoundException {
			if (!attributes.containsKey(attribute)) {
				throw new AttributeNotFoundException(attribute);
			}
			return attributes.get(attribute);
		}

		@Override
		public AttributeList getAttributes(String[] names) {
			AttributeList list = new AttributeList();
			for (String name : names) {
				if (attributes.containsKey(name)) {
					list.add(new Attribute(name, attributes.get(name)));
				}
			}
			return list;
		}

		@Override
		public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
			throw new AttributeNotFoundException(attribute.getName() + " is read-only");
		}

		@Override
		public AttributeList setAttributes(AttributeList list) {
			// all attributes are read-only: none is set
			return new AttributeList();
		}

		@Override
		public Object invoke(String actionName, Object[] params, String[] signature) throws ReflectionException {
			throw new ReflectionException(new NoSuchMethodException(actionName), "The Application MBean has no operations");
		}

		@Override
		public MBeanInfo getMBeanInfo() {
			MBeanAttributeInfo[] infos = new MBeanAttributeInfo[attributes.size()];
			int i = 0;
			for (String name : attributes.keySet()) {
				infos[i++] = new MBeanAttributeInfo(name, String.class.getName(), name, true, false, false);
			}
			return new MBeanInfo(getClass().getName(), "Deployed application " + SRSServer.APP_NAME, infos, null, null,
					null);
		}
	}
}
