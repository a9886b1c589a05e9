package com.beltara.android.immersive.util;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * The system version and ROM checks that ImmersiveHelper branches on.
 */
public final class SystemCheck {

    private SystemCheck() {
    }

    public static boolean isL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * MIUI sets ro.miui.ui.version.name to "V" and its major version, "V6" and up from MIUI 6.
     */
    public static boolean isMIUI6() {
        String name = systemProperty("ro.miui.ui.version.name");
        try {
            // A missing or unreadable property gives "", which fails startsWith. "V" alone or
            // "V6.5" makes parseInt throw, which gives false. "V10" parses to 10, which is at
            // least 6.
            return name.startsWith("V") && Integer.parseInt(name.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Flyme names itself in the build's display id.
     */
    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String systemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            // SystemProperties is not in the public SDK, so it is reached by reflection. The ""
            // default is what an unset key returns.
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            LOG.e("Read system property " + key + " failure", e);
            return "";
        }
    }
}
