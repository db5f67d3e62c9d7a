// Stand-in for io.flutter.plugins.GeneratedPluginRegistrant, the class the Flutter tool generates
// into a host app from the Flutter module's plugin list (no Flutter module here). It lists the
// Flutter plugins whose Android side is in this repository (com.alrolix.*). A plugin class that is
// not on the class path is skipped, as the generated registrant skips a plugin that fails.
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    private static final String[] PLUGINS = {
            "com.alrolix.plugin_flutter_bridge.PluginFlutterBridgePlugin",
            "com.alrolix.flutter.plugin.plugin_data_exchange.PluginDataExchangePlugin",
            "com.alrolix.flutter.plugin_abnormal_capture.PluginAbnormalCapturePlugin",
    };

    private GeneratedPluginRegistrant() {
    }

    public static void registerWith(FlutterEngine flutterEngine) {
        for (String name : PLUGINS) {
            try {
                flutterEngine.getPlugins().add((FlutterPlugin) Class.forName(name).newInstance());
            } catch (Throwable e) {
                Log.e(TAG, "Error registering plugin " + name, e);
            }
        }
    }
}
