/*
 * Checks ImmersiveHelper against ImmersiveActivity, whose public fields set the IImmersive answers
 * for each case. Each test starts a new activity in setUp and reads the decor view's system UI
 * flags through flags(). Padding checks compare against the framework's status_bar_height
 * dimension, since that is the amount MODE_ADD_PADDING is expected to add.
 */
package com.beltara.android.immersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ImmersiveHelperTest {
    /**
     * The flags enableImmersiveMode is expected to set for a full-screen activity.
     */
    private static final int FULL_SCREEN = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private ImmersiveActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(ImmersiveActivity.class);
    }

    private int flags() {
        return activity.getWindow().getDecorView().getSystemUiVisibility();
    }

    /**
     * Looks up the status bar height by name in the android package.
     */
    private int statusBarHeight() {
        return activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
    }

    @Test
    public void enableImmersiveModeSetsColourAndFlagsForImmersiveActivities() {
        // With all answers true, the helper is expected to copy #127EFF to the window, set the
        // full-screen flags plus the light status bar flag, and turn on drawing of the system bar
        // backgrounds.
        assertTrue(ImmersiveHelper.enableImmersiveMode(activity));
        assertEquals(Color.parseColor("#127EFF"), activity.getWindow().getStatusBarColor());
        assertEquals(FULL_SCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, flags());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);

        // With full screen and light mode both off, the call still succeeds but leaves no system
        // UI flags set.
        activity.fullScreen = false;
        activity.statusBarLightMode = false;
        assertTrue(ImmersiveHelper.enableImmersiveMode(activity));
        assertEquals(0, flags());
    }

    @Test
    public void enableImmersiveModeRefusesNullPlainActivitiesAndBlackListedBuilds() {
        // The helper refuses null, an activity that does not implement IImmersive, and a device
        // whose build id it does not accept, and in that last case it leaves the flags untouched.
        assertFalse(ImmersiveHelper.enableImmersiveMode(null));
        assertFalse(ImmersiveHelper.enableImmersiveMode(Robolectric.setupActivity(Activity.class)));
        ShadowBuild.setId("FEXCNFN5601405237S");
        assertFalse(ImmersiveHelper.enableImmersiveMode(activity));
        assertEquals(0, flags());
    }

    @Test
    public void addPaddingAddsTheStatusBarHeightOnce() {
        ImmersiveHelper.enableImmersiveMode(activity);
        View view = new View(activity);
        view.setPadding(0, 5, 0, 0);
        activity.setContentView(view);
        ImmersiveHelper.enableAdjustment(view, activity, ImmersiveHelper.MODE_ADD_PADDING);
        // Two pre-draw passes must still add the height only once: with a top padding of 5 and a
        // height h, the result is 5 + h, not 5 + 2h.
        view.getViewTreeObserver().dispatchOnPreDraw();
        view.getViewTreeObserver().dispatchOnPreDraw();
        // A zero height would make the equality prove nothing, so it is checked first.
        assertTrue(statusBarHeight() > 0);
        assertEquals(5 + statusBarHeight(), view.getPaddingTop());
    }

    @Test
    public void fitSystemAppliesOnlyToFullScreenImmersiveActivities() {
        View view = new View(activity);
        ImmersiveHelper.enableAdjustment(view, activity, ImmersiveHelper.MODE_FIT_SYSTEM);
        assertTrue(view.getFitsSystemWindows());

        View notAnActivity = new View(activity);
        // An application context is not an activity, so the view is left alone.
        ImmersiveHelper.enableAdjustment(notAnActivity, activity.getApplicationContext(), ImmersiveHelper.MODE_FIT_SYSTEM);
        assertFalse(notAnActivity.getFitsSystemWindows());

        activity.fullScreen = false;
        View notFullScreen = new View(activity);
        ImmersiveHelper.enableAdjustment(notFullScreen, activity, ImmersiveHelper.MODE_FIT_SYSTEM);
        assertFalse(notFullScreen.getFitsSystemWindows());

        activity.fullScreen = true;
        activity.immersive = false;
        View notImmersive = new View(activity);
        // With immersive off, MODE_ADD_PADDING adds nothing even after a draw pass.
        ImmersiveHelper.enableAdjustment(notImmersive, activity, ImmersiveHelper.MODE_ADD_PADDING);
        notImmersive.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(0, notImmersive.getPaddingTop());
    }

    @Test
    public void setStatusBarModeChangesOnlyTheLightStatusBarFlag() {
        // Starting from the full-screen flags shows that only the light status bar bit is turned
        // on and off.
        activity.getWindow().getDecorView().setSystemUiVisibility(FULL_SCREEN);
        assertTrue(ImmersiveHelper.setStatusBarMode(activity, true));
        assertEquals(FULL_SCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, flags());
        assertTrue(ImmersiveHelper.setStatusBarMode(activity, false));
        assertEquals(FULL_SCREEN, flags());
    }

    @Test
    public void setStatusBarColorAndSetFullImmersiveChangeTheWindow() {
        ImmersiveHelper.setStatusBarColor(activity, Color.RED);
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());

        ImmersiveHelper.setFullImmersive(activity);
        // setFullImmersive is expected to replace every flag with this set, which hides both the
        // status and navigation bars.
        int expected = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        assertEquals(expected, flags());
    }
}
