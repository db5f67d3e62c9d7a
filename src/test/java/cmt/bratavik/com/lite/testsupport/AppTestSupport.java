package cmt.bratavik.com.lite.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.entity.floatingwindow.FloatingWindowManager;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.mqtt.MqttUtils;
import cmt.bratavik.com.lite.service.TrackPointReporter;
import cmt.bratavik.com.lite.utils.MediaPlayUtil;
import cmt.bratavik.com.lite.utils.PrivacyManager;
import cmt.chinaway.com.lite.module.login.LoginDataHelper;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.trace.upload.TraceUploader;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.g7e6.clogin.G7CLoginLauncher;
import com.g7e6.clogin.model.G7CLoginSuccessModel;
import com.g7e6.clogin.model.G7e6CLoginType;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.ycbjie.ycupdatelib.config.AppConfigHolder;
import com.ycbjie.ycupdatelib.config.AppUpgradeInfo;
import com.ycbjie.ycupdatelib.config.DefaultAppConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Backend;
import server.Store;

/**
 * What the app's tests share: the backend stand-in on this machine, a start as after a new
 * process, the launcher activity started from the manifest, the activities the app starts
 * followed, and a user stored as after a login.
 */
public final class AppTestSupport {

    private static int sPort = -1;

    private AppTestSupport() {
    }

    /**
     * Starts the backend stand-in with a fresh state. The first call takes the configured port
     * (backend.port, 18321) or, when that one is busy, a free one, and sets backend.port to it
     * before the app reads its settings; later calls keep that port.
     */
    public static int startBackend() {
        if (sPort < 0) {
            try {
                sPort = Backend.start(Backend.configuredPort());
            } catch (IllegalStateException busy) {
                sPort = Backend.start(0);
            }
            System.setProperty("backend.port", String.valueOf(sPort));
        } else {
            Backend.start(sPort);
        }
        // The MQTT broker of the settings (GPS_IP): the next port.
        MqttBroker.start(sPort + 1);
        return sPort;
    }

    private static CmtApplication sLastApp;

    /**
     * The backend runs, and the app's singletons hold nothing from an earlier test, as after a
     * new process (the test runner keeps classes loaded between tests).
     */
    @SuppressWarnings("unchecked")
    public static void freshStart() {
        // The screens of an earlier test, which a new process would not have: their timers
        // (MainActivity's count refresh) would call the backend with that test's account.
        if (sLastApp != null && sLastApp != CmtApplication.instance) {
            for (Activity a : sLastApp.mActivityList) {
                if (a instanceof MainActivity) {
                    org.robolectric.util.ReflectionHelpers.<java.util.Timer>getField(a, "timer").cancel();
                }
            }
            sLastApp.exitActivity();
        }
        sLastApp = CmtApplication.instance;
        // Calls of an earlier test still on their way would meet the new state (its user gone,
        // its token unknown) and log this test's app out. So would the next call of work that
        // its last answers started on a background thread (a detail's refresh that then loads
        // the org's config): the calls must have been quiet for half a second (3 s at most).
        okhttp3.Dispatcher calls = org.robolectric.util.ReflectionHelpers
                .<okhttp3.OkHttpClient>getStaticField(RequestUtils.class, "okHttpClient").dispatcher();
        long quietSince = System.currentTimeMillis();
        for (long end = quietSince + 3000;
                System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end; ) {
            if (calls.runningCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
        }
        startBackend();
        // ORMLite keeps one open helper per process: the database of an earlier test.
        OpenHelperManager.setHelper(null);
        setStatic(PrivacyManager.class, "isInitialized", false);
        setStatic(PrivacyManager.class, "isPrivacyAgreed", false);
        setField(G7CLoginEngineBySxb.Companion.getMInstance(), "mInited", false);
        G7CLoginLauncher.isOneKeyLoginEnable = false;
        G7CLoginLauncher.INSTANCE.setIfAgreePrivacy(false);
        CmtApplication.sLocationClient = null;
        // The login info (role) of an earlier test's account.
        CmtApplication.setLoginInfo(null);
        // Push, MQTT and upgrade state that a new process would not have.
        setStatic(MqttUtils.class, "sClient", null);
        setStatic(MqttUtils.class, "mHelper", null);
        setStatic(FloatingWindowManager.class, "instance", null);
        // An earlier test's screens stay subscribed to the event bus; a new process has none.
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        setStatic(TrackPointReporter.class, "launchReported", false);
        setStatic(TrackPointReporter.class, "lastReportTime", 0L);
        // The trace uploader's queue and config switch of an earlier test.
        setStatic(TraceUploader.class, "uploadQueue", new ArrayList<>());
        setStatic(TraceUploader.class, "uploadingBatch", new ArrayList<>());
        setStatic(TraceUploader.class, "enabled", false);
        setStatic(TraceUploader.class, "configFetched", false);
        ((DefaultAppConfig<AppUpgradeInfo>) AppConfigHolder.INSTANCE.getAppUpGradeConfig()).setEntity(new AppUpgradeInfo());
        setStatic(MediaPlayUtil.class, "sMediaPlayer", null);
        setStatic(MediaPlayUtil.class, "sPlayMap", new HashMap<String, Long>());
        // The cashbook types and icon font that an earlier test loaded (kept for ten minutes).
        setStatic(CashbookFactory.class, "mCashbookFactory", null);
        CloudPushService push = PushServiceFactory.getCloudPushService();
        setField(push, "pushIntentService", null);
        setField(push, "deviceId", null);
        setField(push, "boundAccount", null);
        setField(push, "pushChannelOn", true);
        setStatic(VivoRegister.class, "registered", false);
        setStatic(OppoRegister.class, "appKey", null);
        setStatic(MiPushRegister.class, "appId", null);
        MqttBroker.bindMqttService();
    }

    /** Starts the launcher activity that the manifest names, as the phone's launcher does. */
    public static ActivityController<? extends Activity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        return start(intent);
    }

    /**
     * Starts the activity that the intent names or, for an intent without a component (a link),
     * the manifest's activity that takes it, as the system does for a tap on a link or a
     * notification.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) {
        if (intent.getComponent() == null) {
            Application app = RuntimeEnvironment.getApplication();
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                throw new AssertionError("no activity of the manifest takes " + intent);
            }
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            c.windowFocusChanged(true);
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no class for " + intent.getComponent(), e);
        }
    }

    /**
     * Taps a button of the privacy dialog that the splash shows on a first start ("同意并继续" or
     * "不同意") and lets the main looper run.
     */
    public static void answerPrivacyDialog(Activity splash, boolean accept) {
        Fragment dialog = ((FragmentActivity) splash).getSupportFragmentManager().findFragmentByTag("policy_dialog");
        if (dialog == null || dialog.getView() == null) {
            throw new AssertionError("no privacy dialog on " + splash);
        }
        dialog.getView().findViewById(accept ? R.id.acceptBtn : R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the app asked to start, or null. */
    public static Intent nextStartedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Lets the main looper run (real time, up to the timeout) until the app asks to start an
     * activity; that intent, or null.
     */
    public static Intent awaitStartedActivity(long timeoutMillis) {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, timeoutMillis);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The next intent that starts an activity of the class (others the app starts on the way are
     * passed over), or null within the time.
     */
    public static Intent awaitStarted(Class<? extends Activity> cls, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Intent next = awaitStartedActivity(end - System.currentTimeMillis());
            if (next == null) {
                return null;
            }
            if (next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Waits for the app to start an activity of the class and starts it; fails when none comes. */
    public static <T extends Activity> T follow(Class<T> cls, long timeoutMillis) {
        Intent intent = awaitStarted(cls, timeoutMillis);
        if (intent == null) {
            throw new AssertionError("the app did not start " + cls.getSimpleName());
        }
        return cls.cast(start(intent).get());
    }

    /** Lets the main looper run through the given time of the app's clock. */
    public static void idleFor(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * Lets the main looper run, in real time, until the condition holds (work on other threads,
     * such as network calls and Rx timers, posts back to it); false when it did not within the
     * time.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Registers the phone as an account of the backend; its user. */
    public static Store.User seedUser(String phone) {
        return Backend.store().userOrRegister(phone);
    }

    /**
     * Stores the phone's account as the logged-in user the way the app does after a login: the
     * user agreed to the privacy terms, the SDKs are up, the login library keeps the uc token and
     * the app's database holds the user with the app token (LoginDataHelper.onLoginSuccess).
     */
    public static Store.User storeLoggedInUser(String phone) {
        CmtApplication app = CmtApplication.getInstance();
        PrivacyManager.setAgreed(app, true);
        app.initSdks();
        Store store = Backend.store();
        Store.User user = store.userOrRegister(phone);
        Store.UcSession session = store.openUcSession(user);
        String appToken = store.issueAppToken(user);
        G7CLoginSuccessModel model = G7CLoginSuccessModel.VER.obtainModelBySxb(
                session.token, appToken, user.uid, phone, session.tinfo, G7e6CLoginType.PhoneCode);
        G7CLoginLauncher.INSTANCE.saveCUserToCLogin(model);
        LoginDataHelper.INSTANCE.onLoginSuccess(appToken, user.uid, phone, G7e6CLoginType.PhoneCode);
        return user;
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
