package com.teldabex.android.nexus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.interfaces.ISubscriber;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Delivers queued notifications on the looper's thread (ThreadMode.Main); gives the looper back
 * after maxMillisInsideHandleMessage and goes on in the next message.
 */
final class HandlerPoster extends Handler {

	private final ConcurrentLinkedQueue<PendingPost> queue = new ConcurrentLinkedQueue<PendingPost>();
	private final int maxMillisInsideHandleMessage;
	private final Nexus nexus;
	private boolean handlerActive;

	HandlerPoster(Nexus nexus, Looper looper, int maxMillisInsideHandleMessage) {
		super(looper);
		this.nexus = nexus;
		this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
	}

	void enqueue(ISubscriber subscriber, INotification notification) {
		queue.offer(PendingPost.obtainPendingPost(subscriber, notification));
		synchronized (this) {
			if (!handlerActive) {
				handlerActive = true;
				sendMessage(obtainMessage());
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		long started = SystemClock.uptimeMillis();
		while (true) {
			PendingPost pendingPost = queue.poll();
			if (pendingPost == null) {
				synchronized (this) {
					pendingPost = queue.poll();
					if (pendingPost == null) {
						handlerActive = false;
						return;
					}
				}
			}
			nexus.notifySubscriber(pendingPost);
			if (SystemClock.uptimeMillis() - started >= maxMillisInsideHandleMessage) {
				sendMessage(obtainMessage());
				return;
			}
		}
	}
}
