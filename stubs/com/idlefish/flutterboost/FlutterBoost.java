// Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoost (FlutterBoost and the Flutter
// engine are not served; no page is drawn). setup() makes the shared engine (which registers the
// app's plugins), tracks the top activity and calls Callback.onStart with the engine; open() hands
// a Flutter route to the delegate's pushFlutterRoute, as FlutterBoost does.
//
// Entries for tests:
//   FlutterBoost.instance().getEngine()  - the shared engine; its getDartExecutor().callFromDart(...)
//       makes a channel call as the Flutter side would.
//   FlutterBoost.instance().openNativeFromFlutter(options)  - a Flutter page asks for a native page:
//       the delegate's pushNativeRoute gets the options.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

import java.lang.ref.WeakReference;

public class FlutterBoost {

    /** Told when the shared engine is ready. */
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private FlutterEngine engine;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private Application trackedApplication;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        if (engine == null) {
            engine = new FlutterEngine(application);
        }
        // One process has one application; a test run makes a new one per test, so the tracker
        // follows the application that set FlutterBoost up last.
        if (trackedApplication != application) {
            application.registerActivityLifecycleCallbacks(new TopActivityTracker());
            trackedApplication = application;
            topActivity = new WeakReference<>(null);
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    /** The activity created or resumed last since setup, or null. */
    public Activity currentActivity() {
        return topActivity.get();
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    /** A Flutter page opens a native page: the route goes to the delegate's pushNativeRoute. */
    public void openNativeFromFlutter(FlutterBoostRouteOptions options) {
        delegate.pushNativeRoute(options);
    }

    private class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    }
}
