/*
 * Drives the login screen, which offers email and password login, email signup, account lookup and
 * three social logins, and reacts to notifications from the app's bus. A social button records
 * mSnsType and then either posts a login notification or opens a Facebook Session. For Facebook,
 * an opened session leads to a Graph "me" request whose user is handed to SnsLoginProxy. A
 * "noti/login/sns" SyncLoginInfo then leads to one of three outcomes: a dialog to link an existing
 * account, signup, or a token login. A "noti/session/changed" notification with a logged-in
 * session shows a greeting, records analytics, posts any redirect and finishes the activity.
 * uiHelper must be created in onCreate and then receive every lifecycle call and activity result.
 */
package com.teldabex.cn.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.google.gson.Gson;
import com.teldabex.android.net.MattParams;
import com.teldabex.android.net.MattSessionException;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.enums.SnsType;
import com.teldabex.cn.android.model.SyncLoginInfo;
import com.teldabex.cn.android.proxy.SessionProxy;
import com.teldabex.cn.android.proxy.SettingProxy;
import com.teldabex.cn.android.proxy.SnsLoginProxy;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends ContentFragment implements View.OnClickListener {
    private static final String TAG = "LoginFragment";
    private ScrollView mScrollView;

    private EditText mEmailInput, mPasswordInput;
    private String mEmail, mPassword;
    /**
     * Taken from the "redirect" argument in init. It is passed on to signup screens, or posted as
     * "uri/parse" once login succeeds.
     */
    private String mRedirect;

    /**
     * Set only by the social login buttons and never cleared, so it holds the last social button
     * pressed. It picks the analytics events when an SNS result or a login success arrives.
     */
    private SnsType mSnsType;

    /**
     * Created in onCreate. Every lifecycle override below calls into it, so they all rely on
     * onCreate having run first.
     */
    private UiLifecycleHelper uiHelper;
    /**
     * One instance is shared by uiHelper and by both open paths in loginFacebook, so every
     * Facebook session change ends in onSessionStateChange.
     */
    private Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(final Session session, final SessionState state, final Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };
    private LinearLayout mFindLayout;

    /**
     * The bundle becomes the fragment arguments, where init looks for an optional "redirect"
     * string.
     */
    public static Fragment newInstance(Bundle bundle) {
        LoginFragment f = new LoginFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackerUtil.sendView("login:로그인");
        MobclickAgent.onPageStart("login:page");
        MobclickAgent.onResume(getActivity().getApplicationContext());
        
        uiHelper.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new UiLifecycleHelper(getActivity(), callback);
        uiHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Facebook Session finish the authorization started by
        // openForRead or openActiveSession. Without it the session never reaches the opened state.
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("login:page");
        MobclickAgent.onPause(getActivity().getApplicationContext());
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All seven clickable views share this fragment as their listener, and onClick tells them
        // apart by view id.
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        mScrollView = (ScrollView) v.findViewById(R.id.scrollview);
        
        v.findViewById(R.id.login_with_kakao).setOnClickListener(this);
        v.findViewById(R.id.login_with_facebook).setOnClickListener(this);
        v.findViewById(R.id.login_with_naver).setOnClickListener(this);
        v.findViewById(R.id.login_with_email).setOnClickListener(this);
        v.findViewById(R.id.login_btn).setOnClickListener(this);
        v.findViewById(R.id.find_email).setOnClickListener(this);
        v.findViewById(R.id.find_password).setOnClickListener(this);

        mEmailInput    = (EditText)v.findViewById(R.id.email_input);
        mPasswordInput    = (EditText)v.findViewById(R.id.password_input);
        mFindLayout = (LinearLayout)v.findViewById(R.id.find_layout);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because it needs both getView() and the arguments
        // to be available.
        init();
    }

    private void init() {
        Bundle param = getArguments();
        if(param != null) {
            mRedirect = param.getString("redirect");
        }

        // Watches layout changes to detect the soft keyboard. For example, with screenHeight 1920
        // the threshold is 288. If r.bottom drops to 1100, keypadHeight is 820, so the scroll view
        // moves until the bottom of mFindLayout is in view.
        if(getView() != null) {
            getView().getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect r = new Rect();
                            getView().getWindowVisibleDisplayFrame(r);
                            int screenHeight = getView().getRootView().getHeight();

                            // r.bottom is the position above soft keypad or device button.
                            // if keypad is shown, the r.bottom is smaller than that before.
                            int keypadHeight = screenHeight - r.bottom;
                            if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                                Log.e("open");
                                mScrollView.smoothScrollTo(0, mFindLayout.getBottom());
                            }
                        }
                    });
        }
    }

    /**
     * Every session change reaches this method, but it acts only once the session is logged in.
     * The greeting uses the stored user name, or the default name string when that is empty.
     */
    @Listener("noti/session/changed")
    public void loginCompleteLoadedListener(final INotification notification) {
        if(getSession().isLogined()) {
            String userName = SessionProxy.get().getUserName();
            String msg = getResources().getString(R.string.login_greeting);
            msg = String.format(msg, TextUtils.isEmpty(userName) ? getResources().getString(R.string.login_name_default) : userName);

            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

            sendLoginSuccessEvent(mSnsType);
            // The redirect is posted before finish(), so whoever handles "uri/parse" receives it
            // while this activity is still alive.
            if(Utility.isValid(mRedirect)) {
                Log.i("redirect", mRedirect);
                sendNotification("uri/parse", mRedirect);
            }
            getActivity().finish();
        }
    }

    /**
     * Shows the generic failure text, unless the body is a MattSessionException of type
     * DiffLoginId, which gets the abnormal-failure text instead.
     */
    @Listener("noti/login/failed")
    public void loginFailed(final INotification notification) {
        String msg = getResources().getString(R.string.login_failed);

        if(notification.getBody() instanceof MattSessionException) {
            MattSessionException error = (MattSessionException) notification.getBody();

            if(error.getType() == MattSessionException.Type.DiffLoginId) {
                msg = getResources().getString(R.string.login_abnormally_failed);
            }
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Listener("noti/network/fail")
    public void networkFailed(final INotification notification) {

    }

    /**
     * A null result is ignored. A non-empty snsId with a matching existing user opens the linking
     * dialog for that user's email. A non-empty snsId without one sends the user to signup with
     * the snsId and redirect. An empty snsId with a user logs in directly with that user's token.
     */
    @Listener("noti/login/sns")
    public void snsLoginCompleted(final INotification notification) {
        SyncLoginInfo result = (SyncLoginInfo) notification.getBody();
        if(result != null) {
            Log.e("result not null");
            if(!TextUtils.isEmpty(result.getSnsId())) {
                Log.e(result.getSnsId());
                if(result.getSameUser() != null) { // already user
                    MattParams params = new MattParams();
                    params.put("sessionId", SettingProxy.get().getSessionId());
                    params.put("snsId", result.getSnsId());
                    String extraData = new Gson().toJson(params).toString();
                    showIntegrationDialog(result.getSameUser().getEmail(), mSnsType, result.getSnsId());
                    sendDuplicatedEvent(mSnsType);
                }
                else { // new user
                    Bundle info = new Bundle();
                    info.putString("redirect", mRedirect); //after login go redirect url
                    info.putString("snsId", String.valueOf(result.getSnsId()));
                    sendNotification("teldabex://signup", info);
                }
            }
            else {
                // With an empty snsId and a null user, nothing happens and the screen stays as it
                // is.
                if(result.getUser() != null) {
                    // The login id and the auto-login option are stored before loginByToken runs.
                    SessionProxy.get().saveLoginID(true, result.getUser().getUserId());
                    SettingProxy.get().setAutoLoginOption(true);
                    try {
                        // Builds a token payload for loginByToken from the SNS user. The user
                        // token fills both access_token and refresh_token, and expires_in is a
                        // fixed string.
                        JSONObject obj = new JSONObject();
                        obj.put("access_token", result.getUser().getUserToken());
                        obj.put("token_type", "bearer");
                        obj.put("expires_in", "1970-01-01T00:00:00.000Z");
                        obj.put("user_id", result.getUser().getUserId());
                        obj.put("user_name", result.getUser().getUserName());
                        obj.put("refresh_token", result.getUser().getUserToken());

                        SessionProxy.get().loginByToken(obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Sends one analytics event per known SnsType. A null or any other type sends nothing.
     */
    private void sendDuplicatedEvent(SnsType type) {
        if(type == SnsType.FACEBOOK) {
            TrackerUtil.sendEvent("duplicated_facebook", "페이스북 : 기존아이디 있음");
        }
        else if(type == SnsType.KAKAO) {
            TrackerUtil.sendEvent("duplicated_kakao", "카카오 : 기존아이디 있음");
        }
        else if(type == SnsType.NAVER) {
            TrackerUtil.sendEvent("duplicated_naver", "네이버 : 기존아이디 있음");
        }
    }

    /**
     * The success view is always recorded. A per-service event is added only when type is one of
     * the three social types, so a null type records only the view.
     */
    private void sendLoginSuccessEvent(SnsType type) {
        TrackerUtil.sendView("login:로그인성공");

        if(type != null) {
            if(type == SnsType.FACEBOOK) {
                TrackerUtil.sendEvent("logininok_facebook", "페이스북 로그인");
            }
            else if(type == SnsType.KAKAO) {
                TrackerUtil.sendEvent("logininok_login", "카카오 로그인");
            }
            else if(type == SnsType.NAVER) {
                TrackerUtil.sendEvent("logininok_naver", "네이버 로그인");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three social buttons set mSnsType. Email signup forwards mRedirect so that signup
        // can redirect afterwards. The remaining buttons only post a navigation notification and
        // an analytics event.
        switch (v.getId()) {
            case R.id.login_with_kakao:
                TrackerUtil.sendEvent("start_kakao", "카카오로 시작히기");
                mSnsType = SnsType.KAKAO;
                sendNotification("login/kakaoTalk");
                break;
            case R.id.login_with_facebook:
                TrackerUtil.sendEvent("start_facebook", "페이스북 시작히기");
                loginFacebook();
                mSnsType = SnsType.FACEBOOK;
                break;
            case R.id.login_with_naver:
                TrackerUtil.sendEvent("start_naver", "네이버로 시작하기");
                mSnsType = SnsType.NAVER;
                sendNotification("login/naver");
                break;
            case R.id.login_with_email:
                Bundle info = new Bundle();
                info.putString("redirect", mRedirect);
                sendNotification("teldabex://signup", info);
                TrackerUtil.sendEvent("register_email", "이메일 회원가입");
                break;
            case R.id.login_btn:
                onClickLogin();
                TrackerUtil.sendEvent("login_btn", "로그인하기");
                break;
            case R.id.find_email:
                sendNotification("teldabex://find_account");
                TrackerUtil.sendEvent("find_account", "이메일 찾기");
                break;
            case R.id.find_password:
                sendNotification("teldabex://find_password");
                TrackerUtil.sendEvent("find_password", "비밀번호 찾기");
                break;
        }
    }

    /**
     * Clears the token of the active session first, so every attempt asks for login again. It then
     * opens that session for read if it is neither opened nor closed. Otherwise it opens a new
     * active session, asking for the same three permissions.
     */
    private void loginFacebook() {
        Session session = Session.getActiveSession();
        session.closeAndClearTokenInformation();

        List<String> permission = Arrays.asList("public_profile", "email", "user_photos");
        if(!session.isOpened() && !session.isClosed()){
            Session.OpenRequest requ = new Session.OpenRequest(this)
                    .setPermissions(permission)
                    .setCallback(callback);
            session.openForRead(requ);
        } else{
            Session.openActiveSession(getActivity(), this, true, permission, callback);
        }
    }

    /**
     * Only the opened state does any work. It fires an asynchronous Graph "me" request, and a
     * non-null user is passed along with the session to SnsLoginProxy.loadFacebookLogin. A closed
     * state is only logged, and other states are ignored.
     */
    private void onSessionStateChange(final Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            Log.i(TAG, "Logged in...");
            Log.i(TAG, session.getApplicationId());
            Log.i(TAG, session.getDeclinedPermissions().toString());
            Log.i(TAG, session.getExpirationDate().toString());
            Log.i(TAG, session.getState().toString());

            final Request request = Request.newMeRequest(session,
                    new Request.GraphUserCallback() {
                        @Override
                        public void onCompleted(GraphUser user, Response response) {
                            Log.e("Facebook Response : " + response.toString());
                            if (user != null) {
                                SnsLoginProxy.get().loadFacebookLogin(user, session);
                            }
                        }
                    });
            request.executeAsync();
        } else if (state.isClosed()) {
            Log.i(TAG, "Logged out...");
        }
    }

    /**
     * Both fields are trimmed, so input made only of spaces counts as empty. The email is checked
     * first, so at most one prompt toast appears per click.
     */
    private void onClickLogin() {
        mEmail = mEmailInput.getText().toString().trim();
        mPassword = mPasswordInput.getText().toString().trim();

        if(mEmail.equals("")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.notice_enter_email), Toast.LENGTH_SHORT).show();
        }
        else if(mPassword.equals("")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.notice_enter_password), Toast.LENGTH_SHORT).show();
        }
        else {
            // Any failure while hiding the keyboard is caught and printed, so the login request
            // below still goes out.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEmailInput.getWindowToken(), 0);
            }catch(Exception e) {
                e.printStackTrace();
            }
            SessionProxy.get().login(mEmail, mPassword, true);
        }
    }

    /**
     * The dialog shows the existing account's email and asks for its password. The button logs in
     * with that email, the password and snsId, linking the SNS id to the account.
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state.
     */
    private void showIntegrationDialog(final String email, final SnsType snsType, final String snsId) {
        SyncLoginDialogFragment frag = SyncLoginDialogFragment.newInstance(getActivity(), email, snsType);
        frag.setClickListener(new SyncLoginDialogFragment.OnClickBtnListener() {
            @Override
            public void onButtonClick(SyncLoginDialogFragment dialog, String password) {
                SessionProxy.get().login(email, password, snsId);
            }
        });

        FragmentTransaction tran = getFragmentManager().beginTransaction();
        tran.add(frag, ReviewFilterDialogFragment.TAG);
        tran.commitAllowingStateLoss();
    }
}
