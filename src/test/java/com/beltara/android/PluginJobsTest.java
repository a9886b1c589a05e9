/*
 * Runs each job of the login plugin through PluginHost, once for each plugin class named in
 * versions(), so both classes must give the same answers. Each test gets a new host from attach(),
 * sends methods on the channel ali_phone_auth and reads the direct answers from call(). Results
 * the plugin sends later, unasked, are read from the messages the engine received, through
 * lastEvent(). host.sdk plays the user's taps on the login page and reports the page's state.
 */
package com.beltara.android;

import static com.beltara.android.PluginHost.NOT_IMPLEMENTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.ViewGroup;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login plugin's jobs, for both versions, through the stand-in engine. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PluginJobsTest {

    /**
     * The name {0} labels each run with the plugin class, so a failure shows which of the two
     * versions broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> versions() {
        return Arrays.asList(new Object[][]{
                {"com.beltara.ali_phone_auth.AliPhoneAuthPlugin"},
                {"ali.phone.auth.AliPhoneAuthPlugin"},
        });
    }

    /**
     * Set by the runner from one row of versions(); each row gets its own test instance.
     */
    private final String pluginClass;
    private PluginHost host;

    public PluginJobsTest(String pluginClass) {
        this.pluginClass = pluginClass;
    }

    /**
     * A new PluginHost for each test starts a new activity, engine and plugin instance.
     */
    @Before
    public void attach() throws Exception {
        host = new PluginHost(pluginClass);
    }

    /**
     * Takes the newest message the plugin sent back and requires it to be an authEvent call whose
     * arguments are the result map; after a tap, this reads the tap's result only if the tap sent
     * a message.
     */
    private Map<?, ?> lastEvent() {
        MethodCall call = host.engine.received.get(host.engine.received.size() - 1).getValue();
        assertEquals("authEvent", call.method);
        return (Map<?, ?>) call.arguments;
    }

    @Test
    public void attachSetsUpTheLoginPageAndDetachClearsTheHandler() {
        // After attach, the plugin is expected to have given the SDK a page look, a header view
        // with two children, a page that is not in daylight mode, utdid prohibited and the SDK's
        // logger off.
        assertNotNull(host.sdk.getAuthUIConfig());
        ViewGroup header = (ViewGroup) host.sdk.getAuthRegistViewConfig("header").getView();
        assertEquals(2, header.getChildCount());
        assertFalse(host.sdk.isAuthPageUseDayLight());
        assertTrue(host.sdk.isUtdidProhibited());
        assertFalse(host.sdk.getReporter().isLoggerEnabled());

        ((FlutterPlugin) host.plugin).onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(host.engine));
        // Once the plugin is detached from the engine, nothing handles the call any more, so it
        // falls through to NOT_IMPLEMENTED.
        assertEquals(NOT_IMPLEMENTED, host.call("getPlatformVersion", null));
    }

    @Test
    public void getPlatformVersionAnswersTheRelease() {
        assertEquals("Android " + Build.VERSION.RELEASE, host.call("getPlatformVersion", null));
    }

    @Test
    public void envCheckFailsWithoutSecretAndPassesAfterInitSdk() {
        // Without initSdk no secret is set, so the check answers CODE_NO_SECRET with an empty
        // token; initSdk itself answers null, and after it the same check passes.
        Map<?, ?> failed = (Map<?, ?>) host.call("checkEnvAvailable", null);
        assertEquals(PhoneNumberAuthHelper.CODE_NO_SECRET, failed.get("resultCode"));
        assertEquals("", failed.get("token"));

        assertNull(host.call("initSdk", "secret"));
        Map<?, ?> passed = (Map<?, ?>) host.call("checkEnvAvailable", null);
        assertEquals(PhoneNumberAuthHelper.CODE_ENV_AVAILABLE, passed.get("resultCode"));
    }

    @Test
    public void openAuthPageAnswersTheFirstResultAndSendsLaterOnesAsEvents() {
        host.call("initSdk", "secret");
        // openAuthPage answers only once, with the page-shown result; a later result, such as the
        // token after a login tap, reaches Flutter only as an authEvent message.
        Map<?, ?> shown = (Map<?, ?>) host.call("openAuthPage", null);
        assertEquals(PhoneNumberAuthHelper.CODE_PAGE_SHOWN, shown.get("resultCode"));

        host.sdk.tapLogin();
        assertEquals(PhoneNumberAuthHelper.CODE_LOGIN_TOKEN, lastEvent().get("resultCode"));
        assertFalse(((String) lastEvent().get("token")).isEmpty());
        // The page stays open after the token arrives.
        assertTrue(host.sdk.isLoginPageShown());
    }

    @Test
    public void backAndOtherNumberCloseTheLoginPage() {
        host.call("initSdk", "secret");
        host.call("openAuthPage", null);
        host.sdk.tapBack();
        // 700000 follows the back tap and 700001 the other-number tap; both close the page, and
        // the page can be opened again between them.
        assertEquals("700000", lastEvent().get("resultCode"));
        assertFalse(host.sdk.isLoginPageShown());

        host.call("openAuthPage", null);
        host.sdk.tapOtherNumber();
        assertEquals("700001", lastEvent().get("resultCode"));
        assertFalse(host.sdk.isLoginPageShown());
    }

    /**
     * With no secret, openAuthPage answers the failure directly and opens no page.
     */
    @Test
    public void openAuthPageWithoutSecretAnswersTheFailure() {
        Map<?, ?> failed = (Map<?, ?>) host.call("openAuthPage", null);
        assertEquals(PhoneNumberAuthHelper.CODE_NO_SECRET, failed.get("resultCode"));
        assertFalse(host.sdk.isLoginPageShown());
    }

    @Test
    public void closeAuthPageClosesThePageAndAnswers() {
        host.call("initSdk", "secret");
        host.call("openAuthPage", null);
        assertNull(host.call("closeAuthPage", null));
        assertFalse(host.sdk.isLoginPageShown());
    }

    @Test
    public void showToastHidesTheLoadingAndShowsTheMessage() {
        host.call("initSdk", "secret");
        host.call("openAuthPage", null);
        host.sdk.tapLogin();
        // A login tap leaves the SDK's loading shown until showToast, which hides it and shows the
        // given text.
        assertTrue(host.sdk.isLoginLoading());

        assertNull(host.call("showToast", "hello"));
        assertFalse(host.sdk.isLoginLoading());
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownMethodsAndNullArgumentsDoNothingButAnswer() {
        // An unknown method answers NOT_IMPLEMENTED; with a null argument, showToast shows no
        // toast and initSdk sets no secret, yet both still answer null.
        assertEquals(NOT_IMPLEMENTED, host.call("nope", null));
        assertNull(host.call("showToast", null));
        assertNull(ShadowToast.getLatestToast());
        assertNull(host.call("initSdk", null));
        Map<?, ?> env = (Map<?, ?>) host.call("checkEnvAvailable", null);
        assertEquals(PhoneNumberAuthHelper.CODE_NO_SECRET, env.get("resultCode"));
    }

    @Test
    public void callsWorkAgainAfterAConfigurationChange() {
        // Detaching for a configuration change and reattaching to the same activity must leave the
        // channel working, so initSdk and the environment check still pass afterwards.
        ActivityAware plugin = (ActivityAware) host.plugin;
        plugin.onDetachedFromActivityForConfigChanges();
        plugin.onReattachedToActivityForConfigChanges(() -> host.activity);
        host.call("initSdk", "secret");
        Map<?, ?> env = (Map<?, ?>) host.call("checkEnvAvailable", null);
        assertEquals(PhoneNumberAuthHelper.CODE_ENV_AVAILABLE, env.get("resultCode"));
    }
}
