/*
 * Dispatches named notifications to subscribers: controller classes with @Executer methods,
 * command classes, mediator objects with @Listener methods, and keyed IListener callbacks.
 * Registration scans a class and its non-system superclasses by reflection and keeps subscribers
 * in a list per notification name, while residents records what is registered. post queues on the
 * calling thread, then hands each subscriber the notification according to its ThreadMode, either
 * directly or through the main-thread, background or async poster. Listeners whose key object is
 * not yet registered wait in a reserved map until register(Object) is called with an equal object.
 */
package com.teldabex.android.nexus;

import android.content.Context;
import android.os.Looper;

import com.teldabex.android.nexus.annotation.Executer;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.ICommand;
import com.teldabex.android.nexus.interfaces.IListener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.interfaces.ISubscriber;
import com.teldabex.android.nexus.subscription.CommandClassSubscriber;
import com.teldabex.android.nexus.subscription.ControllerClassSubscriber;
import com.teldabex.android.nexus.subscription.ListenerInstanceSubscriber;
import com.teldabex.android.nexus.subscription.MediatorInstanceSubscriber;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Nexus {

	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static Nexus instance = null;
	
	public static Nexus getInstance() {
		
		if (instance == null) {
			
			synchronized (Nexus.class) {
				
				if (instance == null) {
					instance = new Nexus();
				}
			}
		}
		
		return instance;
	}
	
	static ExecutorService executorService = Executors.newCachedThreadPool();

	private static String TAG = "Nexus";

    /**
     * Each thread gets its own queue and posting flag, so nested posts on one thread are queued
     * instead of delivered recursively.
     */
    private final ThreadLocal<PostingThreadState> currentThreadState = new ThreadLocal<PostingThreadState>() {
        @Override
        protected PostingThreadState initialValue() {
            return new PostingThreadState();
        }
    };
	
	/**
	 * Holds both controller Class objects and mediator instances; membership decides whether
	 * ListenerInstanceSubscribers still receive notifications.
	 */
	private final List<Object> residents;
	private final Map<String, Class<? extends ICommand>> commandClasses;
	private final Map<String, List<ISubscriber>> subscription; 			// <NOTIFICATION,subscribers>
	/**
	 * Listeners registered before their key object became a resident, kept per notification name.
	 */
	private final Map<String, List<ISubscriber>> reservedSubscription; 	// <NOTIFICATION,subscribers>
	
    private final HandlerPoster mainThreadPoster;
    private final BackgroundPoster backgroundPoster;
    private final AsyncPoster asyncPoster;

	private Nexus() {
		residents = new CopyOnWriteArrayList<>();
		commandClasses = new Hashtable<>();

		subscription = new Hashtable<>();		
		reservedSubscription = new Hashtable<>();
		
        mainThreadPoster = new HandlerPoster(this, Looper.getMainLooper(), 10);
        backgroundPoster = new BackgroundPoster(this);
        asyncPoster = new AsyncPoster(this);
	}
		
	/* COMMAND/CONTROLLER REGISTRATION */
	
	public synchronized void register(Class<?> controllerClass){
		
		// An already resident class is ignored, so registering it twice adds no duplicate
		// subscribers.
		if(!residents.contains(controllerClass)){
			residents.add(controllerClass);
			
			// Superclasses come first, so inherited @Executer methods are scanned before the
			// subclass's own.
			List<Class<?>> classes = getInheritances(controllerClass);
			
			for (Class<?> clazz : classes) {
				
				Method[] methods = clazz.getDeclaredMethods(); 
				
				for (Method method : methods) {
					
					if(Nexus.useNotificationParam(method)){
						
						Executer executer = method.getAnnotation(Executer.class);
						
						if(executer != null && executer.value() != null && !commandClasses.containsKey(executer.value())){
							validateMethodForSubscriber(method);
							// The subscriber gets the registered controllerClass even when the
							// method is declared in a superclass.
							registerSubscriber(executer.value(), new ControllerClassSubscriber(controllerClass, method));
						}
					}
				}
			}
		}
	}
	
	public synchronized void register(String notification, Class<? extends ICommand> commandClass){
		
		// The first command class registered for a name stays; later calls with that name are
		// ignored until unregister(String).
		if(!commandClasses.containsKey(notification)){
			commandClasses.put(notification, commandClass);
			registerSubscriber(notification, new CommandClassSubscriber(commandClass));
		}
		
	}
	
	/* MEDIATOR/LISTENER REGISTRATION */
	
	public synchronized void register(Object mediatorObject){
		
		if(!residents.contains(mediatorObject)){
			residents.add(mediatorObject);
			
			List<Class<?>> classes = getInheritances(mediatorObject.getClass());
			
			for (Class<?> clazz : classes) {
			
				Method[] methods = clazz.getDeclaredMethods();

				for (Method method : methods) {
					
					Listener listener = method.getAnnotation(Listener.class);
					
					if(listener != null && listener.value() != null){
						validateMethodForSubscriber(method);
						registerSubscriber(listener.value(), new MediatorInstanceSubscriber(mediatorObject, method));
					}
				}
				
			}
			
			// After the object's own @Listener methods, listeners reserved under a key equal to
			// this object join the live subscriptions.
			registerReservedSubscribers(mediatorObject);
		}
	}
	
	public synchronized void register(Object listenerKey, String notification, IListener listener){
		
		// Without a resident key the listener is reserved and only takes effect when
		// register(Object) is later called with that key.
		if(!residents.contains(listenerKey)){
			reserveSubscriber(notification, new ListenerInstanceSubscriber(listenerKey, listener));
		}else{
			registerSubscriber(notification, new ListenerInstanceSubscriber(listenerKey, listener));
		}
		
	}
	
	/* GETTER */

    @SuppressWarnings("unchecked")
	public <T> T fetch(Class<T> clazz){
    	
		// Matches on exact class, so a subclass instance does not satisfy a request for its
		// superclass; the first match in registration order is returned.
		for(Object o : residents){

			Class<?> clazzO;
			if (o instanceof Class) {
				clazzO = (Class<?>)o;
			} else {
				clazzO = o.getClass();
			}

			if (clazzO.equals(clazz)) {
				return (T) o;
			}
			
		}
		
		return null;
	}
	
	public List<Object> fetchAll(Class<?> clazz){
		
		// Stays null, and is returned as null, when nothing matches.
		List<Object> results = null;
		
		for(Object o : residents){
			
			Class<?> clazzO;
			if (o instanceof Class) {
				clazzO = (Class<?>)o;
			} else {
				clazzO = o.getClass();
			}
			
			if (clazzO.equals(clazz)) {
				if (results == null) {
					results = new ArrayList<Object>();
				}
				results.add(o);
			}
			
		}
		
		return results;
	}
	
	/* UNREGISTER */
	
	public synchronized void unregister(Object mediatorObject){

		if(residents.contains(mediatorObject)){
			residents.remove(mediatorObject);
			unregisterSubscriber(mediatorObject);
		}
		
	}
	
	public synchronized void unregister(Class<?> controllerClass){
		
		if(residents.contains(controllerClass)){
			residents.remove(controllerClass);
			unregisterSubscriber(controllerClass);
		}

	}
	
	public synchronized void unregister(String notification){
		
		Class<? extends ICommand> commandClass = commandClasses.get(notification);
				
		if(commandClass != null){
			commandClasses.remove(notification);
			unregisterSubscriber(notification, commandClass);
		}

	}
	
	/**
	 * Under every notification, removes reserved listeners whose key has the same class as key,
	 * not only the identical key.
	 */
	public void clearReserved(final Object key){
		
		Set<String> keys = reservedSubscription.keySet();
		for (String notification : keys) {
			
			List<ISubscriber> reservedSubscribers = reservedSubscription.get(notification);
			unregisterReservedSubscribers(key, reservedSubscribers);
		}
		
	}
	
	/* POST */
	
	public void post(Context context, String n){
		post(new Notification(context, n));
	}

	/** Posts the given notification to its subscribers. */
    public void post(INotification notification) {
        log("post:" + notification.getName());

        /* Queue the notification on the current thread. */
        PostingThreadState postingState = currentThreadState.get();
        List<INotification> eventQueue = postingState.postingQueue;
        eventQueue.add(notification);

        // Only the outermost post on a thread drains the queue: if a subscriber of A posts B, B is
        // appended and delivered after A has been handed to all its subscribers.
        if (!postingState.isPosting) {
            postingState.isPosting = true;

            try {
                while (!eventQueue.isEmpty()) {
                    postSingleNotification(eventQueue.remove(0));
                }
            } finally {
                // Reset in finally so that after an exception the next post on this thread drains
                // the queue again, including anything left in it.
                postingState.isPosting = false;
            }
        }
    }
	
	private void postSingleNotification(INotification n){
		
		log("postSingleNotification:" + n.getName());
		
		List<ISubscriber> subscribers = null;
		// Looked up under the same lock that the synchronized register and unregister methods
		// hold; the copy-on-write list then iterates over a fixed snapshot.
		synchronized(this){
			subscribers = subscription.get(n.getName());
		}

		if(subscribers != null && !subscribers.isEmpty()){
			// Computed once per notification and used in every subscriber's thread-mode decision.
			final boolean mainThread = Looper.getMainLooper() == Looper.myLooper();
			for(ISubscriber subscriber : subscribers){

				// A keyed listener whose key is no longer a resident stays in the list but is
				// skipped.
				if(subscriber instanceof ListenerInstanceSubscriber && !residents.contains(((ListenerInstanceSubscriber) subscriber).getMediatorObject())){
					continue;
				}
				
				postToSubscriber(subscriber, n, mainThread);
			}
		}
		
	}
	
	/* SUBSCRIPTION */
	
	protected void registerSubscriber(String notification, ISubscriber newSubscriber){
		
		// Creates the list for a name on first use; duplicates aren't checked here, as callers
		// check residents or commandClasses first.
		List<ISubscriber> subscribers = subscription.get(notification);
		if(subscribers == null){
			subscribers = new CopyOnWriteArrayList<>();
			subscription.put(notification, subscribers);
		}
		
		subscribers.add(newSubscriber);
		log("registerSubscriber:" + notification + "," + newSubscriber.toString() + "=>" + subscribers.size());
	}
	
	/**
	 * Walks every notification name, removing each subscriber that isSameForRemove matches to the
	 * given object or class.
	 */
	protected void unregisterSubscriber(final Object mediatorObject){
		
        for (String notfication : subscription.keySet()) {	
            unregisterSubscriber(notfication, mediatorObject);
        }
		
	}
	
    protected void unregisterSubscriber(String notification, final Object mediatorObject) {

        List<ISubscriber> subscribers = subscription.get(notification);

        // Removes every matching subscriber for this notification. Removing inside the loop works
        // because copy-on-write iteration uses a snapshot.
        for (ISubscriber subscriber : subscribers) {
            if (subscriber.isSameForRemove(mediatorObject)) {
                subscribers.remove(subscriber);
                log("unregisterSubscriber:" + notification + ","
                        + subscriber.toString() + "=>" + subscribers.size());
            }
        }

    }
	
	/* POSTING */
	
    protected void postToSubscriber(ISubscriber subscriber, INotification n, boolean  isMainThread) {

        // Async is always queued on asyncPoster. Background runs inline off the main thread and is
        // queued from it. Consistent always runs inline on the posting thread. Main runs inline on
        // the main thread and is queued otherwise.
        switch (subscriber.getThreadMode()) {
            case Async:
                asyncPoster.enqueue(subscriber, n);
                break;
            case Background:
                if (isMainThread) {
                    backgroundPoster.enqueue(subscriber, n);
                } else {
                    notifySubscriber(subscriber, n);
                }
                break;
            case Consistent:
            	notifySubscriber(subscriber, n);
                break;
            case Main:
                if (isMainThread) {
                    notifySubscriber(subscriber, n);
                } else {
                    mainThreadPoster.enqueue(subscriber, n);
                }
                break;
            default:
                throw new IllegalStateException("Unknown thread mode: " + subscriber.toString());
        }
    }
	
	/** Delivers a queued post and releases it. */
    void notifySubscriber(PendingPost pendingPost) {
        // Both fields are read before the post is released, so nothing is read from it afterwards.
        INotification notification = pendingPost.notification;
        ISubscriber subscriber = pendingPost.subscriber;

        PendingPost.releasePendingPost(pendingPost);

        notifySubscriber(subscriber, notification);
    }

	private void notifySubscriber(ISubscriber subscriber, INotification n){
		
		log("notifySubscriber:" + subscriber.toString() + " with " + n.getName());
		
		// A handler's own exception is logged and swallowed, so the other subscribers still get
		// the notification. Access failures are rethrown as IllegalStateException, and anything
		// else as Error.
		try {
			
			subscriber.notifySubscriber(n);

		} catch (InvocationTargetException e) {
	
			Log.e(TAG, "Could not dispatch notification: " + n.getName() + " to subscribing class " + subscriber.toString());			 
			e.getTargetException().printStackTrace();
		} catch (IllegalAccessException e) {
			
			/* This should never happen due to validation. */
			e.printStackTrace();
			throw new IllegalStateException("Unexpected exception", e);
		}catch(Exception e){
			
			/* This should never happen. */
			e.printStackTrace();
			throw new Error("Unexpected error", e);
		}
	}
	
	/* RESERVE SUBSCRIPTION */
	
	private void reserveSubscriber(String notification, ListenerInstanceSubscriber newSubscriber){

		Object mediatorObject = newSubscriber.getMediatorObject();
		
		List<ISubscriber> reservedSubscribers = reservedSubscription.get(notification);
		// Earlier reservations for this notification whose key has the same class are dropped
		// first, leaving one reserved listener per key class and notification.
		unregisterReservedSubscribers(mediatorObject, reservedSubscribers);
		
		if(reservedSubscribers == null){
			reservedSubscribers = new CopyOnWriteArrayList<>();
			reservedSubscription.put(notification, reservedSubscribers);
		}

		reservedSubscribers.add(newSubscriber);
		
		log("reserveSubscriber:" + notification + "," + newSubscriber.toString() + "=>" + reservedSubscribers.size());
	}
	
	private void unregisterReservedSubscribers(final Object mediatorObject, final List<ISubscriber> reservedSubscribers){

		if(reservedSubscribers != null){
			
			for (ISubscriber subscriber : reservedSubscribers) {
				
				if(subscriber instanceof ListenerInstanceSubscriber){
					// Matching is by class, not equality, so a new key of the same class replaces
					// the reservation made for an older instance.
					if(((ListenerInstanceSubscriber) subscriber).getMediatorObject().getClass().equals(mediatorObject.getClass())){
						reservedSubscribers.remove(subscriber);
						log("unregisterReservedSubscribers:" + subscriber);
					}
				}
				
			}
		}
	}
	
	private void registerReservedSubscribers(Object mediatorObject){
		
		log("registerReservedSubscribers:" + mediatorObject);
		
		Set<String> keys = reservedSubscription.keySet();
		
		for (String notification : keys) {
			
			List<ISubscriber> reservedSubscribers = reservedSubscription.get(notification);
			// Matching reservations are added to the live subscriptions but also stay here until
			// clearReserved or a later same-class reservation removes them.
			for (ISubscriber subscriber : reservedSubscribers) {
				
				if(subscriber instanceof ListenerInstanceSubscriber){
					ListenerInstanceSubscriber reservedSubscrpber = (ListenerInstanceSubscriber)subscriber;
					if(reservedSubscrpber.getMediatorObject().equals(mediatorObject)){
						registerSubscriber(notification, reservedSubscrpber);
					}
				}
				
			}
			
		}
		
	}
	
	/* CLASS UTILS */
	
	private List<Class<?>> getInheritances(Class<?> clazz){
		
		List<Class<?>> classes = new ArrayList<>();
		Class<?> current = clazz;
		
		// Stops at the first class in an android., java., javax. or com.google. package; for C
		// extends B extends an Android Activity, the result is [B, C].
		while (!isSystemClass(current)) {
			classes.add(0, current);
			current = current.getSuperclass();
		}
		
		return classes;
	}
	
	private boolean isSystemClass(Class<?> clazz) {
		String pkg = clazz.getPackage().getName();
		return pkg.startsWith("android.")
				|| pkg.startsWith("java.")
				|| pkg.startsWith("javax.")
				|| pkg.startsWith("com.google.");
	}

	/* VALIDATION */
	
	private void validateMethodForSubscriber(Method method){

		// Modifiers must be exactly public, so public static, public final or public synchronized
		// handlers are rejected.
		if(method.getModifiers() != Modifier.PUBLIC){
			throw new NexusException(method.getName() + ": Method must be public");
		}

		if(!useNotificationParam(method)){
			throw new NexusException(method.getName() + ": Only INotification parameter support");
		}
		
	}
	
	public static boolean useNotificationParam(Method method){
		
		Class<?>[] pTypes = method.getParameterTypes();
		
		// Accepts one parameter whose type is INotification or a supertype such as Object; a
		// parameter of an INotification subtype fails.
		return ((pTypes != null) && (pTypes.length == 1) && (pTypes[0].isAssignableFrom(INotification.class)));
	}
	
	private void log(String msg){
        Log.i(TAG, msg);
	}

    /** Per-thread posting queue and state. */
    static final class PostingThreadState {
        /**
         * Notifications posted on this thread but not yet delivered; isPosting marks an active
         * drain loop.
         */
        List<INotification> postingQueue = new ArrayList<>();
        boolean isPosting;
    }
}
