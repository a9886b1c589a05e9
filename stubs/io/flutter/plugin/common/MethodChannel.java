package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter engine's plugin API: a named channel on the engine's messenger.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /** Sends a call from the platform side to Dart. */
    public void invokeMethod(String method, Object arguments) {
        messenger.receive(name, new MethodCall(method, arguments));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Unlike Flutter's Result, this has no error().
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}
