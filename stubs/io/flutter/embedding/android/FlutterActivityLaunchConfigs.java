// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivityLaunchConfigs
// (no Flutter engine here).
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {

    /** Whether a Flutter page is drawn over an opaque or a transparent window. */
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
