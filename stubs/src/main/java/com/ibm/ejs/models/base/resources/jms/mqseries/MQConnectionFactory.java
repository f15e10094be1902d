// Stand-in for WebSphere's resource model of an MQ connection factory (not available here).
package com.ibm.ejs.models.base.resources.jms.mqseries;

/**
 * The settings of an MQ connection factory as the server's resource configuration holds them.
 */
public interface MQConnectionFactory {

	String getQueueManager();

	String getChannel();
}
