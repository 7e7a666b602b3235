/*
 * Rong IM message content registered under MBox:LiveRoomCloseStatus that carries a single type
 * string. The byte array constructor decodes incoming UTF-8 JSON and reads the type key.
 * writeToParcel and the Parcel constructor copy that one field, so CREATOR can rebuild the
 * message.
 */
package com.teldabex.cn.android.module.live.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间关闭状态消息
 */
@MessageTag(value = "MBox:LiveRoomCloseStatus", flag = 0)
public class LiveRoomCloseStatusMessage extends MessageContent {

    public String type;

    public LiveRoomCloseStatusMessage() {
    }

    public LiveRoomCloseStatusMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            // optString returns an empty string when the key is missing, so a successful parse
            // never leaves type null.
            type = jsonObject.optString("type");
        } catch (JSONException e) {
            // On malformed JSON the failure is only logged, and type keeps its default null.
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    protected LiveRoomCloseStatusMessage(Parcel in) {
        this.type = in.readString();
    }

    public static final Parcelable.Creator<LiveRoomCloseStatusMessage> CREATOR = new Parcelable.Creator<LiveRoomCloseStatusMessage>() {
        @Override
        public LiveRoomCloseStatusMessage createFromParcel(Parcel source) {
            return new LiveRoomCloseStatusMessage(source);
        }

        @Override
        public LiveRoomCloseStatusMessage[] newArray(int size) {
            return new LiveRoomCloseStatusMessage[size];
        }
    };
}
