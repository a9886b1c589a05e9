/*
 * Defines how the one-tap login page looks. create returns an auth UI config with colours, texts,
 * vertical offsets, privacy-agreement entries and checkbox images loaded from the plugin's
 * drawables. addView registers a header, built in code from a title and an image, into the page
 * body under a fixed key. Both methods take the same Context, which is used to load drawables and,
 * for the header, to turn dp values into pixels. The plugin calls create and then addView on each
 * activity attach.
 */
package com.beltara.ali_phone_auth;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ali_phone_auth.R;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 创建UI配置
 */
public class UIConfig {

    /**
     * Each call builds a new config and loads the four drawables again from the given context.
     */
    public static AuthUIConfig create(Context mContext){
        // The Y offsets stack the elements down the page. The number is at 147 and the login
        // button at 215. With its height of 50, the button ends at 265, which leaves 24 before the
        // switch-account text at 289 and room above the privacy text at 339. The first privacy
        // connector ends in a newline, so the agreement line breaks after it. The 40 margins for
        // the button and the privacy text match the header's left padding.
        return new AuthUIConfig.Builder()
            .setLightColor(true)
            .setNavText("") // 设置导航栏标题
            .setNavColor(Color.WHITE) // 授权页导航栏背景色
            .setStatusBarColor(Color.WHITE) // 设置状态栏颜色
            .setWebNavColor(Color.WHITE) // 隐私条款页导航栏背景色
            .setWebViewStatusBarColor(Color.WHITE) // webview状态栏背景色
            .setBottomNavColor(Color.WHITE) // 底部导航栏颜色
            .setWebNavTextColor(Color.BLACK) // 隐私条款页导航栏文字色
            .setNavReturnImgWidth(24) // 设置授权页返回按键宽度
            .setNavReturnImgHeight(24) // 设置授权页返回按键高度
            .setNavReturnScaleType(ImageView.ScaleType.FIT_CENTER) // 设置授权页返回按键图片缩放类型
            .setNavReturnImgDrawable(getDrawableFromResource(mContext, R.drawable.nav_btn_black_back)) // 设置授权页返回按键图片
            .setSloganHidden(true)
            .setNumberSizeDp(20)
            .setNumberColor(Color.parseColor("#242930"))
            .setNumberTypeface(Typeface.DEFAULT_BOLD)
            .setNumFieldOffsetY(147)

            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextSizeDp(15)
            .setLogBtnTextColor(Color.WHITE)
            .setLogBtnHeight(50)
            .setLogBtnMarginLeftAndRight(40)
            .setLogBtnOffsetY(215)
            .setLogBtnBackgroundDrawable(getDrawableFromResource(mContext, R.drawable.btn_login_nor))

            .setSwitchAccText("其他手机号登录")
            .setSwitchOffsetY(289)
            .setSwitchAccTextSizeDp(14)
            .setSwitchAccTextColor(Color.parseColor("#98A4AF"))

            .setPrivacyOffsetY(339)
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setAppPrivacyOne("《用户协议》","https://www.company.example/independent/app_agreement")
            .setAppPrivacyTwo("《隐私条款》","https://www.company.example/independent/app_privacy_agreement")
            .setPrivacyBefore("我同意并愿意遵守") // 隐私协议文案
            .setPrivacyEnd("，未注册过的手机号，我们将自动帮你注册账号") // 隐私协议文案
            
            // 隐私条款字体颜色, 一般用强调色
            .setAppPrivacyColor(Color.parseColor("#98A4AF"), Color.parseColor("#127EFF"))
            // 设置协议条款距离屏幕左右边距
            .setPrivacyMargin(40)
            // 设置隐私条款文字大小
            .setPrivacyTextSize(12)
            // 设置隐私条款左对齐
            .setProtocolGravity(Gravity.LEFT)

            // 设置checkbox宽度(dp)
            .setCheckBoxWidth(14)
            // 设置checkbox高度(dp)
            .setCheckBoxHeight(14)
            .setCheckBoxMarginTop(3)

            .setPrivacyConectTexts(new String[]{"和\n", "、", "、"})

            .setUncheckedImgDrawable(getDrawableFromResource(mContext, R.drawable.img_checkbox_nor))
            .setCheckedImgDrawable(getDrawableFromResource(mContext, R.drawable.img_checkbox_sel))
            .create();
    }

    /**
     * Registers the header under the key "header", into the page body. Registering under the same
     * key again would target the same entry.
     */
    public static void addView(PhoneNumberAuthHelper authHelper, Context mContext) {
        // A new header view is built every time, so each registration gets its own View instance.
        AuthRegisterViewConfig config = new AuthRegisterViewConfig.Builder()
                .setView(headerView(mContext))
                .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY).build();
        authHelper.addAuthRegistViewConfig("header", config);
    }

    public static View headerView(Context mContext) {
        // This is a full-width vertical container whose height wraps the title and image below it.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The padding is converted from dp. At density 2.0, the left padding is 80 px and the top
        // padding is 60 px, with none on the right or bottom.
        linearLayout.setPadding(dp2px(mContext, 40), dp2px(mContext, 30), 0, 0);
        linearLayout.setGravity(Gravity.LEFT);

        TextView textView = new TextView(mContext);
        textView.setText("欢迎来到示例学院");
        // The one-argument setTextSize treats 20 as scaled pixels, so this value is not passed
        // through dp2px.
        textView.setTextSize(20);
        textView.setTextColor(Color.parseColor("#242930"));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.addView(textView);

        // The image box is 90 by 20 dp with a 10 dp top margin. At density 3.0, that is 270 by 60
        // px with a 30 px gap below the title.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp2px(mContext, 90), dp2px(mContext, 20));
        imageParams.setMargins(0, dp2px(mContext, 10), 0, 0);
        ImageView imageView = new ImageView(mContext);
        // This image is set straight from its resource id and does not go through
        // getDrawableFromResource.
        imageView.setImageResource(R.drawable.img_login_new_user);
        imageView.setLayoutParams(imageParams);
        linearLayout.addView(imageView);

        return linearLayout;
    }

    /**
     * Resolves the resource id to a Drawable through ContextCompat for the given context.
     */
    private static Drawable getDrawableFromResource(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * The result is density times dp, truncated toward zero rather than rounded. At density 2.75,
     * 30 dp gives 82.5, which becomes 82 px.
     */
    private static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp);
    }
}
