package io.rong.imlib.model;

/**
 * Stand-in for the RongIM SDK's conversation kinds.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, CHATROOM, SYSTEM
    }
}
