package com.mobile.auth.gatewayauth;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the phone-number sign-in SDK, a sign-in service that is not rebuilt here. It keeps
 * what the app sets, finds the environment available once an SDK secret is set, and plays the
 * login page: the host side taps its buttons with tapLogin, tapBack and tapOtherNumber and sees
 * with isLoginPageShown whether it is open. Results go to the listener set last, as JSON with
 * "code" and "msg"; the codes are the stand-in's own, but for 700000 and 700001.
 */
public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;

    public static final String CODE_ENV_AVAILABLE = "100000";
    public static final String CODE_NO_SECRET = "100001";
    public static final String CODE_PAGE_SHOWN = "100002";
    public static final String CODE_LOGIN_TOKEN = "100003";
    public static final String CODE_BACK = "700000";
    public static final String CODE_OTHER_NUMBER = "700001";

    private static PhoneNumberAuthHelper instance;

    private final Context application;
    private final Reporter reporter = new Reporter();
    private final Map<String, AuthRegisterViewConfig> registeredViews = new HashMap<>();
    private TokenResultListener authListener;
    private AuthUIConfig authUIConfig;
    private boolean dayLight = true;
    private boolean utdidProhibited;
    private String secret;
    private boolean loginPageShown;
    private boolean loginLoading;

    private PhoneNumberAuthHelper(Context application) {
        this.application = application;
    }

    /** One helper for the application, that is, for the process. */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new PhoneNumberAuthHelper(application);
        }
        instance.setAuthListener(listener);
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.authListener = listener;
    }

    /**
     * The listener is dropped, so no control clicks are reported; the SDK hands them to this
     * listener.
     */
    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthSDKInfo(String secret) {
        this.secret = secret;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
        this.dayLight = dayLight;
    }

    public boolean isAuthPageUseDayLight() {
        return dayLight;
    }

    public void prohibitUseUtdid() {
        this.utdidProhibited = true;
    }

    public boolean isUtdidProhibited() {
        return utdidProhibited;
    }

    public void addAuthRegistViewConfig(String key, AuthRegisterViewConfig config) {
        registeredViews.put(key, config);
    }

    public AuthRegisterViewConfig getAuthRegistViewConfig(String key) {
        return registeredViews.get(key);
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void checkEnvAvailable(int serviceType) {
        if (secret == null) {
            authListener.onTokenFailed(json(CODE_NO_SECRET, "no SDK secret set", null));
        } else {
            authListener.onTokenSuccess(json(CODE_ENV_AVAILABLE, "environment available", null));
        }
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        if (secret == null) {
            authListener.onTokenFailed(json(CODE_NO_SECRET, "no SDK secret set", null));
            return;
        }
        loginPageShown = true;
        authListener.onTokenSuccess(json(CODE_PAGE_SHOWN, "page shown", null));
    }

    public boolean isLoginPageShown() {
        return loginPageShown;
    }

    public boolean isLoginLoading() {
        return loginLoading;
    }

    /** The user taps the login button: the loading indicator shows and a login token comes. */
    public void tapLogin() {
        if (!loginPageShown) return;
        loginLoading = true;
        authListener.onTokenSuccess(json(CODE_LOGIN_TOKEN, "login token", UUID.randomUUID().toString()));
    }

    public void tapBack() {
        if (!loginPageShown) return;
        authListener.onTokenFailed(json(CODE_BACK, "back pressed", null));
    }

    public void tapOtherNumber() {
        if (!loginPageShown) return;
        authListener.onTokenFailed(json(CODE_OTHER_NUMBER, "other number chosen", null));
    }

    public void hideLoginLoading() {
        loginLoading = false;
    }

    public void quitLoginPage() {
        loginPageShown = false;
        loginLoading = false;
    }

    private static String json(String code, String msg, String token) {
        Map<String, String> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        if (token != null) result.put("token", token);
        return new JSONObject(result).toString();
    }

    public static class Reporter {
        private boolean loggerEnabled = true;

        public void setLoggerEnable(boolean enable) {
            this.loggerEnabled = enable;
        }

        public boolean isLoggerEnabled() {
            return loggerEnabled;
        }
    }
}
