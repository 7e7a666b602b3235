/*
 * Holds a sender's id, name and portrait, set once.
 */
package io.rong.imlib.model;

import android.net.Uri;

/**
 * Stand-in for the RongIM SDK's sender information carried in a message.
 */
public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
