package cmt.bratavik.com.lite.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.UserInfoManager;
import cmt.chinaway.com.lite.module.login.LoginActivity;
import cmt.chinaway.com.lite.module.login.activity.LoginNewActivity;
import cmt.chinaway.com.lite.network.RequestUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.Store;

/**
 * The older login screens: LoginNewActivity, where a call refused because the account signed in
 * elsewhere leads, and the conflict notice of LoginActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoginTest {

    private static final String PHONE = "13800000601";

    @Before
    public void setUp() {
        AppTestSupport.freshStart();
    }

    /** A signed-in user whose account signed in elsewhere makes a call: the login screen it gets. */
    private LoginNewActivity loginAfterSignInElsewhere() {
        Store.User user = AppTestSupport.storeLoggedInUser(PHONE);
        Backend.store().revokeSessions(user);
        try {
            RequestUtils.getMainService().getCustomerInfo().blockingFirst();
        } catch (RuntimeException refused) {
            // read by the response interceptor
        }
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull(next);
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        return (LoginNewActivity) AppTestSupport.start(next).get();
    }

    @Test
    public void theLoginScreenAfterALogoutSignsBackInWithAnSmsCode() {
        LoginNewActivity login = loginAfterSignInElsewhere();
        ((EditText) login.findViewById(R.id.account_input)).setText(PHONE);

        login.findViewById(R.id.label_view).performClick();
        AppTestSupport.waitFor(() -> Backend.lastCode(PHONE) != null, 8000);
        ((EditText) login.findViewById(R.id.password_input)).setText(Backend.lastCode(PHONE));
        login.findViewById(R.id.login_button).performClick();
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(ScreenDump.dump(login), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, UserInfoManager.getUser().getPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeOnTheLoginScreenShowsTheBackendsMessage() {
        LoginNewActivity login = loginAfterSignInElsewhere();
        ((EditText) login.findViewById(R.id.account_input)).setText(PHONE);
        login.findViewById(R.id.label_view).performClick();
        // the send's own answer comes first, so that its toast cannot follow the login's
        AppTestSupport.waitFor(() -> "验证码发送成功".contentEquals(String.valueOf(ScreenDump.lastToast())), 8000);

        ((EditText) login.findViewById(R.id.password_input)).setText(Backend.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_button).performClick();
        AppTestSupport.waitFor(() -> "验证码错误".contentEquals(String.valueOf(ScreenDump.lastToast())), 8000);

        assertEquals("验证码错误", String.valueOf(ScreenDump.lastToast()));
        assertNull(UserInfoManager.getUser());
        assertNull(AppTestSupport.nextStartedActivity());
    }

    @Test
    public void anEmptyCodeIsRefusedBeforeAnyCall() {
        LoginNewActivity login = loginAfterSignInElsewhere();
        ((EditText) login.findViewById(R.id.account_input)).setText(PHONE);

        login.findViewById(R.id.login_button).performClick();
        AppTestSupport.idleFor(Duration.ofMillis(200));

        assertEquals("请输入验证码", String.valueOf(ScreenDump.lastToast()));
        assertNull(AppTestSupport.nextStartedActivity());
    }

    @Test
    public void thePasswordTabSignsInWithThePassword() {
        Backend.addUser(PHONE, "abc12345");
        LoginNewActivity login = loginAfterSignInElsewhere();
        ((com.google.android.material.tabs.TabLayout) login.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ((EditText) login.findViewById(R.id.account_input)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password_input)).setText("abc12345");

        login.findViewById(R.id.login_button).performClick();
        Intent next = AppTestSupport.awaitStartedActivity(8000);

        assertNotNull(ScreenDump.dump(login), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, UserInfoManager.getUser().getPhone());
    }

    @Test
    public void aLoginConflictClearsTheUserAndShowsTheNotice() {
        AppTestSupport.storeLoggedInUser(PHONE);

        LoginActivity.startWithConflict(RuntimeEnvironment.getApplication());
        Intent login = AppTestSupport.awaitStartedActivity(8000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends Activity> legacy = AppTestSupport.start(login);
        AppTestSupport.idleFor(Duration.ofMillis(500));
        Intent notice = AppTestSupport.nextStartedActivity();

        assertNotNull(notice);
        assertEquals(LoginConflictActivity.class.getName(), notice.getComponent().getClassName());
        assertNull(UserInfoManager.getUser());
        Activity shown = AppTestSupport.start(notice).get();
        String screen = ScreenDump.print(shown);
        assertTrue(screen, screen.contains("下线通知"));
        shown.findViewById(R.id.single).performClick();
        assertTrue(shown.isFinishing());
        legacy.pause().stop().destroy();
    }
}
