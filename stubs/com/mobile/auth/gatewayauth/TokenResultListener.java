package com.mobile.auth.gatewayauth;

/**
 * Stand-in for the phone-number sign-in SDK: receives its results as JSON strings.
 */
public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
