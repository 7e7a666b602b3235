/*
 * Handles the user domain. login starts either a login flow or a channel sign-up flow and reports
 * the outcome asynchronously. userinfo replies at once with the cached user or a not-logged-in
 * result. detail opens the user info screen without replying. Each reply is a ResultData
 * serialized with the shared Gson and tagged with this domain, where code 1 means success and code
 * 0 means failure. Exceptions raised while dispatching are caught in execute and shown as a
 * failure toast.
 */
package com.teldabex.cn.android.module.web.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.gson.GsonProvider;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.ui.activity.UserInfoActivity;
import com.teldabex.cn.android.module.web.model.Command;
import com.teldabex.cn.android.module.web.model.ExecuteResult;
import com.teldabex.cn.android.module.web.model.ResultData;
import com.teldabex.cn.android.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONObject;

@NBSInstrumented
public class UserPlugin implements BasePlugin {

    public static final String DOMAIN = "user";

    public static final String USERINFO = "userinfo";

    public static final String LOGIN = "login";

    public static final String DETAIL = "detail";


    @Override
    public void execute(final Context context, final Command command, final ExecuteListener listener) {

        try {
            // A null action throws into the catch; unknown actions do nothing and never reach the
            // listener.
            switch (command.action) {
                case LOGIN:
                    login(context, listener, command.data);
                    break;
                case USERINFO:
                    getUserInfo(listener,command.data);
                    break;
                case DETAIL:
                    toUserInfoPage(context,listener,command.data);
                    break;

            }
        } catch (Exception e) {
            ToastUtil.show("操作失败!");
        }
    }

    /**
     * The data and listener arguments are unused, and no result is sent.
     */
    private void toUserInfoPage(Context context, ExecuteListener listener, String data) {

        context.startActivity(new Intent(context,UserInfoActivity.class));
    }

    private void getUserInfo(final ExecuteListener listener, String data) {
        Gson gson = GsonProvider.getGson();

        // A null user from UserManager is treated as not logged in.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        ResultData resultData = new ResultData();

        // Logged out gives code 0 with null data, and logged in gives code 1 with the full
        // UserInfo; either way exactly one USERINFO result is sent.
        if (userInfo == null) {
            resultData.code = 0;
            resultData.msg = "未登录";
            resultData.data = null;

        } else {
            resultData.code = 1;
            resultData.msg = "获取用户信息成功";
            resultData.data = userInfo;
        }
        String json = NBSGsonInstrumentation.toJson(gson,resultData);
        ExecuteResult executeResult = new ExecuteResult(DOMAIN, USERINFO, json);
        listener.onFinish(executeResult);
    }

    /**
     * Empty or unparsable data leaves type empty, which falls back to normal login.
     */
    private void login(Context context, final ExecuteListener listener, String data) {
        final Gson gson = GsonProvider.getGson();
        String type = "";
        String channel = "";
        JSONObject params = JsonUtils.parseObject(data);
        if (params != null) {
            type = params.optString("type");
            channel = params.optString("channel");
        }
        // Type "login" or an empty type opens normal login, and "register" opens channel sign-up
        // with the channel field, which may be empty. Any other type does nothing and sends no
        // result. Example: type "register" with channel "abc" calls toSignUp with "abc".
        if (!TextUtils.isEmpty(type)){
            if (type.equals("login")){
                toLogin(context,listener,gson);
            }else if (type.equals("register")){
                toSignUp(context,channel,listener,gson);
            }
        }else {
            toLogin(context,listener,gson);
        }
    }

    /**
     * Each callback sends exactly one LOGIN result; the gson passed in is reused by both
     * callbacks.
     */
    private void toLogin(Context context,final ExecuteListener listener,final Gson gson){
        UserManager.getInstance()
                .loginForResult(context, new UserManager.LoginCallback() {
                    @Override
                    public void onSuccess(UserInfo data) {
                        ResultData resultData = new ResultData();
                        resultData.code = 1;
                        resultData.msg = "登录成功";
                        resultData.data = data;

                        String json = NBSGsonInstrumentation.toJson(gson,resultData);
                        ExecuteResult executeResult = new ExecuteResult(DOMAIN, LOGIN, json);

                        listener.onFinish(executeResult);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ResultData resultData = new ResultData();

                        // UserManager's failure code and msg are dropped; the reply always carries
                        // code 0 and a fixed message.
                        resultData.code = 0;
                        resultData.msg = "登录失败";
                        resultData.data = null;

                        String json = NBSGsonInstrumentation.toJson(gson,resultData);
                        ExecuteResult executeResult = new ExecuteResult(DOMAIN, LOGIN, json);

                        listener.onFinish(executeResult);
                    }
                }, true);
    }

    /**
     * Sign-up results are also tagged LOGIN, so the receiver sees the same action name for both
     * flows. Like toLogin, it ignores the failure details from UserManager.
     */
    private void toSignUp(Context context, String channel,final ExecuteListener listener,final Gson gson){
        UserManager.getInstance().loginWithChannel(context, channel,
                new UserManager.LoginCallback() {
                    @Override
                    public void onSuccess(UserInfo data) {

                        ResultData resultData = new ResultData();
                        resultData.code = 1;
                        resultData.msg = "登录成功";
                        resultData.data = data;

                        String json = NBSGsonInstrumentation.toJson(gson,resultData);
                        ExecuteResult executeResult = new ExecuteResult(DOMAIN, LOGIN, json);

                        listener.onFinish(executeResult);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ResultData resultData = new ResultData();

                        resultData.code = 0;
                        resultData.msg = "登录失败";
                        resultData.data = null;

                        String json = NBSGsonInstrumentation.toJson(gson,resultData);
                        ExecuteResult executeResult = new ExecuteResult(DOMAIN, LOGIN, json);

                        listener.onFinish(executeResult);
                    }
                }, true);
    }
}
