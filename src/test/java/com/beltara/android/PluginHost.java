package com.beltara.android;

import android.app.Activity;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.robolectric.Robolectric;

/**
 * The Flutter engine's part for the login plugin, under Robolectric: starts FlutterRootActivity,
 * creates the plugin class by name as a Flutter app's registrant does, attaches it to the
 * stand-in engine and to the activity, and sends calls on the channel "ali_phone_auth".
 */
public class PluginHost {
    public static final String CHANNEL = "ali_phone_auth";
    public static final Object NO_ANSWER = "no answer";
    public static final Object NOT_IMPLEMENTED = "notImplemented";

    public final BinaryMessenger engine = new BinaryMessenger();
    /**
     * Field initializers run before the constructor body, so the activity exists before the plugin
     * attaches.
     */
    public final Activity activity = Robolectric.setupActivity(FlutterRootActivity.class);
    public final Object plugin;
    public final PhoneNumberAuthHelper sdk;

    public PluginHost(String pluginClass) throws Exception {
        // Reflection lets one host drive either plugin class. The class needs an accessible
        // no-argument constructor.
        plugin = Class.forName(pluginClass).getDeclaredConstructor().newInstance();
        ((FlutterPlugin) plugin).onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(engine));
        ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        sdk = PhoneNumberAuthHelper.getInstance(activity, null);
    }

    /** Sends one call and gives its answer: the value, NOT_IMPLEMENTED or NO_ANSWER. */
    public Object call(String method, Object arguments) {
        // The one-slot array lets the callback write the answer. Only a reply given during send
        // counts; a later one leaves NO_ANSWER.
        Object[] answer = {NO_ANSWER};
        engine.send(CHANNEL, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void notImplemented() {
                answer[0] = NOT_IMPLEMENTED;
            }
        });
        return answer[0];
    }
}
