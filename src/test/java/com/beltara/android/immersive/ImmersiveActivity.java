package com.beltara.android.immersive;

import android.app.Activity;
import android.graphics.Color;

/** An app activity as the helpers' callers have it: it answers IImmersive with its fields. */
public class ImmersiveActivity extends Activity implements ImmersiveHelper.IImmersive {
    public boolean immersive = true;
    public boolean fullScreen = true;
    public boolean statusBarLightMode = true;
    /**
     * The tests change these public fields before calling the helpers, which read them through
     * IImmersive.
     */
    public int statusBarColor = Color.parseColor("#127EFF");

    @Override
    public boolean isImmersive() {
        return immersive;
    }

    @Override
    public boolean isFullScreenMode() {
        return fullScreen;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return statusBarLightMode;
    }

    @Override
    public int getStatusBarColor() {
        return statusBarColor;
    }
}
