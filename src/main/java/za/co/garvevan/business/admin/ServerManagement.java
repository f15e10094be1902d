/*
 * Reports the deployed application's version strings and holds the online system mode and the last
 * scheduled communication report date, both kept as system properties. Version strings are read
 * through the server's MBean server and cached in static fields once found. The system mode is
 * loaded from the system property store on first use and cached in a static field shared by every
 * instance of the bean. After that only setOnlineSystemMode changes it, and each mode check
 * compares against that cache. Missing system properties surface as CommunicationException.
 */
package za.co.garvevan.business.admin;

import com.ibm.websphere.management.AdminServiceFactory;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.log4j.Logger;

import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.system.SystemModeType;
import za.co.garvevan.persistence.srs.ISystemPropertyEntityManager;
import za.co.garvevan.persistence.srs.entity.SystemPropertyValueType;

@Stateless
public class ServerManagement implements IServerManagement {

	@EJB
	private ISystemPropertyEntityManager systemPropertyEntityManager;
	
	private static final Logger logger = Logger.getLogger(ServerManagement.class);
	
	/**
	 * Null means the mode has not been loaded yet; once set it is shared by all bean instances in
	 * the class loader and is not re-read from the store.
	 */
	private static SystemModeType systemMode = null;
	
	/**
	 * Both stay null until a lookup succeeds, so a failed lookup is retried on the next call
	 * rather than cached.
	 */
	private static String APPLICATION_IMPLEMENTATION_VERSION;
	private static String APPLICATION_SPECIFICATION_VERSION;
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.admin.IServerManagement#getApplicationVersion()
	 */
	public String getApplicationVersion(){
		if (APPLICATION_SPECIFICATION_VERSION == null){
			// Fills this cache from the MBean attribute named "implementationVersion".
			APPLICATION_SPECIFICATION_VERSION = getApplicationVariables("implementationVersion");
		}
		return APPLICATION_SPECIFICATION_VERSION;
	}
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.admin.IServerManagement#getBuildVersion()
	 */
	public String getBuildVersion(){
		if (APPLICATION_IMPLEMENTATION_VERSION == null){
			// Fills this cache from the MBean attribute named "specificationVersion".
			APPLICATION_IMPLEMENTATION_VERSION = getApplicationVariables("specificationVersion");
		}
		return APPLICATION_IMPLEMENTATION_VERSION;
	}
	
	/**
	 * This method takes an attribute and returns the attribute value retreived from
	 *  MBeanServer.
	 *  
	 * @param attribute to retrieve from MBeanServer:
	 * 		  This can be implementationVersion or specificationVersion
	 * @return value of attribute
	 */
	private String getApplicationVariables(String attribute) {
		MBeanServer beanServer = AdminServiceFactory.getMBeanFactory().getMBeanServer();

		// The trailing ",*" makes the ObjectName a pattern, so any application MBean in the
		// default domain with this name and type matches whatever other key properties it has.
		String name = beanServer.getDefaultDomain()	+ ":name=SRSBusinessEAR,type=Application,*";

		try {
			ObjectName qn = new ObjectName(name);
			ObjectName obj;

			Set<ObjectName> querySet = beanServer.queryNames(qn, null);
			Iterator iterator = querySet.iterator();
			// Only whichever match the set's iterator yields first is read; an empty set falls
			// through to the "Application not found" warning.
			if (iterator.hasNext()){
				obj = (ObjectName) iterator.next();
				return  (String)beanServer.getAttribute(obj, attribute);
			}

		} catch (Exception e) {
			logger.warn("Unable to retrieve application version information - "+ attribute);
			return null;
		}

		logger.warn("Unable to retrieve application version information (Application not found) - "+ attribute);
		return null;

	}
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.admin.IServerManagement#getCurrentSystemMode()
	 */
	public SystemModeType getCurrentSystemMode() {
		if (systemMode == null){
			try {
				// DataNotFoundException from the store is rethrown as CommunicationException,
				// leaving the cache null so the next call tries again.
				systemMode = (SystemModeType)systemPropertyEntityManager
						.getSystemPropertyValue(SystemPropertyValueType.SYSTEM_MODE);
			} catch (DataNotFoundException e) {
				throw new CommunicationException("Could not retrieve current system mode");
			}
		}
		return systemMode;
	}
	
	@Override
	public Date getLastScheduledCommunicationReportDate() {
		
		try {
			// Not cached: each call reads the store, unlike the system mode.
			return (Date)systemPropertyEntityManager.getSystemPropertyValue(SystemPropertyValueType.SCHEDULED_COMM_LAST_REPORT_DATE);
		} catch (DataNotFoundException e) {
			throw new CommunicationException("Could not retrieve current system mode");
		}
	}
	
	@Override
	public void setLastScheduledCommunicationReportDate(Date date) throws CommunicationException {
		try {
			systemPropertyEntityManager
					.setSystempPropertyValue(SystemPropertyValueType.SCHEDULED_COMM_LAST_REPORT_DATE, date);
		} catch (DataNotFoundException e) {
			throw new CommunicationException("The required system property '"
					+ SystemPropertyValueType.SCHEDULED_COMM_LAST_REPORT_DATE + "' does not exist.");
		}
	}
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.admin.IServerManagement#isOnlineSystemInReadOnlyMode()
	 */
	public boolean isOnlineSystemInReadOnlyMode() throws CommunicationException {
		// Enum identity comparison; a null mode from the store makes all three mode checks return
		// false.
		return getCurrentSystemMode() == SystemModeType.READ_ONLY_MODE;
	}	
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.admin.IServerManagement#setOnlineSystemMode(SystemModeType)
	 */
	public void setOnlineSystemMode(SystemModeType mode) throws CommunicationException {
		
		// This comparison may trigger the first load of the mode, so a missing property fails here
		// before any write.
		if (getCurrentSystemMode() == mode){
			logger.info("Attempt to set system mode to the same value '" + mode + "'");
			return;
		}
		try {
			systemPropertyEntityManager
					.setSystempPropertyValue(SystemPropertyValueType.SYSTEM_MODE, mode);
			// The cache is updated only after the store write returns, so a failed write leaves
			// the cached mode unchanged.
			systemMode = mode;
			logger.info("Set system mode to '"+mode+"'");
		} catch (DataNotFoundException e) {
			throw new CommunicationException("The required system property '"
					+ SystemPropertyValueType.SYSTEM_MODE + "' does not exist.");
		}
	}

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.admin.IServerManagement#isOnlineSystemInBatchOnlyMode()
	 */
	public boolean isOnlineSystemInBatchOnlyMode() throws CommunicationException {
		return getCurrentSystemMode() == SystemModeType.BATCH_ONLY_MODE;
	}
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.admin.IServerManagement#isOnlineSystemInOnlineMode()
	 */
	public boolean isOnlineSystemInOnlineMode() throws CommunicationException {
		return getCurrentSystemMode() == SystemModeType.ONLINE_MODE;
	}	
}
