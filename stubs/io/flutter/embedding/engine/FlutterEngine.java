// Stand-in for the Flutter embedding's io.flutter.embedding.engine.FlutterEngine (no Flutter
// engine or Dart VM here; nothing is drawn). Like the real engine it registers the app's plugins
// through io.flutter.plugins.GeneratedPluginRegistrant when it is made, so their channels are set
// up; the Dart side of those channels is played by getDartExecutor() (see DartExecutor).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins = new PluginRegistry(dartExecutor);

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        GeneratedPluginRegistrant.registerWith(this);
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Detaches the plugins. */
    public void destroy() {
        plugins.removeAll();
    }
}
