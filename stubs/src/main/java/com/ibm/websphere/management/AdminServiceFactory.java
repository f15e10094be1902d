// Stand-in for WebSphere's admin service (not available here): hands out the MBean factory of this JVM.
package com.ibm.websphere.management;

/**
 * Entry point to the administration of the server the application runs in.
 */
public class AdminServiceFactory {

	private static final MBeanFactory mbeanFactory = new MBeanFactory();

	private AdminServiceFactory() {
	}

	public static MBeanFactory getMBeanFactory() {
		return mbeanFactory;
	}
}
