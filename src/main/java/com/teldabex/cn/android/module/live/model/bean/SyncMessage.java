/*
 * Rong IM message content registered under MBox:SyncChatRoomInfo that carries a chat room's total
 * like count and current member count as strings. The byte array constructor parses both from
 * incoming UTF-8 JSON. writeToParcel and the Parcel constructor move them in the same order, so
 * CREATOR can rebuild the message.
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
 * 聊天室信息同步消息
 */
@MessageTag(value = "MBox:SyncChatRoomInfo", flag = 0)
public class SyncMessage extends MessageContent {

    public String totalLikeNumber; //总点赞数
    public String currentChatRoomNumber; // 在聊天室里的人数

    public SyncMessage() {
    }

    public SyncMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            // Both keys are read with optString, so a missing key becomes an empty string instead
            // of failing the whole parse.
            totalLikeNumber = jsonObject.optString("totalLikeNumber");
            currentChatRoomNumber = jsonObject.optString("currentChatRoomNumber");
        } catch (JSONException e) {
            // If the JSON cannot be parsed, the error is logged and both fields stay null.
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
        dest.writeString(this.totalLikeNumber);
        dest.writeString(this.currentChatRoomNumber);
    }

    /**
     * The read order must match writeToParcel: like total first, then member count.
     */
    protected SyncMessage(Parcel in) {
        this.totalLikeNumber = in.readString();
        this.currentChatRoomNumber = in.readString();
    }

    public static final Parcelable.Creator<SyncMessage> CREATOR = new Parcelable.Creator<SyncMessage>() {
        @Override
        public SyncMessage createFromParcel(Parcel source) {
            return new SyncMessage(source);
        }

        @Override
        public SyncMessage[] newArray(int size) {
            return new SyncMessage[size];
        }
    };
}
