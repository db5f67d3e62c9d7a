package cmt.bratavik.com.lite.module.settings;

import static cmt.bratavik.com.lite.module.settings.SettingsFlow.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.deregister.activity.DeregisterActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.g7e6.clogin.ui.G7CLoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.DeregisterApiHandler;
import server.Store;

/**
 * Deregistering the account: settings' "注销账号" row, the confirmation, the
 * application to the backend, then logout.
 */
@RunWith(RobolectricTestRunner.class)
public class DeregisterActivityTest {

    private static final String PHONE = "13800000034";

    private Activity openDeregister() {
        Activity settings = openSettings(PHONE);
        tap(settings, R.id.un_register);
        return follow(DeregisterActivity.class);
    }

    private static boolean applied(Store.User u) {
        return Backend.store().part(DeregisterApiHandler.Applications.class).byUid.containsKey(u.uid);
    }

    @Test
    public void anApplicationIsSentAndTheDriverIsLoggedOut() {
        Activity screen = openDeregister();
        Store.User u = AppTestSupport.seedUser(PHONE);

        tap(screen, R.id.deregisterBtn);
        assertTrue(ScreenDump.print(screen).contains("确认注销账号"));
        tap(dialog(), R.id.right);

        assertTrue(waitFor(() -> ScreenDump.dump(screen).contains("注销申请已提交")));
        assertTrue(applied(u));
        tap(dialog(), R.id.single);
        assertNotNull(awaitStarted(G7CLoginAct.class));
        assertNull(UserInfoManager.getUser());
    }

    @Test
    public void backingOutOfTheConfirmationSendsNothing() {
        Activity screen = openDeregister();
        Store.User u = AppTestSupport.seedUser(PHONE);

        tap(screen, R.id.deregisterBtn);
        tap(dialog(), R.id.left);

        assertFalse(dialog().isShowing());
        assertFalse(applied(u));
    }

    @Test
    public void aSecondApplicationWhileOneIsPendingShowsTheFailure() {
        Activity screen = openDeregister();
        Store.User u = AppTestSupport.seedUser(PHONE);
        Backend.store().part(DeregisterApiHandler.Applications.class).byUid.put(u.uid, 1L);

        tap(screen, R.id.deregisterBtn);
        tap(dialog(), R.id.right);

        assertTrue(waitFor(() -> ScreenDump.dump(screen).contains("注销申请失败")));
        tap(dialog(), R.id.single);
        assertNotNull(UserInfoManager.getUser());
    }
}
