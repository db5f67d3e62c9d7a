package cmt.bratavik.com.lite.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.utils.PrivacyManager;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.g7e6.clogin.G7CLoginLauncher;
import com.g7e6.clogin.model.G7CLoginSuccessModel;
import com.g7e6.clogin.model.G7e6CLoginType;
import com.g7e6.clogin.ui.G7CLoginAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import server.Store;

/**
 * The app's login engine against the backend stand-in: a signed-in uc token becomes the stored
 * user and the main screen opens; an unknown or expired token ends in the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class G7CLoginEngineBySxbTest {

    private final G7CLoginEngineBySxb engine = G7CLoginEngineBySxb.Companion.getMInstance();

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
        CmtApplication app = CmtApplication.getInstance();
        PrivacyManager.setAgreed(app, true);
        app.initSdks();
    }

    private Activity loginScreen() {
        return Robolectric.buildActivity(G7CLoginAct.class).setup().get();
    }

    @Test
    public void aSignedInUcTokenBecomesTheStoredUserAndOpensMain() {
        Store.User user = AppTestSupport.seedUser("13800000004");
        String ucToken = Backend.store().openUcSession(user).token;
        Activity login = loginScreen();

        engine.onLoginCommonSuccessByVerifyCode(login,
                G7CLoginSuccessModel.VER.obtainModelBySxb(ucToken, G7e6CLoginType.PhoneCode));
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInfo stored = UserInfoManager.getUser();
        assertEquals("13800000004", stored.getPhone());
        assertEquals(user.uid, stored.getUserId());
        assertSame(user, Backend.store().userByAppToken(stored.getToken()));
        assertEquals(ucToken, G7CLoginLauncher.INSTANCE.obtainCUserByCLogin().getUcToken());
    }

    @Test
    public void anUnknownUcTokenStoresNoUser() {
        Activity login = loginScreen();
        String[] failed = new String[1];

        engine.requestLogin(login, login.getApplication(),
                G7CLoginSuccessModel.VER.obtainModelBySxb("not-a-token", G7e6CLoginType.PhoneCode),
                null, msg -> {
                    failed[0] = msg;
                    return null;
                }, true, G7e6CLoginType.PhoneCode);
        AppTestSupport.waitFor(() -> failed[0] != null, 8000);

        assertNotNull(failed[0]);
        assertNull(UserInfoManager.getUser());
        assertNull(AppTestSupport.nextStartedActivity());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredSessionOnReturnToForegroundLogsOut() {
        Store.User user = AppTestSupport.storeLoggedInUser("13800000005");
        Backend.store().revokeSessions(user);

        engine.onAppForeground(Robolectric.buildActivity(G7CLoginAct.class).get());
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(next);
        assertEquals(G7CLoginAct.class.getName(), next.getComponent().getClassName());
        assertNull(UserInfoManager.getUser());
        assertTrue(G7CLoginLauncher.INSTANCE.obtainCUserByCLogin() == null);
    }
}
