package com.mobile.auth.gatewayauth;

import android.view.View;

/**
 * Stand-in for the phone-number sign-in SDK: a view that the app adds to the login page. The
 * page is not drawn here, so where it goes is not kept.
 */
public class AuthRegisterViewConfig {
    private final View view;

    private AuthRegisterViewConfig(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static final class RootViewId {
        public static final int ROOT_VIEW_ID_BODY = 0;
    }

    public static class Builder {
        private View view;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(view);
        }
    }
}
