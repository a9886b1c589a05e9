/*
 * Bridges a Flutter MethodChannel named "ali_phone_auth" to the SDK's PhoneNumberAuthHelper for
 * one-tap phone-number login. onMethodCall dispatches each Dart call by name. Environment checks
 * and login-page requests set a TokenResultListener on the shared helper and answer the pending
 * Result from its callback. A result that can no longer go through that Result is pushed back as
 * an "authEvent" call instead. The helper, context and activity are built in onAttachedToActivity,
 * so an activity must be attached before any auth call.
 */
package ali.phone.auth;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

public class AliPhoneAuthPlugin implements FlutterPlugin, MethodCallHandler, ActivityAware {

    /**
     * Activity, context and helper are set together in onAttachedToActivity and nulled together in
     * onDetachedFromActivityForConfigChanges.
     */
    public Activity activity;
    public Context context;
    public MethodChannel channel;
    /**
     * One helper is shared by all calls, and each auth request sets a new token listener on it, so
     * a later request takes over the callbacks.
     */
    public PhoneNumberAuthHelper authHelper;


    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the one used on the Dart side; this instance then handles
        // every incoming call.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ali_phone_auth");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        String method = call.method;
        Object arguments = call.arguments;
        String verbose = "onMethodCall method = " + method;
        if (arguments != null) {
            verbose += ", arguments = " + arguments;
        }
        logVerbose(verbose);
        switch (method) {
            case "getPlatformVersion":
                result.success("Android " + android.os.Build.VERSION.RELEASE);
                break;
            case "initSdk":
                // A null argument sets nothing, but the Result is answered either way.
                if (arguments != null) setAuthSdkInfo(arguments);
                result.success(null);
                break;
            // checkEnvAvailable and openAuthPage answer the Result later, from SDK callbacks, not
            // before returning.
            case "checkEnvAvailable":
                checkEnvironment(result);
                break;
            case "openAuthPage":
                openAuthPage(result);
                break;
            case "closeAuthPage":
                quitAuthPage(result);
                break;
            case "showToast":
                if (arguments != null) showToast(arguments);
                result.success(null);
                break;
            default:
                // Unknown names get notImplemented, so the Dart future completes with that error
                // instead of waiting forever.
                result.notImplemented();
                break;
        }
    }

    /**
     * Sends Dart the same map as toMap, as an "authEvent" call; does nothing while the channel is
     * still null.
     */
    public final void sendAuthEvent(AuthResultModel model) {
        if (channel == null) return;
        channel.invokeMethod("authEvent", model.toMap());
    }

    /**
     * Answers with the parsed map on both success and failure, so Dart tells them apart only by
     * resultCode.
     */
    public final void checkEnvironment(final Result result) {
        authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                logVerbose("checkEnvAvailable onTokenSuccess result = " + ret);
                result.success(AuthResultModel.parseToMap(ret));
            }

            @Override
            public void onTokenFailed(final String ret) {
                logVerbose("checkEnvAvailable onTokenFailed result = " + ret);
                result.success(AuthResultModel.parseToMap(ret));
            }
        });
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                logVerbose("AuthUIControlClickListener onClick result = " + jsonObj);
            }
        });

        authHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
    }

    /**
     * Both callbacks parse the SDK's JSON into an AuthResultModel and answer the Result with its
     * map.
     */
    public final void openAuthPage(final Result result) {
        authHelper.setAuthListener(new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                logVerbose("openAuthPage onTokenSuccess result = " + ret);
                AuthResultModel model = AuthResultModel.parseResult(ret);
                // A Flutter Result accepts one reply. If replying throws, for example because an
                // earlier callback already replied, the model reaches Dart through sendAuthEvent
                // instead.
                try {
                    result.success(model.toMap());
                } catch (Exception e) {
                    sendAuthEvent(model);
                    logVerbose("openAuthPage onTokenSuccess function call result success exception = " + e);
                }
            }

            @Override
            public void onTokenFailed(final String ret) {
                AuthResultModel model = AuthResultModel.parseResult(ret);
                logVerbose("openAuthPage onTokenFailed result = " + ret);
                //返回码为700001或700000时关闭授权页
                if (model.getCode().equals("700001")
                        ||
                        model.getCode().equals("700000")) {
                    // Only these two codes close the page here; other failures leave it open.
                    authHelper.quitLoginPage();
                }

                try {
                    result.success(model.toMap());
                } catch (Exception e) {
                    sendAuthEvent(model);
                    logVerbose("openAuthPage onTokenFailed function call result success exception = " + e);
                }
            }
        });
        // Uses the stored context, so onAttachedToActivity must have run; the outcome arrives only
        // through the listener set above.
        authHelper.getLoginToken(this.context, 5000);
    }

    /**
     * Closes the login page and answers the Result with null.
     */
    public final void quitAuthPage(final Result result) {
        authHelper.quitLoginPage();
        result.success(null);
    }

    /**
     * Passes the argument's toString form; a Dart String arrives as a Java String and goes through
     * unchanged.
     */
    public final void setAuthSdkInfo(Object info) {
        authHelper.setAuthSDKInfo(info.toString());
    }

    public final void showToast(Object msg) {
        // Hides the SDK's login loading indicator before the short toast appears.
        authHelper.hideLoginLoading();
        Toast.makeText(this.context, msg.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    public final void logVerbose(String str) {
        Log.v("AliPhoneAuthPlugin =>", str);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        logVerbose("onAttachedToActivity");
        this.activity = binding.getActivity();
        // The SDK helper, UI config and header view are all built from the base context rather
        // than from the activity itself.
        this.context = this.activity.getBaseContext();
        // The helper and the context come from the activity, so every auth call before
        // onAttachedToActivity meets a null helper.
        this.authHelper = PhoneNumberAuthHelper.getInstance(this.context, null);
        //设置UI
        authHelper.setAuthUIConfig(AuthUiHelper.buildUiConfig(this.context));
        //扩大授权页勾选范围
        authHelper.expandAuthPageCheckedScope(true);
        //设置白天黑夜模式
        authHelper.setAuthPageUseDayLight(false);
        //设置不上报UTDID
        authHelper.prohibitUseUtdid();
        // 添加注册view
        AuthUiHelper.addRegisterView(authHelper, this.context);
        //关闭日志
        authHelper.getReporter().setLoggerEnable(false);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        logVerbose("onDetachedFromActivityForConfigChanges");
        // All three fields are cleared here; onReattachedToActivityForConfigChanges sets them up
        // again.
        this.activity = null;
        this.context = null;
        this.authHelper = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        logVerbose("onReattachedToActivityForConfigChanges");
        // Reruns the full attach setup, so after a configuration change the helper is fetched
        // again and the UI config and header view are applied again.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // Unlike the config-change detach, this leaves all fields as they are.
        logVerbose("onDetachedFromActivity");
    }
}
