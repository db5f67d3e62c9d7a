// Stand-in for the Matomo Android SDK's org.matomo.sdk.Matomo (the SDK is not served): the one
// Matomo of the app, holding its context.
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    private static Matomo instance;
    private final Context context;

    private Matomo(Context context) {
        this.context = context;
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
