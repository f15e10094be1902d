// Stand-in for WebSphere's asynchronous beans API (not available here): a work that could not be started.
package com.ibm.websphere.asynchbeans;

/**
 * Thrown by {@link WorkManager#startWork(Work)} when the work cannot be started.
 */
public class WorkException extends Exception {

	private static final long serialVersionUID = 4510962374066173415L;

	public WorkException(String message, Throwable cause) {
		super(message, cause);
	}
}
