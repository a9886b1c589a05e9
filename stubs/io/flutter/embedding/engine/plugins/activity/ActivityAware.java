package io.flutter.embedding.engine.plugins.activity;

/**
 * Stand-in for the Flutter engine's plugin API: a plugin told of the activity that hosts the
 * engine.
 */
public interface ActivityAware {

    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
