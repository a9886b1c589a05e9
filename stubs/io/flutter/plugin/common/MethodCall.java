package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's plugin API: one method call on a channel.
 */
public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
