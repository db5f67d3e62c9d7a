// Stand-in for the Flutter embedding's io.flutter.embedding.engine.dart.DartExecutor (no Dart VM
// here). It is the engine's BinaryMessenger and plays the Dart side of every channel.
//
// Entries for tests (where the real Dart code would call in):
//   callFromDart(channel, method, arguments, result)  - the Dart side calls a host channel; the
//       handler the host set on that channel answers through result (notImplemented when none).
//   setDartHandler(channel, handler)  - what the Dart side answers when the host invokes a method
//       on that channel; without one the host gets notImplemented, as from a Dart side that
//       listens on no such channel.
//   getCallsToDart()  - every call the host made toward Dart, in order.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    /** One call the host made toward the Dart side. */
    public static final class DartCall {
        public final String channel;
        public final MethodCall call;

        DartCall(String channel, MethodCall call) {
            this.channel = channel;
            this.call = call;
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> hostHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private final List<DartCall> callsToDart = new ArrayList<>();

    @Override
    public synchronized void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            hostHandlers.remove(channel);
        } else {
            hostHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler dart;
        synchronized (this) {
            callsToDart.add(new DartCall(channel, call));
            dart = dartHandlers.get(channel);
        }
        MethodChannel.Result answer = reply != null ? reply : IGNORED;
        if (dart != null) {
            dart.onMethodCall(call, answer);
        } else {
            answer.notImplemented();
        }
    }

    /** The Dart side calls {@code method} on {@code channel}; the host's handler answers. */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = hostHandlers.get(channel);
        }
        MethodChannel.Result answer = result != null ? result : IGNORED;
        if (handler != null) {
            handler.onMethodCall(new MethodCall(method, arguments), answer);
        } else {
            answer.notImplemented();
        }
    }

    public synchronized void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    public synchronized List<DartCall> getCallsToDart() {
        return new ArrayList<>(callsToDart);
    }

    private static final MethodChannel.Result IGNORED = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
