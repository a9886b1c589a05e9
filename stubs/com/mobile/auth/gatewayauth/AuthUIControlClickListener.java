package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * Stand-in for the phone-number sign-in SDK: told of clicks on the login page's controls.
 */
public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonObj);
}
