/*
 * Rong IM message content registered under the tag MBox:LikeMsg that holds a user name, user id,
 * like count and extra text as strings. encode writes these four fields as a UTF-8 JSON object.
 * The Parcel constructor and writeToParcel move the same four fields in the same order, so CREATOR
 * can rebuild an instance.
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

@MessageTag(value = "MBox:LikeMsg", flag = 0)
public class LikeMessage extends MessageContent {

    public String name; // 用户昵称
    public String userId; // 用户 id
    public String likeNumber;
    public String extra;

    public LikeMessage() {
    }

    public LikeMessage(byte[] data) {

    }

    @Override
    public byte[] encode() {
        // If a put throws, the error is only logged and encoding goes on with whatever keys were
        // already set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("userId", userId);
            jsonObject.put("likeNumber", likeNumber);
            jsonObject.put("extra", extra);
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
        dest.writeString(this.name);
        dest.writeString(this.userId);
        dest.writeString(this.likeNumber);
        dest.writeString(this.extra);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other shifts values between fields.
     */
    protected LikeMessage(Parcel in) {
        this.name = in.readString();
        this.userId = in.readString();
        this.likeNumber = in.readString();
        this.extra = in.readString();
    }

    public static final Parcelable.Creator<LikeMessage> CREATOR = new Parcelable.Creator<LikeMessage>() {
        @Override
        public LikeMessage createFromParcel(Parcel source) {
            return new LikeMessage(source);
        }

        @Override
        public LikeMessage[] newArray(int size) {
            return new LikeMessage[size];
        }
    };
}
