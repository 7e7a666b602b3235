/*
 * Unchecked exception that Nexus throws when a handler method isn't exactly public or doesn't take
 * a single INotification parameter.
 */
package com.teldabex.android.nexus;

public class NexusException extends RuntimeException {

	private static final long serialVersionUID = 7061546325166691354L;

	public NexusException(String strMessage) {
        super(strMessage);
    }
	
	public NexusException(Throwable cause){
		super(cause);
	}
	
	public NexusException(String strMessage, Throwable cause){
		super(strMessage, cause);
	}
	
}
