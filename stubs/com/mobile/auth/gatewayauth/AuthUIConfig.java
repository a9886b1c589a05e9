/*
 * Takes every look setting the login page code sets and hands back the same builder, so the
 * chained calls run; create() always gives an empty AuthUIConfig whatever was set, so a test can
 * prove only that a config was built, not any value in it.
 */
package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the phone-number sign-in SDK's login page look. The page is not drawn here, so
 * the builder's setters keep nothing.
 */
public class AuthUIConfig {

    public static class Builder {
        public Builder setLightColor(boolean light) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setWebNavColor(int color) { return this; }
        public Builder setWebViewStatusBarColor(int color) { return this; }
        public Builder setBottomNavColor(int color) { return this; }
        public Builder setWebNavTextColor(int color) { return this; }
        public Builder setNavReturnImgWidth(int width) { return this; }
        public Builder setNavReturnImgHeight(int height) { return this; }
        public Builder setNavReturnScaleType(ImageView.ScaleType scaleType) { return this; }
        public Builder setNavReturnImgDrawable(Drawable drawable) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setNumberSizeDp(int size) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberTypeface(Typeface typeface) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextSizeDp(int size) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable drawable) { return this; }
        public Builder setSwitchAccText(String text) { return this; }
        public Builder setSwitchOffsetY(int offset) { return this; }
        public Builder setSwitchAccTextSizeDp(int size) { return this; }
        public Builder setSwitchAccTextColor(int color) { return this; }
        public Builder setPrivacyOffsetY(int offset) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setPrivacyBefore(String text) { return this; }
        public Builder setPrivacyEnd(String text) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyMargin(int margin) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setProtocolGravity(int gravity) { return this; }
        public Builder setCheckBoxWidth(int width) { return this; }
        public Builder setCheckBoxHeight(int height) { return this; }
        public Builder setCheckBoxMarginTop(int margin) { return this; }
        public Builder setPrivacyConectTexts(String[] texts) { return this; }
        public Builder setUncheckedImgDrawable(Drawable drawable) { return this; }
        public Builder setCheckedImgDrawable(Drawable drawable) { return this; }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
