/*
 * Custom RongCloud chat message carried as a UTF-8 JSON object with five string keys: name,
 * userId, extra, isLogin and type. encode builds that JSON for sending, and the byte[] constructor
 * parses it on receipt. The Parcel constructor and writeToParcel carry the same five fields in the
 * same order between Android components, with CREATOR as the factory that Parcelable requires.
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
 * 用户加入、退出直播间的通知。type 是方向，isLogin 为 "1" 表示登录用户。
 */
@MessageTag(value = "MBox:InoutMsg", flag = 0)
public class JoinExitChatRoomMessage extends MessageContent {

    public String name; // 用户昵称
    public String userId; // 用户 id
    public String extra;
    public String isLogin;
    public String type;

    public JoinExitChatRoomMessage() {
    }

    /**
     * optString gives "" for an absent key, so a missing field arrives as an empty string. If the
     * bytes are not a JSON object, the JSONObject constructor throws before any field is set, and
     * all five stay null.
     */
    public JoinExitChatRoomMessage(byte[] data) {
        try {
            JSONObject jsonObject = new JSONObject(new String(data, "UTF-8"));
            name = jsonObject.optString("name");
            userId = jsonObject.optString("userId");
            extra = jsonObject.optString("extra");
            isLogin = jsonObject.optString("isLogin");
            type = jsonObject.optString("type");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        // JSONObject.put with a null value removes the key, so a field left null is absent from
        // the JSON and decodes as "" on the other side.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("userId", userId);
            jsonObject.put("extra", extra);
            jsonObject.put("isLogin", isLogin);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: name, userId,
        // extra, isLogin, type.
        dest.writeString(this.name);
        dest.writeString(this.userId);
        dest.writeString(this.extra);
        dest.writeString(this.isLogin);
        dest.writeString(this.type);
    }

    protected JoinExitChatRoomMessage(Parcel in) {
        this.name = in.readString();
        this.userId = in.readString();
        this.extra = in.readString();
        this.isLogin = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<JoinExitChatRoomMessage> CREATOR = new Parcelable.Creator<JoinExitChatRoomMessage>() {
        @Override
        public JoinExitChatRoomMessage createFromParcel(Parcel source) {
            return new JoinExitChatRoomMessage(source);
        }

        @Override
        public JoinExitChatRoomMessage[] newArray(int size) {
            return new JoinExitChatRoomMessage[size];
        }
    };
}
