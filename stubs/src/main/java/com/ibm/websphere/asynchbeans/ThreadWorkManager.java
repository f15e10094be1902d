// Stand-in for WebSphere's default work manager (not available here): runs each work on its own thread.
package com.ibm.websphere.asynchbeans;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

/**
 * The work manager of the container resource wm/default (META-INF/resources.xml). Each work gets a
 * daemon thread of its own, which inherits the context class loader of the caller; its item
 * reports when it has started and completed. An exception thrown by a work is logged and ends the
 * work.
 */
public class ThreadWorkManager implements WorkManager {

	private static final Logger logger = Logger.getLogger(ThreadWorkManager.class);

	private final AtomicLong started = new AtomicLong();

	/** Guards the status of the items; notified when one completes. */
	private final Object lock = new Object();

	@Override
	public WorkItem startWork(Work work) throws WorkException {
		if (work == null) {
			throw new IllegalArgumentException("No work to start");
		}
		Item item = new Item(work);
		Thread thread = new Thread(item, "wm/default-" + started.incrementAndGet());
		thread.setDaemon(true);
		try {
			thread.start();
		} catch (OutOfMemoryError e) {
			// the JVM could not create another thread
			throw new WorkException("No thread could be started for " + work, e);
		}
		return item;
	}

	@Override
	public boolean join(List<WorkItem> workItems, boolean joinAll, int timeout) {
		long end = System.currentTimeMillis() + Math.max(timeout, 0);
		synchronized (lock) {
			while (!joined(workItems, joinAll)) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				try {
					lock.wait(left);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				}
			}
			return true;
		}
	}

	private static boolean joined(List<WorkItem> workItems, boolean joinAll) {
		int completed = 0;
		for (WorkItem item : workItems) {
			if (item.getStatus() == WorkItem.COMPLETED) {
				completed++;
			}
		}
		return joinAll ? completed == workItems.size() : completed > 0 || workItems.isEmpty();
	}

	/**
	 * A started work and its status.
	 */
	private class Item implements WorkItem, Runnable {

		private final Work work;

		private int status = ACCEPTED;

		Item(Work work) {
			this.work = work;
		}

		@Override
		public int getStatus() {
			synchronized (lock) {
				return status;
			}
		}

		@Override
		public void run() {
			setStatus(STARTED);
			try {
				work.run();
			} catch (RuntimeException | Error e) {
				logger.error("Work " + work + " ended with an exception", e);
			} finally {
				setStatus(COMPLETED);
			}
		}

		private void setStatus(int status) {
			synchronized (lock) {
				this.status = status;
				lock.notifyAll();
			}
		}
	}
}
