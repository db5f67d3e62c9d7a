package cmt.bratavik.com.lite.module.settings;

import static cmt.bratavik.com.lite.module.settings.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.envmanager.EnvUtil;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.ui.configs.ToolkitUtil;
import cmt.bratavik.com.lite.ui.configs.acount.AccountConfigActivity;
import cmt.bratavik.com.lite.ui.configs.env.EnvConfigActivity;
import cmt.bratavik.com.lite.ui.configs.face.FaceReconActivity;
import cmt.bratavik.com.lite.ui.configs.h5.H5DebugView;
import cmt.bratavik.com.lite.ui.configs.jiaotong.JiaotongSDKActivity;
import cmt.bratavik.com.lite.ui.configs.multilogin.MultiLoginActivity;
import cmt.bratavik.com.lite.ui.configs.specified.SpecifiedActivity;
import cmt.bratavik.com.lite.utils.PrefUtils;
import cmt.bratavik.com.lite.utils.UserInfoManager;

import com.alibaba.security.rp.RPSDK;
import com.didichuxing.doraemonkit.DoKit;
import com.didichuxing.doraemonkit.kit.core.AbsDokitView;
import com.didichuxing.doraemonkit.kit.core.DoKitManager;
import com.didichuxing.doraemonkit.kit.toolpanel.KitWrapItem;
import com.g7e6.clogin.ui.G7CLoginAct;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The developer toolkit: the DoKit kits that a debug build's application installs
 * (ToolkitUtil.debugInit; the release CmtApplication does not), opened over the main screen the
 * way a tap on the panel does.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

    private static final String PHONE = "13800000039";

    private Activity main;

    private Activity mainWithToolkit() {
        main = openMain(PHONE);
        ToolkitUtil.INSTANCE.debugInit(CmtApplication.getInstance());
        return main;
    }

    private KitWrapItem kit(int nameRes) {
        String name = main.getString(nameRes);
        for (KitWrapItem item : DoKit.kits()) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        throw new AssertionError("no kit " + name);
    }

    private void open(int nameRes) {
        DoKit.open(main, kit(nameRes));
        idle();
    }

    @Test
    public void theKitsAreInstalledInTheirGroups() {
        mainWithToolkit();

        assertEquals(List.of("环境配置", "调试开关", "常用工具"), new ArrayList<>(DoKitManager.GLOBAL_KITS.keySet()));
        assertTrue(DoKitManager.GLOBAL_SYSTEM_KITS.isEmpty());
        for (int name : new int[]{R.string.toolkit_env_switch, R.string.toolkit_account_switch,
                R.string.toolkit_multi_login, R.string.toolkit_clean_cache, R.string.toolkit_h5_assisstant,
                R.string.toolkit_flutter_log_toggle, R.string.toolkit_permission,
                R.string.toolkit_specified_activity, R.string.toolkit_face_recon, R.string.toolkit_jiaotong_sdk}) {
            assertNotNull(kit(name));
        }
    }

    @Test
    public void theEnvironmentScreenSavesOnlyInTheTestEnvironment() {
        mainWithToolkit();
        open(R.string.toolkit_env_switch);
        Activity env = follow(EnvConfigActivity.class);
        assertTrue(ScreenDump.print(env).contains("当前环境：app_standard"));

        tap(env, R.id.rbH5T3);
        tapText(env, "切换环境");
        assertEquals("demo和prod环境不支持切换", ScreenDump.lastToast());
        assertEquals(null, PrefUtils.getStringPreferences(env, "toolkit_H5_version"));

        EnvUtil.switchEnv(EnvUtil.ENV_TEST);
        tapText(env, "切换环境");
        assertEquals("环境切换成功", ScreenDump.lastToast());
        assertEquals("T3", PrefUtils.getStringPreferences(env, "toolkit_H5_version"));
    }

    /** A tall phone: the saved accounts list sits below the form. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void aSavedTestAccountLogsInWithADoubleTap() {
        mainWithToolkit();
        account("13800000040", "abc12345");
        open(R.string.toolkit_account_switch);
        Activity accounts = follow(AccountConfigActivity.class);

        type(accounts, R.id.etPhone, "13800000040");
        type(accounts, R.id.etPwd, "abc12345");
        type(accounts, R.id.etRemark, "测试司机");
        tap(accounts, R.id.cbTest);
        tap(accounts, R.id.btnAddAccount);
        assertEquals("保存成功", ScreenDump.lastToast());
        assertTrue(ScreenDump.print(accounts), waitFor(() -> ScreenDump.dump(accounts).contains("13800000040(测试司机)")));

        tap(accounts, R.id.content);
        tap(accounts, R.id.content);

        assertNotNull(awaitStarted(MainActivity.class));
        assertEquals(EnvUtil.ENV_TEST, EnvUtil.currentEnv());
        assertEquals("13800000040", UserInfoManager.getUser().getPhone());
    }

    @Test
    public void anAccountWithoutEnvironmentIsNotSaved() {
        mainWithToolkit();
        open(R.string.toolkit_account_switch);
        Activity accounts = follow(AccountConfigActivity.class);

        tap(accounts, R.id.btnAddAccount);
        assertEquals("请填写手机号", ScreenDump.lastToast());
        type(accounts, R.id.etPhone, "13800000040");
        type(accounts, R.id.etPwd, "abc12345");
        tap(accounts, R.id.btnAddAccount);

        assertEquals("请选择要绑定的环境", ScreenDump.lastToast());
        assertEquals("13800000040", text(accounts, R.id.etPhone));
    }

    /** An account for the gray environment alone is saved, and the form is cleared for the next. */
    @Test
    public void anAccountForTheGrayEnvironmentAloneIsSaved() {
        mainWithToolkit();
        open(R.string.toolkit_account_switch);
        Activity accounts = follow(AccountConfigActivity.class);

        type(accounts, R.id.etPhone, "13800000041");
        type(accounts, R.id.etPwd, "abc12345");
        tapText(accounts, "gray");
        tapText(accounts, "保存账号");

        assertEquals("保存成功", ScreenDump.lastToast());
        assertFalse(((CheckBox) accounts.findViewById(R.id.cbGray)).isChecked());
    }

    /**
     * An account saved for gray and prod: a double tap on its delete in the prod list takes it out
     * of prod alone, and one in the gray list then takes it out of gray.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void deletingAnAccountInTheProdAndGrayListsTakesItOutOfThatListAlone() {
        mainWithToolkit();
        open(R.string.toolkit_account_switch);
        AccountConfigActivity accounts = follow(AccountConfigActivity.class);
        type(accounts, R.id.etPhone, "13800000042");
        type(accounts, R.id.etPwd, "abc12345");
        tapText(accounts, "gray");
        tapText(accounts, "prod");
        tapText(accounts, "保存账号");
        assertEquals("保存成功", ScreenDump.lastToast());

        tapText(accounts, "prod环境");
        View gray = accounts.getFragments().get(2).getView();
        View prod = accounts.getFragments().get(3).getView();
        doubleTapDelete(prod, "13800000042");
        assertNull(Finger.findText(prod, "13800000042"));
        assertNotNull(Finger.findText(gray, "13800000042"));

        tapText(accounts, "gray环境");
        doubleTapDelete(gray, "13800000042");
        assertNull(Finger.findText(gray, "13800000042"));
    }

    private void doubleTapDelete(View page, String row) {
        View content = Finger.findText(page, row);
        assertNotNull(row + " is not listed", content);
        View delete = ((View) content.getParent()).findViewById(R.id.iv_delete);
        tap(delete);
        tap(delete);
    }

    @Test
    public void multiLoginListsTheSignedInAccount() {
        mainWithToolkit();
        EnvUtil.switchEnv(EnvUtil.ENV_TEST);
        open(R.string.toolkit_multi_login);
        Activity multi = follow(MultiLoginActivity.class);

        assertTrue(ScreenDump.dump(multi), waitFor(() -> ScreenDump.dump(multi).contains(PHONE + "/")));
        assertTrue(ScreenDump.print(multi).contains("当前环境: app_test"));
    }

    @Test
    public void theFlutterLogSwitchTogglesAndSaysSo() {
        mainWithToolkit();

        open(R.string.toolkit_flutter_log_toggle);
        assertEquals("flutter日志已开启", ScreenDump.lastToast());
        assertTrue(PrefUtils.getBooleanPreferences(main, PrefUtils.SNAME, "toolkit_flutter_log_toggle", false));

        open(R.string.toolkit_flutter_log_toggle);
        assertEquals("flutter日志已关闭", ScreenDump.lastToast());
        assertFalse(PrefUtils.getBooleanPreferences(main, PrefUtils.SNAME, "toolkit_flutter_log_toggle", false));
    }

    @Test
    public void cleanLogsOut() {
        mainWithToolkit();

        open(R.string.toolkit_clean_cache);

        assertNotNull(awaitStarted(G7CLoginAct.class));
        assertEquals(null, UserInfoManager.getUser());
    }

    @Test
    public void theOtherKitsOpenTheirScreens() {
        mainWithToolkit();

        open(R.string.toolkit_specified_activity);
        Activity specified = follow(SpecifiedActivity.class);
        type(specified, R.id.etInput, "module.SettingsActivity");
        assertTrue(ScreenDump.print(specified).contains("cmt.bratavik.com.lite.module.SettingsActivity"));
        type(specified, R.id.etInput, "cmt.bratavik.com.lite.module.SettingsActivity");
        tap(specified, R.id.btnJump);
        assertNotNull(awaitStarted(cmt.bratavik.com.lite.module.SettingsActivity.class));

        open(R.string.toolkit_face_recon);
        Activity face = follow(FaceReconActivity.class);
        assertEquals("张三", ((EditText) face.findViewById(R.id.et_name)).getText().toString());

        open(R.string.toolkit_jiaotong_sdk);
        Activity jiaotong = follow(JiaotongSDKActivity.class);
        tapText(jiaotong, "构建运单");
        assertTrue(text(jiaotong, R.id.tv_waybill_info).contains("基地：chengmai"));
    }

    /**
     * The face kit's check asks the backend for a token first: a loading dialog covers the face
     * screen while it does, and closes once the check has started.
     */
    @Test
    public void theFaceKitShowsALoadingDialogWhileItFetchesTheToken() {
        mainWithToolkit();
        open(R.string.toolkit_face_recon);
        Activity face = follow(FaceReconActivity.class);

        tapText(face, face.getString(R.string.toolkit_face_recon));

        assertTrue("no loading dialog was shown on the face screen, or it stayed",
                waitFor(() -> loadingOf(face) != null && !loadingOf(face).isShowing()));
        assertNotNull(RPSDK.getPendingToken());
    }

    private static Dialog loadingOf(Activity activity) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getOwnerActivity() == activity) {
                return d;
            }
        }
        return null;
    }

    /** A waybill text edited into something that is not JSON builds no waybill, and says so. */
    @Test
    public void aWaybillTextThatIsNotJsonBuildsNoWaybill() {
        mainWithToolkit();

        open(R.string.toolkit_jiaotong_sdk);
        Activity jiaotong = follow(JiaotongSDKActivity.class);
        type(jiaotong, R.id.et_waybill, "{\"baseCode\": \"chengmai\"");
        tapText(jiaotong, "构建运单");

        assertTrue(text(jiaotong, R.id.tv_waybill_info).contains("基地：null"));
    }

    @Test
    public void theH5HelperFloatsOverThePage() {
        mainWithToolkit();

        open(R.string.toolkit_h5_assisstant);
        List<AbsDokitView> floating = DoKit.floatingViews();
        AbsDokitView panel = floating.get(floating.size() - 1);
        assertTrue(panel instanceof H5DebugView);

        ((H5DebugView) panel).getBinding().etUrl.setText("");
        ((H5DebugView) panel).getBinding().btnOpenNew.performClick();
        assertEquals("url不正确", ScreenDump.lastToast());
    }
}
