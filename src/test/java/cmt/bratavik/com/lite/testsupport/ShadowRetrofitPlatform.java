package cmt.bratavik.com.lite.testsupport;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Retrofit delivers Call.enqueue callbacks on the main thread on a phone (it picks its Android
 * platform when java.vm.name is Dalvik); on this host it would run them on OkHttp's threads.
 * This shadow gives Retrofit's platform the phone's callback executor: the main looper.
 * Registered in robolectric.properties.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
