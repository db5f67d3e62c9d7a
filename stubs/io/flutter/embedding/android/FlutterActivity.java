// Stand-in for the Flutter embedding's io.flutter.embedding.android.FlutterActivity (Flutter is a
// renderer that is not here: the page shows an empty view). On create it takes an engine
// (provideFlutterEngine, else a new one, which registers the app's plugins) and hands it to
// configureFlutterEngine, as the real activity does.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
        }
        configureFlutterEngine(flutterEngine);
        setContentView(new FrameLayout(this));
    }

    /** An engine from the host, or null to make one for this activity. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownsEngine && flutterEngine != null) {
            flutterEngine.destroy();
        }
    }
}
