package com.teldabex.android.nexus;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.interfaces.ISubscriber;

/**
 * Delivers each notification on its own thread of Nexus.executorService (ThreadMode.Async).
 */
final class AsyncPoster {

	private final Nexus nexus;

	AsyncPoster(Nexus nexus) {
		this.nexus = nexus;
	}

	void enqueue(ISubscriber subscriber, INotification notification) {
		final PendingPost pendingPost = PendingPost.obtainPendingPost(subscriber, notification);
		Nexus.executorService.execute(new Runnable() {
			@Override
			public void run() {
				nexus.notifySubscriber(pendingPost);
			}
		});
	}
}
