package za.co.garvevan.interfaces.tax;

/**
 * The tax tools screen's view of the tax queue.
 */
public interface ITaxToolsModel {

	void setQueueName(String queueName);

	void setQueueManager(String queueManager);

	void setQueueCount(int queueCount);
}
