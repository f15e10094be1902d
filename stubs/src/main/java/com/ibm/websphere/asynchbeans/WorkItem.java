// Stand-in for WebSphere's asynchronous beans API (not available here): the handle of a started work.
package com.ibm.websphere.asynchbeans;

/**
 * What a {@link WorkManager} hands back for a started work: it reports how far the work has got.
 */
public interface WorkItem {

	/** The work is accepted and waits for its thread. */
	int ACCEPTED = 1;

	/** The work runs. */
	int STARTED = 2;

	/** The work has returned, normally or with an exception. */
	int COMPLETED = 3;

	/**
	 * @return one of {@link #ACCEPTED}, {@link #STARTED}, {@link #COMPLETED}
	 */
	int getStatus();
}
