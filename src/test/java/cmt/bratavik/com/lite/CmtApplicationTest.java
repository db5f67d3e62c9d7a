package cmt.bratavik.com.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cmt.bratavik.com.lite.commonsdk.G7CLoginEngineBySxb;
import cmt.bratavik.com.lite.component.NetworkEvent;
import cmt.bratavik.com.lite.component.RxBus;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.g7e6.clogin.G7CLoginLauncher;
import com.idlefish.flutterboost.FlutterBoost;

import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The application from the manifest: light setup at start, every SDK after consent.
 */
@RunWith(RobolectricTestRunner.class)
public class CmtApplicationTest {

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
    }

    @Test
    public void consentStartsEverySdk() {
        CmtApplication app = CmtApplication.getInstance();
        app.ensureInitialized();
        assertFalse(app.isSdksInitialized());

        ActivityController<? extends Activity> splash = AppTestSupport.launch();
        AppTestSupport.idleFor(Duration.ofSeconds(1));
        AppTestSupport.answerPrivacyDialog(splash.get(), true);

        assertTrue(app.isSdksInitialized());
        assertNotNull(FlutterBoost.instance().getEngine());
        assertNotNull(PushServiceFactory.getCloudPushService().getDeviceId());
        assertSame(G7CLoginEngineBySxb.Companion.getMInstance(), G7CLoginLauncher.INSTANCE.getMIG7CLoginBusiness());
    }

    @Test
    public void aLostNetworkReachesTheScreensAsANetworkEvent() {
        List<Boolean> seen = new ArrayList<>();
        Disposable sub = RxBus.getInstance().onEvent(NetworkEvent.class).subscribe(e -> seen.add(e.getEventTag()));
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        sub.dispose();

        assertEquals(1, seen.size());
        assertFalse(seen.get(0));
    }
}
