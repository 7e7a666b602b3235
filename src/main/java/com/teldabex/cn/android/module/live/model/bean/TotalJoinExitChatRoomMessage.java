/*
 * Rong IM message content registered under MBox:TotalInoutMsg that reports users joining or
 * leaving a chat room as a type string plus arrays of user ids and user names. The byte array
 * constructor decodes incoming UTF-8 JSON into these fields and copies each JSON array into a
 * String array of equal length. writeToParcel and the Parcel constructor carry all three fields,
 * so CREATOR can rebuild the message.
 */
package com.teldabex.cn.android.module.live.model.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户加入，退出通知
 */
@MessageTag(value = "MBox:TotalInoutMsg", flag = 0)
public class TotalJoinExitChatRoomMessage extends MessageContent {

    public String type;
    public String[] userIds; // 用户 id
    public String[] userNames; // 用户名

    public TotalJoinExitChatRoomMessage() {
    }

    public TotalJoinExitChatRoomMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            type = jsonObject.optString("type");
            // optJSONArray returns null for a missing or non-array value, and in that case userIds
            // stays null rather than becoming an empty array.
            JSONArray userIdsArray = jsonObject.optJSONArray("userIds");
            if (userIdsArray != null) {
                userIds = new String[userIdsArray.length()];
                for (int i = 0; i < userIdsArray.length(); i++) {
                    // Each element is converted to text with optString, so numeric ids arrive as
                    // strings.
                    userIds[i] = userIdsArray.optString(i);
                }
            }
            JSONArray userNamesArray = jsonObject.optJSONArray("userNames");
            if (userNamesArray != null) {
                // This array is sized from its own JSON array, apart from userIds, and nothing
                // checks that the two arrays have the same length.
                userNames = new String[userNamesArray.length()];
                for (int i = 0; i < userNamesArray.length(); i++) {
                    userNames[i] = userNamesArray.optString(i);
                }
            }
        } catch (JSONException e) {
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
        // writeStringArray and createStringArray both handle null arrays, so a missing list comes
        // back from the round trip as null.
        dest.writeStringArray(this.userIds);
        dest.writeStringArray(this.userNames);
    }

    protected TotalJoinExitChatRoomMessage(Parcel in) {
        this.type = in.readString();
        this.userIds = in.createStringArray();
        this.userNames = in.createStringArray();
    }

    public static final Parcelable.Creator<TotalJoinExitChatRoomMessage> CREATOR = new Parcelable.Creator<TotalJoinExitChatRoomMessage>() {
        @Override
        public TotalJoinExitChatRoomMessage createFromParcel(Parcel source) {
            return new TotalJoinExitChatRoomMessage(source);
        }

        @Override
        public TotalJoinExitChatRoomMessage[] newArray(int size) {
            return new TotalJoinExitChatRoomMessage[size];
        }
    };
}
