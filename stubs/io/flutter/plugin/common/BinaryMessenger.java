package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's messenger, playing the Dart side: it sends calls to the
 * handler set on a channel and keeps the calls that the platform side invokes back.
 */
public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Calls the platform side invoked, in order, each as "channel" and the call. */
    public final List<Map.Entry<String, MethodCall>> received = new ArrayList<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * This only records the call; unlike the engine, no Dart handler runs.
     */
    void receive(String channel, MethodCall call) {
        received.add(Map.entry(channel, call));
    }

    /**
     * Delivers a call from Dart to the channel's handler. The reply may be given once; a second
     * answer throws IllegalStateException. A channel without a handler answers notImplemented.
     */
    public void send(String channel, MethodCall call, final MethodChannel.Result reply) {
        MethodChannel.Result once = new MethodChannel.Result() {
            private boolean answered;

            @Override
            public void success(Object result) {
                answer();
                reply.success(result);
            }

            @Override
            public void notImplemented() {
                answer();
                reply.notImplemented();
            }

            private void answer() {
                if (answered) {
                    throw new IllegalStateException("Reply already submitted");
                }
                answered = true;
            }
        };
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            once.notImplemented();
        } else {
            handler.onMethodCall(call, once);
        }
    }
}
