/*
 * Builds the look of the SDK's one-tap login page. buildUiConfig returns the AuthUIConfig that the
 * plugin applies to the helper. addRegisterView adds a custom header view to the page body. Both
 * take a Context, which loads the drawables and converts dp sizes, and the plugin calls them each
 * time an activity attaches.
 */
package ali.phone.auth;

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

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class AuthUiHelper {

    /**
     * The vertical offsets grow from number field (147) to login button (215, height 50),
     * switch-account text (289) and privacy block (339), so these stack in that order; moving one
     * means checking its neighbours.
     */
    public static AuthUIConfig buildUiConfig(Context context) {
        // The first privacy connector ends in a line break, so the text after it starts on a new
        // line. The checkbox shows the unchecked drawable until the user ticks it.
        return new AuthUIConfig.Builder()
                .setLightColor(true)
                .setNavText("")
                .setNavColor(Color.WHITE)
                .setStatusBarColor(Color.WHITE)
                .setWebNavColor(Color.WHITE)
                .setWebViewStatusBarColor(Color.WHITE)
                .setBottomNavColor(Color.WHITE)

                .setWebNavTextColor(Color.BLACK)
                .setNavReturnImgWidth(24)
                .setNavReturnImgHeight(24)
                .setNavReturnScaleType(ImageView.ScaleType.FIT_CENTER)
                .setNavReturnImgDrawable(getDrawable(context, R.drawable.nav_btn_black_back))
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
                .setLogBtnBackgroundDrawable(getDrawable(context, R.drawable.btn_login_nor))

                .setSwitchAccText("其他手机号登录")
                .setSwitchOffsetY(289)
                .setSwitchAccTextSizeDp(14)
                .setSwitchAccTextColor(Color.parseColor("#98A4AF"))

                .setPrivacyOffsetY(339)
                .setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                .setAppPrivacyOne("《用户协议》", "https://www.edu-app.example/independent/app_agreement")
                .setAppPrivacyTwo("《隐私条款》", "https://www.edu-app.example/independent/app_privacy_agreement")
                .setPrivacyBefore("我同意并愿意遵守")
                .setPrivacyEnd("，未注册过的手机号，我们将自动帮你注册账号")
                .setAppPrivacyColor(Color.parseColor("#98A4AF"), Color.parseColor("#127EFF"))
                .setPrivacyMargin(40)
                .setPrivacyTextSize(12)
                .setProtocolGravity(Gravity.LEFT)
                .setCheckBoxWidth(14)
                .setCheckBoxHeight(14)
                .setCheckBoxMarginTop(3)

                .setPrivacyConectTexts(new String[]{"和\n", "、", "、"})
                .setUncheckedImgDrawable(getDrawable(context, R.drawable.img_checkbox_nor))
                .setCheckedImgDrawable(getDrawable(context, R.drawable.img_checkbox_sel))
                .create();
    }

    /**
     * Registers the header under the key "header" in the body root view; each call builds a new
     * header view from the given context.
     */
    public static void addRegisterView(PhoneNumberAuthHelper authHelper, Context context) {
        AuthRegisterViewConfig config =
                new AuthRegisterViewConfig.Builder()
                        .setView(buildHeaderView(context))
                        .setRootViewId(AuthRegisterViewConfig.RootViewId.ROOT_VIEW_ID_BODY)
                        .build();
        authHelper.addAuthRegistViewConfig("header", config);
    }

    /**
     * Builds a vertical header with 40dp left and 30dp top padding, a bold 20sp title and a 90x20dp
     * new-user image 10dp below it.
     */
    public static View buildHeaderView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(dpToPx(context, 40), dpToPx(context, 30), 0, 0);
        layout.setGravity(Gravity.LEFT);

        TextView title = new TextView(context);
        title.setText("欢迎来到示例学堂");
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#242930"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(title);
        // The image size and top margin go through dpToPx so they scale with screen density.
        LinearLayout.LayoutParams newUserParams = new LinearLayout.LayoutParams(
                dpToPx(context, 90), dpToPx(context, 20));
        newUserParams.setMargins(0, dpToPx(context, 10), 0, 0);
        ImageView newUser = new ImageView(context);
        newUser.setImageResource(R.drawable.img_login_new_user);
        newUser.setLayoutParams(newUserParams);
        layout.addView(newUser);
        return layout;
    }

    /**
     * Multiplies by the display density and truncates toward zero: at density 2.75, 40dp gives
     * 110px, and 90dp gives 247.5, cut to 247.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Loads through ContextCompat so the same call works across Android API levels.
     */
    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

}
