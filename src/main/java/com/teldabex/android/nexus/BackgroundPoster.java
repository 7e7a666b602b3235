package com.teldabex.android.nexus;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.interfaces.ISubscriber;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Delivers notifications posted on the main thread one after another on a single background
 * thread of Nexus.executorService (ThreadMode.Background).
 */
final class BackgroundPoster implements Runnable {

	private final ConcurrentLinkedQueue<PendingPost> queue = new ConcurrentLinkedQueue<PendingPost>();
	private final Nexus nexus;
	private volatile boolean executorRunning;

	BackgroundPoster(Nexus nexus) {
		this.nexus = nexus;
	}

	void enqueue(ISubscriber subscriber, INotification notification) {
		queue.offer(PendingPost.obtainPendingPost(subscriber, notification));
		synchronized (this) {
			if (!executorRunning) {
				executorRunning = true;
				Nexus.executorService.execute(this);
			}
		}
	}

	@Override
	public void run() {
		try {
			while (true) {
				PendingPost pendingPost = queue.poll();
				if (pendingPost == null) {
					synchronized (this) {
						pendingPost = queue.poll();
						if (pendingPost == null) {
							executorRunning = false;
							return;
						}
					}
				}
				nexus.notifySubscriber(pendingPost);
			}
		} finally {
			executorRunning = false;
		}
	}
}
