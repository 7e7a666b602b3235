/*
 * Keeps one process-wide login session against a token endpoint. It sends password or
 * refresh-token grants through MattClient and parses the JSON reply into an AccessToken plus a
 * user id and name. It stores these in default SharedPreferences so that openSession can restore
 * them on the next start. Login and refresh replies both go through ResponseSessionHandler into
 * loadSessionWithCallback, which either saves the new session via updateSession or clears it, maps
 * the server error and notifies callbacks. The state field blocks duplicate logins and refreshes,
 * and setState reports selected transitions to the StatusCallback; URLs combine the static
 * serverType, the secure flag and the client id from resources.
 */
package com.teldabex.android.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MattSession {

    /**
     * Picks the host used by getMattServerUrl; the numeric value is not read anywhere in this
     * class.
     */
    public enum ServerType {
        Live(0),
        Stage(1),
        Dev(4);

        private int value;

        ServerType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Asset name that encrypt opens on every call to read the RSA modulus.
     */
    private static final String PUBLICK_KEY = "matt.dat";
    private static final String TAG = "MattSession";
    private static final String MATT_SERVER_HOST = "live.session-host.example:3443";
    private static final String MATT_SERVER_HOST_STAGE = "stage.session-host.example:3443";
    private static final String MATT_SERVER_HOST_DEV = "192.168.0.215:3443";
    private static final String GRANT_TYPE_PASSWORD = "password";
    private static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";
    /**
     * Keys under which save writes, and restoreInternal reads, the session in the default shared
     * preferences.
     */
    private static final String KEY_ACCOUNT_TYPE = "matt.session.account_type";
    private static final String KEY_USER_ID = "matt.session.user_id";
    private static final String KEY_USER_NAME = "matt.session.user_name";
    private static final String KEY_TOKEN = "matt.session.token";
    private static final String KEY_TOKEN_TYPE = "matt.session.token_type";
    private static final String KEY_REFRESH_TOKEN = "matt.session.refresh_token";
    private static final String KEY_EXPIRES = "matt.session.expires";
    private static final String KEY_LAST_REFRESH = "matt.session.last_refersh";

    /**
     * Values of the JSON "error" field that convertError turns into specific MattSessionException
     * types; matching ignores case.
     */
    private static final String ERROR_CODE_LOGIN_FAIL = "invalid_user_credentials";
    private static final String ERROR_CODE_EXTRA_LOGIN_FAIL = "invalid_extra_user_credentials";
    private static final String ERROR_CODE_NOT_ALLOWED_IP = "not_allowed_ip";
    private static final String ERROR_CODE_EXCEED_LOGIN_COUNT = "exceed_login_count";
    private static final String ERROR_CODE_NEED_EMAIL_VALIDATE = "need_email_validated";
    private static final String ERROR_CODE_NEED_REALNAME_AUTHORIZATION = "need_real_name_authorization";

    private static final String PARAM_GRANT_TYPE = "grant_type";
    private static final String PARAM_REFRESH_TOKEN = "refresh_token";
    private static final String PARAM_STATE = "state";
    private static final String PARAM_ACCOUNT_TYPE = "account_type";
    private static final String PARAM_USERNAME = "username";
    private static final String PARAM_PASSWORD = "password";
    private static final String PARAM_TOKEN_REFRESH = "token_refresh";
    private static final String PARAM_EXTRA_KEY = "extra_key";
    private static final String PARAM_EXTRA_DATA = "extra_data";
    private static final String CLIENT_ID = "client_id";

    /**
     * Static, so a change affects URLs built by the session from then on; defaults to Live.
     */
    private static ServerType serverType = ServerType.Live;
    /**
     * The single shared instance, created lazily by openSession.
     */
    private static MattSession session = null;

    /**
     * Returns the shared instance without creating it, so this gives null until openSession has
     * run once.
     */
    public static synchronized MattSession getSession() {
        if (session == null) {
        }
        return session;
    }

    /**
     * Creates the instance only once, and restore loads any persisted token so the session may
     * start Open; later calls ignore their context argument and return the same object.
     */
    public static synchronized MattSession openSession(Context context) {
        if (session == null) {
            session = new MattSession(context);
            session.restore();
        }
        return session;
    }

    public static ServerType getServerType() {
        return serverType;
    }

    public static void setServerType(ServerType type) {
        serverType = type;
    }

    protected Context context;

    /**
     * Waiters for the refresh in flight; refresh replaces this list when no refresh is running and
     * appends to it while one is.
     */
    private List<Callback> callbacks;
    private StatusCallback statusCallback;
    protected AccountType accountType = AccountType.Default;
    protected String userId;
    protected String userName;
    protected String clientId;
    /**
     * Creation time in epoch milliseconds, set in initialize; login sends it as extra_key whenever
     * extra data is supplied.
     */
    protected String clientSessionId;
    protected boolean secure;
    protected boolean useEncrpytion;
    protected boolean checkUserIdAfterLogin;
    protected boolean useHashPassword;
    protected AccessToken token;
    protected SessionState state = SessionState.Close;

    private MattSession(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Passes the same error to each callback in list order, with null meaning success; a null
     * list, as loginByToken passes, notifies nobody.
     */
    private void broadcastCallback(List<Callback> callbacks, Throwable e) {
        if (callbacks != null) {
            for (Callback c : callbacks) {
                c.onComplete(this, e);
            }
        }
    }

    /**
     * For example, "logout" becomes "<server>/o/<clientId>/api/logout" through buildMattUrl.
     */
    String buildApiUrl(String apiPath) {
        return buildMattUrl("api/" + apiPath);
    }

    String buildMattUrl(String path) {
        return String.format(Locale.getDefault(), "%s/o/%s/%s", getMattServerUrl(), clientId, path);
    }

    /**
     * Produces one Authorization entry of the form "<type> <token>", followed by ";expire=" and
     * the expiry in UTC with milliseconds when the token has one; with no token the header value
     * is an empty string.
     */
    Map<String, String> buildAuthHeader() {
        StringBuilder authHeaderBuilder = new StringBuilder();
        if (token != null) {
            authHeaderBuilder.append(token.getTokenType()).append(' ').append(token.getToken());
            if (token.getExpires() != null) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                df.setTimeZone(TimeZone.getTimeZone("GMT"));
                authHeaderBuilder.append(";expire=").append(df.format(token.getExpires()));
            }
        }

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", authHeaderBuilder.toString());

        return headers;
    }

    /**
     * Goes through updateSession so the blanked values are also persisted and the state drops to
     * Close.
     */
    public void clearSession() {
        updateSession(null, null, null);
    }

    /**
     * Joins login id, password, device id, model, OS version, package name, app version and
     * current epoch millis with '|' and RSA-encrypts the result; any exception from encrypt is
     * printed and the method returns null, which login then sends as the password.
     */
    private String encodePassword(String loginId, String password) {
        String device_id = AppUtility.getDeviceID(context);
        String model = AppUtility.getModelName(context);
        String os_ver = AppUtility.getOSVersion();
        String app_name = context.getPackageName();
        String app_ver = AppUtility.getApplicationVersion(context);

        // The trailing millisecond timestamp makes the ciphertext differ between attempts even
        // when the credentials are the same.
        String plainText = String.format(Locale.getDefault(), "%s|%s|%s|%s|%s|%s|%s|%d", loginId, password, device_id, model, os_ver, app_name, app_ver, new Date().getTime());

        String encodedPassword = null;
        try {
            encodedPassword = encrypt(plainText);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return encodedPassword;
    }

    /**
     * Builds a public key from the modulus in the asset, encrypts the default-charset bytes of the
     * text with OAEP and returns one-line Base64. RSA encrypts a single block here, so text longer
     * than the key size minus padding overhead makes doFinal throw.
     */
    private String encrypt(String original) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // The asset holds the RSA modulus as a hex string; the exponent is fixed.
        InputStream instream = context.getResources().getAssets().open(PUBLICK_KEY);
        // available() is taken as the whole asset length, and a single read is expected to fill
        // the buffer.
        byte[] encodedKey = new byte[instream.available()];
        instream.read(encodedKey);
        String moduleString = new String(encodedKey);
        moduleString = moduleString.toLowerCase();

        Log.d("RSA", moduleString);

        BigInteger modulus = new BigInteger(moduleString, 16);
        BigInteger pubExp = new BigInteger("010001", 16);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(modulus, pubExp);
        RSAPublicKey pkPublic = (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);

        Cipher pkCipher = Cipher.getInstance("RSA/NONE/OAEPPadding");
        pkCipher.init(Cipher.ENCRYPT_MODE, pkPublic);

        byte[] encryptedInByte = pkCipher.doFinal(original.getBytes());
        Log.d("RSA", "encryptedInByte:" + encryptedInByte.length);
        // Base64.DEFAULT inserts line breaks every 76 characters, so they are removed to send the
        // value as one parameter.
        String encryptedInString = new String(Base64.encode(encryptedInByte, Base64.DEFAULT)).replace("\n", "");

        Log.d("RSA", encryptedInString);

        return encryptedInString;
    }

    /**
     * Returns true only when the session is not Close, holds a token that can refresh, and the
     * error message equals "token_expired" or "invalid_token" ignoring case; every other case,
     * including a null error, returns false.
     */
    public boolean expireSession(MattError mattError) {
        boolean isExpired = false;
        if(mattError == null) {
            return isExpired;
        } else if(isClosed()){
            return isExpired;
        } else if(getToken() == null ) {
            return isExpired;
        } else if(getToken() != null && !getToken().canRefresh()){
            return isExpired;
        }

        if( mattError.getMessage() != null && mattError.getMessage().length()!=0 ){
            if( mattError.getMessage().equalsIgnoreCase("token_expired") || mattError.getMessage().equalsIgnoreCase("invalid_token")){
                isExpired = true;
                Log.d(TAG,"expired");
            }
        }

        return isExpired;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean useEncrpytion() {
        return useEncrpytion;
    }

    public void setUseEncrpytion(boolean useEncrpytion) {
        this.useEncrpytion = useEncrpytion;
    }

    public boolean isCheckUserIdAfterLogin() {
        return checkUserIdAfterLogin;
    }

    public void setCheckUserIdAfterLogin(boolean checkUserIdAfterLogin) {
        this.checkUserIdAfterLogin = checkUserIdAfterLogin;
    }

    public boolean useHashPassword() {
        return useHashPassword;
    }

    public void setUseHashPassword(boolean useHashPassword) {
        this.useHashPassword = useHashPassword;
    }

    public String getClientSessionId() {
        return clientSessionId;
    }

    public Context getContext() {
        return context;
    }

    String getMattServerUrl() {
        String prefix;
        if (isSecure()) {
            prefix = "https://";
        } else {
            prefix = "http://";
        }

        String hostName = MATT_SERVER_HOST;
        if (getServerType() == ServerType.Stage) {
            hostName = MATT_SERVER_HOST_STAGE;
        } else if (getServerType() == ServerType.Dev) {
            hostName = MATT_SERVER_HOST_DEV;
        }
        return prefix + hostName;
    }

    public StatusCallback getStatusCallback() {
        return statusCallback;
    }

    public AccessToken getToken() {
        return token;
    }

    String getTokenUrl() {
        return buildMattUrl("token");
    }

    String getLogoutUrl(){
        return buildApiUrl("logout");
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * isOpened guarantees a non-null token, so the canRefresh call only runs when a token exists.
     */
    public boolean isAutoLogin() {
        return isOpened() && getToken().canRefresh();
    }

    /**
     * The constructor calls this, so the client id resource must exist before any session can be
     * made; the state starts Close and restore may then change it.
     */
    protected void initialize() {
        loadClientId();
        callbacks = new ArrayList<Callback>();
        this.state = SessionState.Close;
        this.clientSessionId = String.valueOf((new Date()).getTime());
    }

    /**
     * Depends only on a user id and a non-empty token being present, not on the state field or on
     * the expiry time.
     */
    public boolean isOpened() {
        return validateTokenAndUserId(this.token, this.userId);
    }

    public boolean isClosed() {
        return this.state == SessionState.Close;
    }

    /**
     * Looks up the string resource named "client_id" in the app package by name; if it is absent,
     * getIdentifier returns 0 and getString throws, so construction fails.
     */
    private void loadClientId() {
        int id = context.getResources().getIdentifier(CLIENT_ID, "string", context.getPackageName());
        clientId = context.getResources().getString(id);
        Log.d(TAG, "clientId:" + clientId);
    }

    /**
     * Requires access_token, token_type, expires_in, user_id and user_name, with refresh_token
     * optional; a missing required key throws JSONException. expires_in is parsed as an absolute
     * UTC timestamp in the same pattern buildAuthHeader writes, not as a duration, and the
     * last-refresh time is set to now.
     */
    protected void loadSession(String jsonString, String loginId) throws JSONException, ParseException, MattSessionException {
        JSONObject json = new JSONObject(jsonString);
        String token = json.getString("access_token");
        String tokenType = json.getString("token_type");
        String expiresIn = json.getString("expires_in");
        String refreshToken = null;
        if (json.has("refresh_token")) {
            refreshToken = json.getString("refresh_token");
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date expires = df.parse(expiresIn);
        Log.d(TAG, expires.toString());
        AccessToken newToken = new AccessToken(token, refreshToken, tokenType, expires, new Date());

        String newUserId = json.getString("user_id");
        String newUserName = json.getString("user_name");

        // When the check is enabled, a server user id that differs from the typed login id,
        // ignoring case, aborts before anything is stored; refresh and loginByToken pass a null
        // loginId, so the check is skipped there.
        if (isCheckUserIdAfterLogin() && loginId != null && !newUserId.equalsIgnoreCase(loginId)) {
            throw new MattSessionException(MattSessionException.Type.DiffLoginId, null);
        }

        updateSession(newToken, newUserId, newUserName);
    }

    /**
     * Shared completion path for login, refresh and loginByToken. On a transport error or any
     * parse or id-check failure the session is cleared and saved empty before callbacks receive
     * the error; on success the new session is saved first and callbacks then receive null.
     */
    protected void loadSessionWithCallback(String jsonString, String loginId, Throwable error, List<Callback> callbacks) {
        if (error != null) {
            clearSession();
            error = convertError(error, jsonString);
            broadcastCallback(callbacks, error);
        } else {
            try {
                loadSession(jsonString, loginId);
                broadcastCallback(callbacks, null);
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof MattSessionException) {
                    clearSession();
                    broadcastCallback(callbacks, e);
                } else {
                    clearSession();
                    broadcastCallback(callbacks, e);
                }
            }
        }
    }

    /**
     * If the body mentions "error", its JSON "error" code chooses a MattSessionException type,
     * carrying the server "state" for IP and login-count failures; an unknown code or an
     * unparsable body returns the original Volley error. A body without "error", including the
     * null body of a network failure, is wrapped in a generic MattSessionException.
     */
    private Throwable convertError(Throwable error, String jsonString) {
        Throwable throwable = null;
        if (jsonString != null && jsonString.indexOf("error") >= 0) {
            throwable = error;
            try {
                JSONObject json = new JSONObject(jsonString);
		        String errorCode = json.getString("error");
		        String state = json.optString("state");
                if (errorCode.equalsIgnoreCase(ERROR_CODE_LOGIN_FAIL)) {
                    throwable = new MattSessionException(MattSessionException.Type.LoginFail, error);
                } else if(errorCode.equalsIgnoreCase(ERROR_CODE_EXTRA_LOGIN_FAIL)) {
			        throwable = new MattSessionException(MattSessionException.Type.LoginFailExtra, error);
                } else if (errorCode.equalsIgnoreCase(ERROR_CODE_NOT_ALLOWED_IP)) {
			        MattSessionException exception = new MattSessionException(MattSessionException.Type.NotAllowedIp, error);
			        exception.setState(state);
			        throwable = exception;
 		        }else if (errorCode.equalsIgnoreCase(ERROR_CODE_EXCEED_LOGIN_COUNT)) {
                    MattSessionException exception = new MattSessionException(MattSessionException.Type.exceedLoginCount, error);
                    exception.setState(state);
                    throwable = exception;
                }else if (errorCode.equalsIgnoreCase(ERROR_CODE_NEED_EMAIL_VALIDATE)) {
                    MattSessionException exception = new MattSessionException(MattSessionException.Type.needEmailValidate, error);
                    throwable = exception;
                } else if (errorCode.equalsIgnoreCase(ERROR_CODE_NEED_REALNAME_AUTHORIZATION)) {
                    MattSessionException exception = new MattSessionException(MattSessionException.Type.needRealNameAuthorization, error);
                    throwable = exception;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            throwable = new MattSessionException(error);
        }
        return throwable;
    }

    /**
     * Does nothing while another login is Openning, and clears any open session first. The
     * password is hashed and then encrypted when those flags are set, so encryption wraps the
     * hash. autoLogin sends token_refresh "1", and the reply handler keeps loginId for the user-id
     * check.
     */
    public void login(AccountType type, String loginId, String password, boolean autoLogin, String extraData, Callback callback) {
        Log.d(TAG, "login:" + state.toString());
        if (state != SessionState.Openning) {
            if (isOpened()) {
                clearSession();
            }
            // Setting Openning before the request is sent makes a second login call during the
            // request do nothing.
            setState(SessionState.Openning);
            this.accountType = type;
            String newPassword = password;
            if (useHashPassword()) {
                newPassword = buildPasswordHash(type, loginId, newPassword);
            }
            if (useEncrpytion()) {
                newPassword = encodePassword(loginId, newPassword);
            }

            MattParams params = new MattParams();
            params.put(MattSession.CLIENT_ID, clientId);
            params.put(MattSession.PARAM_GRANT_TYPE, GRANT_TYPE_PASSWORD);
            params.put(MattSession.PARAM_ACCOUNT_TYPE, type.getCode());
            params.put(MattSession.PARAM_USERNAME, loginId);
            params.put(MattSession.PARAM_PASSWORD, newPassword);
            params.put(MattSession.PARAM_STATE, "");
            params.put(MattSession.PARAM_TOKEN_REFRESH, autoLogin ? "1" : "0");
            if (extraData != null) {
                params.put(MattSession.PARAM_EXTRA_KEY, clientSessionId);
                params.put(MattSession.PARAM_EXTRA_DATA, extraData);
            }

            MattClient.executeRequest(Request.Method.POST, getTokenUrl(), null, params, new ResponseSessionHandler(this, loginId, callback));
        }
    }

    /**
     * Computes SHA-256 over the lower-cased login id, a colon and the password, then Base64
     * without the trailing newline; for example "Bob" and "pw" hash the text "bob:pw". A null id
     * or password, or a missing SHA-256 provider, gives null.
     */
    private String buildPasswordHash(AccountType type, String loginId, String password) {
        String hashedText = null;
        if (loginId != null && password != null) {
            String text = loginId.toLowerCase() + ":" + password;

            hashedText = null;
            try {
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                hashedText = Base64.encodeToString(sha256.digest(text.getBytes()), Base64.DEFAULT);
                if (hashedText.charAt(hashedText.length() - 1) == '\n') {
                    hashedText = hashedText.substring(0, hashedText.length() - 1);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return hashedText;
    }

    /**
     * Treats the given string as a token-endpoint JSON body and loads it directly, with no
     * login-id check and no callbacks to notify.
     */
    public void loginByToken(String token) {
        loadSessionWithCallback(token, null, null, null);
    }

    public void logout() {
        if (isOpened()) {
            clearSession();
        }
    }

    /**
     * Merges concurrent refreshes: the first call starts a new callback list and sends one
     * refresh_token grant with the current Authorization header, and calls made while Refreshing
     * only join that list, so one reply notifies them all. A current token is required, since
     * this.token is read without a null check.
     */
    void refresh(Callback callback) {
        Log.d(TAG, "refresh:" + state.toString());

        if (this.state != SessionState.Refreshing) {
            this.callbacks = new ArrayList<Callback>();
        }
        this.callbacks.add(callback);

        if (this.state != SessionState.Refreshing) {
            setState(SessionState.Refreshing);

            MattParams params = new MattParams();
            params.put(MattSession.CLIENT_ID, clientId);
            params.put(MattSession.PARAM_GRANT_TYPE, GRANT_TYPE_REFRESH_TOKEN);
            params.put(MattSession.PARAM_STATE, "");
            params.put(MattSession.PARAM_REFRESH_TOKEN, this.token.getRefreshToken());


            // The handler holds the same list object, so callbacks added after the request is sent
            // are still notified.
            MattClient.executeRequest(Request.Method.POST, getTokenUrl(), buildAuthHeader(), params, new ResponseSessionHandler(this, callbacks));
        }
    }

    protected void restore() {
        restoreInternal();
    }

    /**
     * Rebuilds the token from preferences; the blank values written by save fail
     * validateTokenAndUserId, so such a session stays Close. An unknown or null account type falls
     * back to Default.
     */
    private void restoreInternal() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String accountType = pref.getString(KEY_ACCOUNT_TYPE, null);
        String userId = pref.getString(KEY_USER_ID, null);
        String userName = pref.getString(KEY_USER_NAME, null);
        String token = pref.getString(KEY_TOKEN, null);
        String tokenType = pref.getString(KEY_TOKEN_TYPE, null);
        String refreshToken = pref.getString(KEY_REFRESH_TOKEN, null);
        long expires = pref.getLong(KEY_EXPIRES, 0);
        long lastRefresh = pref.getLong(KEY_LAST_REFRESH, 0);

        // Longs missing from preferences default to 0, which becomes the epoch date.
        AccessToken token2 = new AccessToken(token, refreshToken, tokenType, new Date(expires), new Date(lastRefresh));

        if (validateTokenAndUserId(token2, userId)) {
            try {
                this.accountType = AccountType.valueOf(accountType);
            } catch (Exception e) {
                this.accountType = AccountType.Default;
            }
            this.userId = userId;
            this.userName = userName;
            this.token = token2;

            setState(SessionState.Open);
        } else {
            this.userId = null;
            this.userName = null;
            this.token = null;

            setState(SessionState.Close);
        }

        Log.d(TAG, "restoreInternal:" + state.toString());
    }

    /**
     * Persists only a session that is open and has a refresh token, so one without a refresh token
     * is not restored after restart; otherwise it writes blank values that restoreInternal
     * rejects. commit writes synchronously before returning.
     */
    protected void save() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        if (isOpened() && this.token.getRefreshToken() != null) {
            editor.putString(KEY_ACCOUNT_TYPE, this.accountType.toString());
            editor.putString(KEY_USER_ID, this.userId);
            editor.putString(KEY_USER_NAME, this.userName);
            editor.putString(KEY_TOKEN, this.token.getToken());
            editor.putString(KEY_TOKEN_TYPE, this.token.getTokenType());
            editor.putString(KEY_REFRESH_TOKEN, this.token.getRefreshToken());
            editor.putLong(KEY_EXPIRES, this.token.getExpires().getTime());
            editor.putLong(KEY_LAST_REFRESH, this.token.getLastRefresh().getTime());
        } else {
            editor.putString(KEY_ACCOUNT_TYPE, AccountType.Default.toString());
            editor.putString(KEY_USER_ID, "");
            editor.putString(KEY_USER_NAME, "");
            editor.putString(KEY_TOKEN, "");
            editor.putString(KEY_TOKEN_TYPE, "");
            editor.putString(KEY_REFRESH_TOKEN, "");
            editor.putLong(KEY_EXPIRES, 0);
            editor.putLong(KEY_LAST_REFRESH, 0);
        }
        editor.commit();
        Log.d(TAG, "save:" + state.toString());
    }

    /**
     * Decides whether to notify from the previous state and the current fields: leaving Close or
     * Openning notifies only if the session is now opened, and leaving Open or Refreshing notifies
     * only if it no longer is. A successful login notifies Open, a successful refresh notifies
     * nothing, and a failed refresh notifies Close. Callers must set the token fields before
     * calling this.
     */
    protected void setState(SessionState state) {
        boolean update = false;
        if ((this.state == SessionState.Close || this.state == SessionState.Openning)) {
            update = isOpened();
        } else if (!isOpened()) {
            update = true;
        }

        this.state = state;
        Log.d(TAG, "setState:" + state.toString());

        if (update && statusCallback != null) {
            statusCallback.onUpdateSessionStatus(this, state);
        }
    }

    public SessionState getState() {
        return state;
    }

    public void setStatusCallback(StatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    /**
     * Fields are assigned before save and setState because both read them.
     */
    protected void updateSession(AccessToken token, String loginId, String userName) {
        this.token = token;
        this.userId = loginId;
        this.userName = userName;

        save();

        if (validateTokenAndUserId(token, loginId)) {
            setState(SessionState.Open);
        } else {
            setState(SessionState.Close);
        }
    }

    /**
     * An empty user id passes this check, while an empty token does not.
     */
    protected boolean validateTokenAndUserId(AccessToken accessToken, String userId) {
        return userId != null && accessToken != null && accessToken.getToken() != null && accessToken.getToken().length() > 0;
    }

    /**
     * Openning marks a password login in flight and Refreshing a refresh in flight; both block
     * repeat requests.
     */
    public enum SessionState {
        Close(0),
        Open(1),
        Openning(2),
        Refreshing(4);

        private int value;

        SessionState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static interface StatusCallback {

        public void onUpdateSessionStatus(MattSession session, SessionState state);
    }

    /**
     * Routes one MattClient request back into the session: login uses the single-callback
     * constructor with a login id, while refresh shares its list and leaves loginId null.
     */
    class ResponseSessionHandler implements IResponseHandler {

        private MattSession session;
        private List<Callback> callbacks;
        private String loginId;

        public ResponseSessionHandler(MattSession session, String loginId, Callback callback) {
            this.session = session;
            this.loginId = loginId;
            this.callbacks = new ArrayList<Callback>();
            this.callbacks.add(callback);
        }

        public ResponseSessionHandler(MattSession session, List<Callback> callbacks) {
            this.session = session;
            this.callbacks = callbacks;
        }

        @Override
        public void onResponse(String response) {
            session.loadSessionWithCallback(response, loginId, null, callbacks);
        }

        /**
         * Only ServerError and AuthFailureError bodies are kept for error mapping; other failures
         * pass a null body, which convertError wraps as a generic MattSessionException.
         */
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            int statusCode = -1;
            String response = null;
            if (volleyError instanceof ServerError) {
                if (volleyError.networkResponse != null) {
                    // Decodes the body bytes with the platform default charset.
                    response = new String(volleyError.networkResponse.data);
                    statusCode = volleyError.networkResponse.statusCode;
                }
                Log.d(TAG, "statusCode:" + statusCode + "," + response);
            } else if (volleyError instanceof AuthFailureError) {
                if (volleyError.networkResponse != null) {
                    response = new String(volleyError.networkResponse.data);
                    statusCode = volleyError.networkResponse.statusCode;
                }
                Log.d(TAG, "statusCode:" + statusCode + "," + response);
            } else {
                Log.d(TAG, volleyError.toString());
            }

            session.loadSessionWithCallback(response, loginId, volleyError, callbacks);
        }
    }

    public interface Callback {
        void onComplete(MattSession session, Throwable error);
    }
}
