// Stand-in for the Flutter embedding's io.flutter.plugin.common.MethodChannel (no Flutter engine
// here): a named channel over a BinaryMessenger; calls and answers pass as Java objects.
package io.flutter.plugin.common;

/** A named channel: the host sets a handler for calls from Dart and invokes methods on Dart. */
public class MethodChannel {

    /** Handles calls that the Dart side makes on a channel. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback);
    }
}
