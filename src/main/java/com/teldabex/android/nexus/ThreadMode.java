package com.teldabex.android.nexus;

/**
 * Read per subscriber through getThreadMode. Nexus.postToSubscriber switches on it and throws
 * IllegalStateException for any other value. Async always goes to the async poster, whichever
 * thread posts.
 */
public enum ThreadMode {
	/**
	 * Subscriber will be called in the same thread that posts the notification.
	 */
    Consistent,
    /**
     * Subscriber will be called in Android's main thread (sometimes referred to as UI thread). If the posting thread is
     * the main thread, event handler methods will be called directly. Event handlers using this mode must return quickly
     * to avoid blocking the main thread.
     */
    Main,
    /**
     * On Android, subscribers will be called in a background thread. If posting thread is not the main thread, event
     * handler methods will be called in the same thread.
     * In other words, this means that if the event is posted on the main thread,
     * event handler methods will be executed in a background thread. If the posting thread is a background thread,
     * event handler methods will be called on the same thread.
     */
    Background,
    /** Event handler methods are called in a separate thread. */
    Async
}
