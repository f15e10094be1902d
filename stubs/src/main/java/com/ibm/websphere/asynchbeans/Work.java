// Stand-in for WebSphere's asynchronous beans API (not available here): a unit of work for a WorkManager.
package com.ibm.websphere.asynchbeans;

/**
 * A piece of work that a {@link WorkManager} runs on a thread of its own. release asks a running
 * work to end early.
 */
public interface Work extends Runnable {

	void release();
}
