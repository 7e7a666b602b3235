/*
 * Carries a named message with an optional body, sender, extra Bundle and a cancel flag between
 * senders and subscribers. Every public constructor chains to the two-argument one, which also
 * records the context in a shared static field. It can be rendered as an action URI string and
 * written to a Parcel, though only the name, body text and info survive that round trip.
 */
package com.teldabex.android.nexus.subscription;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.teldabex.android.nexus.interfaces.INotification;

public class Notification implements INotification, Parcelable {
    /**
     * Static and overwritten by each public constructor, so it holds the context of the most
     * recently created notification.
     */
    private static Context lastContext;
    private boolean canceled;
    private Context context;
    private String name;
    private Object body;
    private Object sender;
    private Bundle info;

    public Notification(Context context, String name, Object body, Object sender, Bundle info) {
        this(context, name, body, sender);
        this.info = info;
    }

    public Notification(Context context, String name, Object body, Object sender) {
        this(context, name, body);
        this.sender = sender;
    }

    public Notification(Context context, String name, Object body) {
        this(context, name);
        this.body = body;
    }


    public Notification(Context context, String name) {
        lastContext = context;
        this.context = context;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Object getSender() {
        return sender;
    }

    @Override
    public void setSender(Object sender) {
        this.sender = sender;
    }

    @Override
    public Object getBody() {
        return body;
    }

    @Override
    public Bundle getInfo() {
        return info;
    }

    @Override
    public String toActionUri() {
        String uri = "";
        if (!name.contains("://"))
            uri = "matt://";

        uri += name;

        if (getBody() instanceof Bundle) {
            Bundle param = (Bundle) getBody();
            uri += "?";
            boolean first = true;
            for (String key : param.keySet()) {
                if (!first)
                    uri += "&";
                first = false;
                uri += key + "=" + String.valueOf(param.get(key));
            }
        }

        return uri;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append(" ");
        sb.append(name);

        if (body != null) {
            sb.append(";body=");
            sb.append(body.toString());
        }

        if (context != null) {
            sb.append(";context=");
            sb.append(context.toString());
        }

        if (sender != null) {
            sb.append(";sender=");
            sb.append(sender.toString());
        }

        if (info != null) {
            sb.append(";info=");
            sb.append(info.toString());
        }

        return sb.toString();
    }


    public static Context getLastContext() {
        return lastContext;
    }


    /*
    Parcelable
     */
    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // A null body is written as an empty string and any other body as its toString text, so it
        // reads back as a String.
        if (body == null)
            dest.writeString("");
        else
            dest.writeString(body.toString());
        dest.writeBundle(info);
    }

    /**
     * Context, sender and the cancel flag are not in the parcel, so a recreated notification has
     * null context and sender and is not canceled; lastContext is left untouched.
     */
    private Notification(Parcel in) {
        this.name = in.readString();
        this.body = in.readString();
        this.info = in.readBundle();
    }
}
