// Stand-in for WebSphere's asynchronous beans API (not available here): the work manager bound at wm/default.
package com.ibm.websphere.asynchbeans;

import java.util.List;

/**
 * Runs works in the background and lets the caller wait for them.
 */
public interface WorkManager {

	/**
	 * Starts the work on a thread of its own and returns at once.
	 * 
	 * @throws WorkException
	 *             when no thread can be started for it
	 * @throws IllegalArgumentException
	 *             when no work is given
	 */
	WorkItem startWork(Work work) throws WorkException, IllegalArgumentException;

	/**
	 * Waits until all the items (joinAll true) or any one of them (joinAll false) have completed,
	 * at most timeout milliseconds.
	 * 
	 * @return true when the items completed as asked, false when the time ran out first
	 */
	boolean join(List<WorkItem> workItems, boolean joinAll, int timeout);
}
