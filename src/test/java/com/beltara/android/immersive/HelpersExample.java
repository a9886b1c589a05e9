/*
 * Calls the status-bar and trace helpers in the order an app activity might and prints what each
 * one changed. The activity's IImmersive answers come from system properties, then the window's
 * status bar colour and system UI flags are printed after each helper. Last come the trace
 * sections, opened and closed under the given name, as Robolectric recorded them.
 */
package com.beltara.android.immersive;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import app.trace.TraceSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

/**
 * Calls the status-bar and trace helpers as an app activity does:
 * mvn -q test -Dtest=HelpersExample -Dlight=true -Dfull=true -Dimmersive=true -Dcolor=#127EFF -Dsection=name
 * The activity answers IImmersive with those values; each helper's answer and what the window
 * shows after it are printed, then the sections that Android's trace received.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersExample {

    @Test
    public void run() {
        // Each property defaults to the value ImmersiveActivity starts with, so a bare run matches
        // an unconfigured activity.
        ImmersiveActivity activity = Robolectric.setupActivity(ImmersiveActivity.class);
        activity.statusBarLightMode = Boolean.parseBoolean(System.getProperty("light", "true"));
        activity.fullScreen = Boolean.parseBoolean(System.getProperty("full", "true"));
        activity.immersive = Boolean.parseBoolean(System.getProperty("immersive", "true"));
        activity.statusBarColor = Color.parseColor(System.getProperty("color", "#127EFF"));
        Window window = activity.getWindow();

        // Printed after enableImmersiveMode so the window shows the colour and flags it set from
        // the activity's answers.
        System.out.println("enableImmersiveMode: " + ImmersiveHelper.enableImmersiveMode(activity) + "; " + show(window));

        View padded = new View(activity);
        activity.setContentView(padded);
        ImmersiveHelper.enableAdjustment(padded, activity, ImmersiveHelper.MODE_ADD_PADDING);
        // The padding is expected to change only once a pre-draw pass runs, so one is dispatched
        // by hand before the padding is read.
        padded.getViewTreeObserver().dispatchOnPreDraw();
        System.out.println("enableAdjustment(MODE_ADD_PADDING): top padding after drawing " + padded.getPaddingTop());
        View fitted = new View(activity);
        ImmersiveHelper.enableAdjustment(fitted, activity, ImmersiveHelper.MODE_FIT_SYSTEM);
        System.out.println("enableAdjustment(MODE_FIT_SYSTEM): fitsSystemWindows " + fitted.getFitsSystemWindows());

        // Passes the opposite of the activity's light mode, so the flag change shows in the
        // printed system UI flags.
        boolean dark = !activity.statusBarLightMode;
        System.out.println("setStatusBarMode(dark=" + dark + "): " + ImmersiveHelper.setStatusBarMode(activity, dark) + "; " + show(window));
        ImmersiveHelper.setStatusBarColor(activity, ImmersiveHelper.DEFAULT_STATUS_BAR_COLOR);
        System.out.println("setStatusBarColor(DEFAULT_STATUS_BAR_COLOR): " + show(window));
        ImmersiveHelper.setFullImmersive(activity);
        System.out.println("setFullImmersive: " + show(window));

        String section = System.getProperty("section", "HelpersExample");
        // The section is open only inside the try block; closing it moves it to the previous
        // sections printed below.
        try (TraceSection ignored = TraceSection.create(section)) {
            System.out.println("trace section open: " + ShadowTrace.getCurrentSections());
        }
        // The same name and cookie 1 are passed to begin and end, so the async section is recorded
        // as ended.
        TraceSection.beginAsyncSection(section, 1);
        TraceSection.endAsyncSection(section, 1);
        System.out.println("trace sections received: " + ShadowTrace.getPreviousSections());
        System.out.println("async sections received: " + ShadowTrace.getPreviousAsyncSections());
    }

    /**
     * %08X prints the colour as eight hex digits, alpha first, so for example #127EFF at full
     * alpha prints as FF127EFF.
     */
    private static String show(Window window) {
        return String.format("status bar #%08X, system UI flags 0x%X", window.getStatusBarColor(),
                window.getDecorView().getSystemUiVisibility());
    }
}
