package io.rong.imlib;

/**
 * Stand-in for the RongIM SDK's error for a message class that has no @MessageTag.
 */
public class AnnotationNotFoundException extends Exception {

    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
