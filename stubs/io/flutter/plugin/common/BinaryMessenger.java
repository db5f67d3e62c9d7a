// Stand-in for the Flutter embedding's io.flutter.plugin.common.BinaryMessenger (no Flutter engine
// here). Messages travel as Java objects between the host's channels and a simulated Dart side;
// there is no byte codec.
package io.flutter.plugin.common;

/** The pipe between host channels and the Dart side; the engine's DartExecutor implements it. */
public interface BinaryMessenger {

    /** A host channel puts its handler under its name; null takes it away. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A host channel calls the Dart side of {@code channel}; the answer comes through {@code reply}. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);
}
