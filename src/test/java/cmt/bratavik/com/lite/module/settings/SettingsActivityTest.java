package cmt.bratavik.com.lite.module.settings;

import static cmt.bratavik.com.lite.module.settings.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.activity.NormalWebActivity;
import cmt.bratavik.com.lite.module.AboutUsActivity;
import cmt.bratavik.com.lite.module.ChangePwdActivity;
import cmt.bratavik.com.lite.module.PermissionListActivity;
import cmt.bratavik.com.lite.module.deregister.activity.DeregisterActivity;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.g7e6.clogin.ui.G7CLoginAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings and the permission overview, reached from the app's start: splash
 * with a stored login, the main screen's "me" tab, its settings row.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final String PHONE = "13800000031";

    @Test
    public void settingsShowsItsRowsAndHidesTheDebugRows() {
        Activity settings = openSettings(PHONE);

        String screen = ScreenDump.print(settings);

        assertTrue(screen, screen.contains("设置"));
        for (String row : new String[]{"修改登录密码", "关于我们", "系统权限管理", "法律条款", "注销账号", "退出登录"}) {
            assertTrue(row + " missing:\n" + screen, screen.contains(row));
        }
        assertEquals(View.GONE, settings.findViewById(R.id.h5_debug_row).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.clear_cache_row).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.clear_user_row).getVisibility());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        Activity settings = openSettings(PHONE);

        tap(settings, R.id.about_us_row);
        Activity about = follow(AboutUsActivity.class);
        String screen = ScreenDump.print(about);

        assertTrue(screen, screen.contains("关于我们"));
        assertTrue(screen, screen.contains(about.getString(R.string.app_name)));
        assertTrue(screen, screen.contains("版本号：V5.22.1"));
    }

    @Test
    public void logoutClearsTheUserAndOpensTheLoginScreen() {
        Activity settings = openSettings(PHONE);
        assertNotNull(UserInfoManager.getUser());

        tap(settings, R.id.logout);

        assertNotNull(awaitStarted(G7CLoginAct.class));
        assertNull(UserInfoManager.getUser());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void thePermissionRowListsWhatThePermissionsAreFor() {
        Activity settings = openSettings(PHONE);

        tap(settings, R.id.ll_sys_permission_manager);
        Activity list = follow(PermissionListActivity.class);
        String screen = ScreenDump.print(list);
        ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv_list)).scrollToPosition(4);
        idle();
        screen += ScreenDump.print(list);

        for (String name : new String[]{"系统权限管理", "位置", "相册", "摄像头", "电话", "本地网络"}) {
            assertTrue(name + " missing:\n" + screen, screen.contains(name));
        }
        list.findViewById(R.id.ll_content).performClick();
        Intent next = awaitAnyStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + list.getPackageName(), next.getDataString());
    }

    @Test
    public void changePasswordRowOpensTheChangeScreen() {
        Activity settings = openSettings(PHONE);

        tap(settings, R.id.change_pwd_row);
        Activity change = follow(ChangePwdActivity.class);

        assertTrue(ScreenDump.print(change).contains("修改登录密码"));
        assertEquals(View.VISIBLE, change.findViewById(R.id.ll_old_pwd).getVisibility());
    }

    @Test
    public void revokingPrivacyConsentLeadsToDeregistrationOrTheTerms() {
        Activity settings = openSettings(PHONE);

        tap(settings, R.id.ll_revoke_privacy);
        Dialog revoke = dialog();
        assertTrue(revoke.isShowing());
        assertTrue(ScreenDump.print(settings).contains("撤销隐私政策同意"));
        tap(revoke, R.id.tv_link);
        Intent terms = awaitStarted(NormalWebActivity.class);
        assertEquals("法律条款", terms.getStringExtra(NormalWebActivity.ARG_TITLE));
        assertTrue(revoke.isShowing());

        tap(revoke, R.id.tv_go);
        assertFalse(revoke.isShowing());
        assertNotNull(follow(DeregisterActivity.class));
    }

    @Test
    public void legalTermsOpenTheTermsPage() {
        Activity settings = openSettings(PHONE);

        tap(settings, R.id.legal_terms);
        Intent terms = awaitStarted(NormalWebActivity.class);

        assertEquals("法律条款", terms.getStringExtra(NormalWebActivity.ARG_TITLE));
        assertTrue(terms.getStringExtra(NormalWebActivity.ARG_URL).endsWith("app/ntocc-driver-app/legal"));
    }
}
