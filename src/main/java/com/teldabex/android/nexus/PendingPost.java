package com.teldabex.android.nexus;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.interfaces.ISubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification queued for one subscriber; released posts are pooled for reuse.
 */
final class PendingPost {
	private final static List<PendingPost> pendingPostPool = new ArrayList<PendingPost>();

	INotification notification;
	ISubscriber subscriber;

	private PendingPost(ISubscriber subscriber, INotification notification) {
		this.subscriber = subscriber;
		this.notification = notification;
	}

	static PendingPost obtainPendingPost(ISubscriber subscriber, INotification notification) {
		synchronized (pendingPostPool) {
			int size = pendingPostPool.size();
			if (size > 0) {
				PendingPost pendingPost = pendingPostPool.remove(size - 1);
				pendingPost.subscriber = subscriber;
				pendingPost.notification = notification;
				return pendingPost;
			}
		}
		return new PendingPost(subscriber, notification);
	}

	static void releasePendingPost(PendingPost pendingPost) {
		pendingPost.notification = null;
		pendingPost.subscriber = null;
		synchronized (pendingPostPool) {
			// the pool is kept small
			if (pendingPostPool.size() < 10000) {
				pendingPostPool.add(pendingPost);
			}
		}
	}
}
