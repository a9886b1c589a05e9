package com.beltara.android;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the login plugin as a Flutter app does:
 * mvn -q test -Dtest=FlutterHostExample -Dplugin=ali.phone.auth.AliPhoneAuthPlugin
 *     -Dcalls="initSdk:secret;checkEnvAvailable;openAuthPage;tap:login;showToast:hello"
 * Each call goes on the channel (a word after ":" is its argument) and its answer is printed,
 * with each call the plugin sends back and the toast shown. "tap:login", "tap:back" and
 * "tap:other" are the user's taps on the SDK's login page.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostExample {

    @Test
    public void run() throws Exception {
        // Without -Dplugin this drives the com.beltara plugin class.
        PluginHost host = new PluginHost(System.getProperty("plugin", "com.beltara.ali_phone_auth.AliPhoneAuthPlugin"));
        System.out.println("plugin " + host.plugin.getClass().getName() + " attached");
        // With no -Dcalls there is one getPlatformVersion call. Steps are split on ";" and
        // trimmed.
        for (String step : System.getProperty("calls", "getPlatformVersion").split(";")) {
            // The limit of 2 keeps later colons in the argument: "showToast:a:b" sends "a:b". A
            // step without ":" sends null.
            String[] parts = step.trim().split(":", 2);
            String argument = parts.length > 1 ? parts[1] : null;
            // These counts are taken before the step, so only the calls and toasts this step
            // caused are printed.
            int sent = host.engine.received.size();
            int toasts = ShadowToast.shownToastCount();
            System.out.println("> " + step.trim());
            if (parts[0].equals("tap")) {
                switch (argument) {
                    case "login": host.sdk.tapLogin(); break;
                    case "back": host.sdk.tapBack(); break;
                    case "other": host.sdk.tapOtherNumber(); break;
                    default: System.out.println("  no such button: " + argument);
                }
            } else {
                System.out.println("  answer: " + host.call(parts[0], argument));
            }
            for (Map.Entry<String, MethodCall> back : host.engine.received.subList(sent, host.engine.received.size())) {
                System.out.println("  " + back.getKey() + " <- " + back.getValue().method + " " + back.getValue().arguments);
            }
            // Only the latest toast's text is printed, even if one step showed several.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (parts[0].equals("tap")) {
                System.out.println("  login page open: " + host.sdk.isLoginPageShown());
            }
        }
    }
}
