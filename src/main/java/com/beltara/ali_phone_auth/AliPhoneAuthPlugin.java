/*
 * Connects a Flutter method channel named "ali_phone_auth" to the phone-number auth helper SDK.
 * When an activity attaches, the plugin gets the helper and applies the page styling and header
 * view from UIConfig. Calls from Dart are then dispatched by method name to helper operations.
 * checkEnvAvailable and openAuthPage each install their own token listener on the shared helper
 * before starting the SDK call, and that listener answers the pending Result later. If replying
 * fails, the parsed result is pushed back to Dart as an "authEvent" channel call instead.
 */
package com.beltara.ali_phone_auth;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ali.phone.auth.AuthResultModel;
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

public class AliPhoneAuthPlugin implements FlutterPlugin, MethodCallHandler , ActivityAware {

  private MethodChannel channel;
  private Context mContext;
  private Activity mActivity;
  /**
   * Set only in onAttachedToActivity and cleared on a config-change detach, so every helper-based
   * method call needs an attached activity.
   */
  private PhoneNumberAuthHelper mAuthHelper;

  @Override
  public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
    log("onAttachedToActivity");
    this.mActivity = binding.getActivity();
    // This base context is used for the helper, the UI config drawables, the header view and
    // toasts.
    this.mContext = this.mActivity.getBaseContext();
    // A null listener is passed here because each checkEnvAvailable or openAuthPage call installs
    // its own listener later.
    this.mAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, null);

    // 设置UIConfig
    mAuthHelper.setAuthUIConfig(UIConfig.create(mContext));
    mAuthHelper.expandAuthPageCheckedScope(true);
    // 不使用授权页白天模式
    mAuthHelper.setAuthPageUseDayLight(false);

    mAuthHelper.prohibitUseUtdid();
    // 添加授权页自定义头部视图
    UIConfig.addView(mAuthHelper, mContext);

    mAuthHelper.getReporter().setLoggerEnable(false); //如需查看日志，设置为true
  }

  @Override
  public void onDetachedFromActivityForConfigChanges() {
    log("onDetachedFromActivityForConfigChanges");
    // All three fields are cleared; onReattachedToActivityForConfigChanges sets them up again.
    this.mActivity = null;
    this.mContext = null;
    this.mAuthHelper = null;
  }

  @Override
  public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
    log("onReattachedToActivityForConfigChanges");
    // Reattaching repeats the full setup, so the helper gets its UI config and header view again
    // after the fields were cleared.
    onAttachedToActivity(binding);
  }

  @Override
  public void onDetachedFromActivity() {
    log("onDetachedFromActivity");
  }

  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    // Dart code must use this same channel name for calls to reach onMethodCall and for authEvent
    // calls to reach Dart.
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "ali_phone_auth");
    channel.setMethodCallHandler(this);
  }

  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull final Result result) {
    String method = call.method;
    Object arguments = call.arguments;
    String log = "onMethodCall method = " + method;
    if (arguments != null) {
      log += ", arguments = " + arguments;
    }
    log(log);

    // checkEnvAvailable and openAuthPage answer the Result later, from an SDK listener. The other
    // known methods answer at once, and any unknown name gets notImplemented.
    switch (method) {
      case "getPlatformVersion":
        result.success("Android " + android.os.Build.VERSION.RELEASE);
        break;
      case "checkEnvAvailable":
        checkEnvAvailable(result);
        break;
      case "openAuthPage":
        openAuthPage(result);
        break;
      case "closeAuthPage":
        closeAuthPage(result);
        break;
      case "initSdk":
        // A null argument to initSdk or showToast does nothing, but the Result is answered.
        if (arguments != null) initSdk(arguments);
        result.success(null);
        break;
      case "showToast":
        if (arguments != null) showToast(arguments);
        result.success(null);
        break;
      default:
        result.notImplemented();
        break;
    }
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
  }

  private void log(String msg) {
    Log.v("AliPhoneAuthPlugin =>", msg);
  }

  private void initSdk(Object params) {
    // The argument is passed as its toString() value, so Dart should send the SDK info as a plain
    // String.
    mAuthHelper.setAuthSDKInfo(params.toString());
  }

  // 检查 Env 是否可用
  private void checkEnvAvailable(final Result result) {
    // Both success and failure reply through result.success with the parsed map, so Dart tells
    // them apart by the map's contents and not by an error reply.
    mAuthHelper.setAuthListener(new TokenResultListener() {
      @Override
      public void onTokenSuccess(String s) {
        log("checkEnvAvailable onTokenSuccess result = " + s);
        result.success(AuthResultModel.parseToMap(s));
      }

      @Override
      public void onTokenFailed(String s) {
        log("checkEnvAvailable onTokenFailed result = " + s);
        result.success(AuthResultModel.parseToMap(s));
      }
    });
    // The click listener only logs the clicked control's JSON.
    mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
      @Override
      public void onClick(String code, Context context, String jsonObj) {
        log("AuthUIControlClickListener onClick result = " + jsonObj);
      }
    });
    // The check runs asynchronously, and its outcome arrives through the token listener installed
    // above.
    mAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);
  }

  private void closeAuthPage(final Result result) {
    mAuthHelper.quitLoginPage();
    result.success(null);
  }

  private void openAuthPage(final Result result) {
    mAuthHelper.setAuthListener(new TokenResultListener() {
      @Override
      public void onTokenSuccess(String s) {
        log("openAuthPage onTokenSuccess result = " + s);
        final AuthResultModel model = AuthResultModel.parseResult(s);
        // If success throws, for example on a second reply to a Result that only takes one, the
        // model is sent to Dart as an authEvent instead.
        try {
          result.success(model.toMap());
        } catch (Exception e) {
          callbackEvent(model);
          log("openAuthPage onTokenSuccess function call result success exception = " + e);
        }
      }

      @Override
      public void onTokenFailed(String s) {
        final AuthResultModel model = AuthResultModel.parseResult(s);
        log("openAuthPage onTokenFailed result = " + s);
        // For these two codes, the page is closed before the result is sent. Other failure codes
        // leave the page open.
        if (model.getCode().equals("700001") || model.getCode().equals("700000")) {
          // 切换其他登录方式或返回按钮被点击时关闭授权页
          mAuthHelper.quitLoginPage();
        }
        try {
          result.success(model.toMap());
        } catch (Exception e) {
          callbackEvent(model);
          log("openAuthPage onTokenFailed function call result success exception = " + e);
        }
      }
    });
    // This starts the token request with 5000 as its timeout argument. Results come back through
    // the listener set above.
    mAuthHelper.getLoginToken(mContext, 5000);
  }


  private void callbackEvent(AuthResultModel model) {
    // The channel is null until onAttachedToEngine runs, and in that case the event is dropped.
    if (this.channel == null) return;
    this.channel.invokeMethod("authEvent", model.toMap());
  }

  private void showToast(Object msg) {
    // The helper's loading indicator is hidden before the toast appears.
    mAuthHelper.hideLoginLoading();
    Toast.makeText(mContext, msg.toString(), Toast.LENGTH_SHORT).show();
  }
}
