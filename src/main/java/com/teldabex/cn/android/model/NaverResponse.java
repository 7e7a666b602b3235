package com.teldabex.cn.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * The profile part of a Naver profile reply. SnsLoginProxy.loadNaverLogin sends these fields to
 * the sns login call.
 */
public class NaverResponse {
    @SerializedName("enc_id")
    private String encId;
    private String email;
    private String gender;
    private String nickname;
    @SerializedName("profile_image")
    private String profileImg;
    private String birthday;

    public String getEncId() {
        return encId;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getBirthday() {
        return birthday;
    }
}
