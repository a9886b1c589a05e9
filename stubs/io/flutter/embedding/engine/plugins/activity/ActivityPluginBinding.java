package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Stand-in for the Flutter engine's plugin API: hands an ActivityAware plugin the host activity.
 */
public interface ActivityPluginBinding {

    Activity getActivity();
}
