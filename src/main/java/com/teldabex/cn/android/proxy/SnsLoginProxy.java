/*
 * Turns a profile from one of three SNS providers into a flat string map carrying a provider type
 * and a reference id, then sends every map through one ApiHandler. That handler targets the
 * snsLogin path, parses the response's "data" field into SyncLoginInfo and publishes results under
 * noti/login/sns, with this proxy registered as its listener. Each loader catches any exception
 * thrown while building its map, so a null field only prints a stack trace and no request is sent.
 */
package com.teldabex.cn.android.proxy;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.google.gson.reflect.TypeToken;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.enums.SnsType;
import com.teldabex.cn.android.handler.ApiDataParser;
import com.teldabex.cn.android.handler.ApiHandler;
import com.teldabex.cn.android.model.NaverResponse;
import com.teldabex.cn.android.model.SyncLoginInfo;

import java.util.HashMap;

public class SnsLoginProxy extends BaseProxy {

    private static final String TAG = "SnsLoginProxy";

    private ApiHandler<SyncLoginInfo> integrationInfoApiHandler;

    public static SnsLoginProxy get() {
        return Nexus.getInstance().fetch(SnsLoginProxy.class);
    }

    public SnsLoginProxy(Context context) {
        super(context);

        // Built once in the constructor and shared by all three loaders.
        integrationInfoApiHandler = new ApiHandler<SyncLoginInfo>("teldabex/snsLogin", new ApiDataParser("data", new TypeToken<SyncLoginInfo>() {
        }.getType()), "noti/login/sns");
        integrationInfoApiHandler.setOnReceiveListener(this);
    }


    /**
     * Kakao always sends empty gender and email, and an empty string instead of a missing profile
     * image.
     */
    public void loadKakaoLogin(String nickname, long userId, String profileImage) {
        try {
            HashMap<String, String> param = new HashMap<>();

            param.put("type", SnsType.KAKAO.getValue());
            param.put("refId", String.valueOf(userId));
            param.put("gender", "");
            param.put("nickName", nickname);
            param.put("profileImage", TextUtils.isEmpty(profileImage) ? "" : profileImage);
            param.put("email", "");


            loadSnsLogin(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadFacebookLogin(GraphUser user, Session session) {
        try {
            HashMap<String, String> param = new HashMap<>();

            param.put("type", SnsType.FACEBOOK.getValue());
            param.put("refId", user.getId());

            // Email and gender are added only when non-empty, unlike Kakao, which always sends
            // blanks.
            if (!TextUtils.isEmpty((String) user.getProperty("email")))
                param.put("email", (String) user.getProperty("email"));

            String gender = (String) user.getProperty("gender");

            if (!TextUtils.isEmpty(gender)) {
                param.put("gender", gender);
            }

            param.put("name", user.getName());
            param.put("firstName", user.getFirstName());
            param.put("lastName", user.getLastName());
            // The profile image URL is built from the user id rather than read from the profile.
            param.put("profileImage", String.format("https://graph.facebook.com/%1$s/picture?type=large", user.getId()));
            param.put("accessToken", session.getAccessToken());

            loadSnsLogin(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void loadNaverLogin(NaverResponse response, String accessToken, String refreshToken) {
        try {
            HashMap<String, String> param = new HashMap<>();

            param.put("type", SnsType.NAVER.getValue());
            param.put("refId", response.getEncId());
            param.put("email", response.getEmail());
            param.put("gender", response.getGender());
            param.put("nickName", response.getNickname());
            param.put("profileImage", response.getProfileImg());
            // Hyphens are removed from the birthday; a null birthday throws, which the catch below
            // absorbs, so nothing is sent.
            param.put("birthday", response.getBirthday().replace("-", ""));

            param.put("accessToken", accessToken);
            param.put("refreshToken", refreshToken);

            loadSnsLogin(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSnsLogin(HashMap<String, String> param) {
        // Added here so that all three loaders send the same platform value.
        param.put("platform", "android");
        // only the keys are logged; values contain access tokens
        Log.i(TAG, param.keySet().toString());
        // All three providers end in this single request; results arrive through the handler's
        // notification, not a return value.
        integrationInfoApiHandler.requestForce(param);
    }
}
