package cmt.bratavik.com.lite.module.main;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.entity.responses.AppNoConfigRst;
import cmt.bratavik.com.lite.jsapp.H5WebView;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.main.faceauth.FaceCertificationActivity;
import cmt.bratavik.com.lite.module.main.fragment.MeFragment;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.ui.dialog.ChangeBankCardDialog;
import cmt.bratavik.com.lite.utils.caches.SpCacheHelper;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AppConfigHandler;
import server.Backend;
import server.CaptainSeeds;
import server.CommonApiHandler;
import server.FaceRecognitionApiHandler;
import server.Store;
import server.VerificationApiHandler;
import server.WalletApiHandler;

/**
 * From the app's start: the wallet's H5 pages and the upgrade dialog
 * of the me tab, the captain's account opening (after the face check that the wallet's H5 page
 * asks for), the captain's collection QR code, and the bank-card confirmation of the main screen.
 * The wallet itself is a service that is not rebuilt: what the screens show comes from the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private static WalletApiHandler.Wallets wallets() {
        return Backend.store().part(WalletApiHandler.Wallets.class);
    }

    private static MainActivity openMeTab(Store.User u) {
        MainActivity main = MainScreen.open(u).get();
        MainScreen.tap(main, R.id.menu_me);
        MainScreen.await(() -> false, 800);
        return main;
    }

    /** The intent of the H5 page the app opened next; asserts it is one. */
    private static Intent nextPage(Activity from) {
        MainScreen.await(() -> false, 300);
        Intent next = MainScreen.nextStarted(from);
        assertNotNull("no page was opened", next);
        assertEquals(WebAppActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Fragment meFragment(MainActivity main) {
        return main.fragments.get(MainActivity.TAB_MY);
    }

    // --- the wallet's H5 pages ----------------------------------------------------------------

    @Test
    public void theAccountDetailOfTheMeTabOpensTheWalletAccountPage() {
        Store.User u = MainScreen.driver("13800000821");
        wallets().of(u, "DRIVER").walletStatus = 1;
        MainActivity main = openMeTab(u);
        MainScreen.tap(main, R.id.tv_account_detail);
        assertEquals(JsApp.getWalletAccountList(1, "DRIVER"), nextPage(main).getStringExtra("url"));
    }

    /** Opens the main screen for a driver on the wallet's white list, once the wallet is usable. */
    private static MainActivity openWithUsableWallet(Store.User u) {
        Backend.store().part(AppConfigHandler.Settings.class).walletWhiteList.add(u.uid);
        MainActivity main = MainScreen.open(u, () -> {
            assertTrue("the app's configuration did not come", MainScreen.await(
                    () -> SpCacheHelper.INSTANCE.getSharedPreferences() != null && SpCacheHelper.INSTANCE
                            .getSharedPreferences().contains(AppNoConfigRst.class.getName()), 8000));
            CmtApplication.getInstance().refreshConfig(false);
            assertTrue("the wallet is not usable", MainScreen.await(CmtApplication::enableGdWallet, 8000));
        }).get();
        return main;
    }

    /**
     * The wallet card offers the upgrade only where the digital wallet is usable, as the system
     * configuration says: the account is on the backend's white list. The app asks for it as its
     * SDKs come up, which here is before the login is stored; on a phone the stored account goes
     * with that call, so the app's configuration refresh runs again once it is stored. The driver
     * taps the card's upgrade button by its word.
     */
    private static MainActivity openMeTabWithUsableWallet(Store.User u, String upgradeWord) {
        MainActivity main = openWithUsableWallet(u);
        MainScreen.tap(main, R.id.menu_me);
        MainScreen.awaitText(main, upgradeWord, 8000);
        MainScreen.tapText(main, upgradeWord);
        return main;
    }

    @Test
    public void anUnopenedWalletOffersTheUpgradeAndOpensTheUpgradePage() {
        Store.User u = MainScreen.driver("13800000822");
        wallets().of(u, "DRIVER").walletStatus = -1;
        MainActivity main = openMeTabWithUsableWallet(u, "立即升级");
        DialogFragment dialog = (DialogFragment) meFragment(main).getChildFragmentManager().findFragmentByTag("dialog");
        assertNotNull("no upgrade dialog", dialog);
        String text = MainScreen.awaitText(main, "马上升级", 2000);
        assertTrue(text, text.contains("账户升级") && text.contains("马上升级") && text.contains("暂不升级"));

        // the agreement row ticks its box
        MainScreen.tap(dialog.getDialog().findViewById(R.id.dialogLlAgreement));
        MainScreen.tapText(main, "马上升级");
        assertEquals(JsApp.getWalletDriverUpgrade(1), nextPage(main).getStringExtra("url"));
    }

    @Test
    public void withoutTheAgreementTickedTheUpgradeAsksForItFirst() {
        Store.User u = MainScreen.driver("13800000823");
        wallets().of(u, "DRIVER").walletStatus = 2;
        MainActivity main = openMeTabWithUsableWallet(u, "继续升级");
        Fragment me = meFragment(main);
        MainScreen.tapText(main, "马上升级");

        assertNotNull("the agreement is not asked for", me.getChildFragmentManager().findFragmentByTag("dialog2"));
        assertNull(MainScreen.nextStarted(main));
    }

    // --- the captain's account opening -------------------------------------------------------

    /**
     * The captain's wallet H5 page asks for the face check before the account opening (JS openPage
     * truckdriver://faceRecognition, jumpType 5), the captain passes it (the recognition service
     * sees him, the page's callback address reports it), and the face screen hands the bank's data
     * on to CaptainRegistrar. The face screen, or null when the page opened none.
     */
    private static Activity passFaceCheckForOpening(Store.User u, String bankData) {
        MainActivity main = MainScreen.open(u).get();
        String url = "truckdriver://faceRecognition?jumpType=5&source=2&companyId=C1"
                + (bankData == null ? "" : "&bankData=" + Uri.encode(bankData));
        return passFaceCheck(main, u, "CAPTAIN", url);
    }

    /** The face check that the wallet's H5 page of the role asks for with url, passed. */
    private static Activity passFaceCheck(MainActivity main, Store.User u, String role, String url) {
        WebAppActivity.start(main, JsApp.getWalletAccountList(-1, role), "");
        ActivityController<WebAppActivity> page = JsBridgePage.startWebApp();
        JsBridgePage.call(JsBridgePage.webViewOf(page.get()), "openPage", Collections.singletonMap("url", url));
        Intent faceIntent = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("no face screen", faceIntent);
        assertEquals(FaceCertificationActivity.class.getName(), faceIntent.getComponent().getClassName());
        Activity face = AppTestSupport.start(faceIntent).get();
        shadowOf(face.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainScreen.tap(face, R.id.faceTvCertification);
        // the e-sign sharing notice, agreed once
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull("no e-sign notice", notice);
        MainScreen.tap(notice.findViewById(R.id.right));
        ActivityController<WebAppActivity> facePage = JsBridgePage.startWebApp();
        FaceRecognitionApiHandler.Sessions sessions = Backend.store().part(FaceRecognitionApiHandler.Sessions.class);
        sessions.recognise(sessions.lastTicket(u), u.driverName, u.driverCard);
        H5WebView web = JsBridgePage.webViewOf(facePage.get());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://contract-callback.example/placeholder?passed=true");
        return face;
    }

    @Test
    public void aCaptainsBankDataOpensTheWalletAndLeadsToTheResultPage() {
        Store.User u = MainScreen.driver("13800000824");
        CaptainSeeds.captain(u, "周队长", "110101198001011238");

        Activity face = passFaceCheckForOpening(u, "{\"bankCardNumber\":\"6222666600001111\",\"name\":\"周队长\"}");
        MainScreen.await(face::isFinishing, 8000);

        assertTrue(face.isFinishing());
        assertEquals(0, wallets().of(u, "CAPTAIN").walletStatus);
        Map<String, String> data = wallets().openingData(u);
        assertEquals("6222666600001111", data.get("bankCardNumber"));
        assertEquals(JsApp.getFaceResultBySynTeamLeader("CAPTAIN", "C1", true), nextPage(face).getStringExtra("url"));
    }

    @Test
    public void withoutBankDataNothingIsSentAndTheScreenStays() {
        Store.User u = MainScreen.driver("13800000825");
        CaptainSeeds.captain(u, "周队长", "110101198001011238");

        Activity face = passFaceCheckForOpening(u, null);
        MainScreen.await(() -> "光大开户数据为空,业务失败".equals(ScreenDump.lastToast()), 8000);

        assertEquals("光大开户数据为空,业务失败", ScreenDump.lastToast());
        assertFalse(face.isFinishing());
        assertNull(wallets().openingData(u));
        assertEquals(-1, wallets().of(u, "CAPTAIN").walletStatus);
    }

    /**
     * A driver whose digital wallet is usable passes the face check that his wallet's H5 page asks
     * for on the way back to the personal centre (jumpType 2): the app opens his wallet silently
     * and the face screen closes.
     */
    @Test
    public void aPassedFaceCheckForThePersonalCentreClosesTheFaceScreen() {
        Store.User u = MainScreen.driver("13800000827");
        MainActivity main = openWithUsableWallet(u);

        Activity face = passFaceCheck(main, u, "DRIVER", "truckdriver://faceRecognition?jumpType=2&source=2"
                + "&name=" + Uri.encode(u.driverName) + "&idCard=" + u.driverCard);
        MainScreen.await(face::isFinishing, 8000);

        assertTrue(face.isFinishing());
    }

    // --- the captain's collection QR code -----------------------------------------------------

    private static Store.User captainWithCard(String phone) {
        Store.User u = MainScreen.driver(phone);
        CaptainSeeds.captain(u, "周队长", "110101198001011238");
        wallets().addCaptainBank(u, "中国光大银行", "6222666600001111", "周队长", phone);
        CommonApiHandler.Common common = Backend.store().part(CommonApiHandler.Common.class);
        common.addShipper(u, "ORG9", "甲物流公司");
        common.addShipper(u, "ORG8", "乙物流公司");
        return u;
    }

    @Test
    public void theCaptainsQrCodeShowsTheFleetAndFollowsTheChosenShipper() {
        Store.User u = captainWithCard("13800000826");
        MainActivity main = openMeTab(u);
        MainScreen.tap(main, R.id.head_qr);
        MainScreen.await(() -> main.getSupportFragmentManager().findFragmentByTag("LeaderQrFragment") != null, 8000);
        DialogFragment qr = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LeaderQrFragment");
        assertNotNull("the captain's QR code is not shown", qr);
        String text = ScreenDump.dump(main);
        assertTrue(text, text.contains("周队长的车队") && text.contains("13800000826"));
        MainScreen.await(() -> qrImage(qr).getDrawable() instanceof BitmapDrawable, 8000);
        assertTrue(qrImage(qr).getDrawable() instanceof BitmapDrawable);

        // the shipper list comes up; choosing one switches the code to that shipper
        MainScreen.await(() -> main.getSupportFragmentManager().findFragmentByTag("ShowOwnerListBtmDialog") != null, 8000);
        DialogFragment owners = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShowOwnerListBtmDialog");
        assertNotNull("no shipper list", owners);
        RecyclerView list = owners.getDialog().findViewById(R.id.rv_list);
        MainScreen.await(() -> list.getChildCount() == 2, 2000);
        MainScreen.tap(list.getChildAt(1));
        MainScreen.await(() -> main.getSupportFragmentManager().findFragmentByTag("ShowOwnerListBtmDialog") == null, 8000);
        assertNull("the list closes once a shipper is chosen",
                main.getSupportFragmentManager().findFragmentByTag("ShowOwnerListBtmDialog"));
        assertTrue(ScreenDump.dump(main).contains("乙物流公司"));
    }

    @Test
    public void theShipperListSurvivesTurningThePhone() {
        Store.User u = captainWithCard("13800000833");
        ActivityController<MainActivity> c = MainScreen.open(u);
        MainScreen.tap(c.get(), R.id.menu_me);
        MainScreen.await(() -> false, 800);
        MainScreen.tap(c.get(), R.id.head_qr);
        MainScreen.await(() -> c.get().getSupportFragmentManager().findFragmentByTag("ShowOwnerListBtmDialog") != null, 8000);

        // the phone turns while the list shows: the QR code shows it again and a shipper can still be chosen
        c.recreate();
        MainActivity main = c.get();
        MainScreen.await(() -> {
            DialogFragment owners = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShowOwnerListBtmDialog");
            return owners != null && owners.getDialog() != null
                    && ((RecyclerView) owners.getDialog().findViewById(R.id.rv_list)).getChildCount() == 2;
        }, 8000);
        DialogFragment owners = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ShowOwnerListBtmDialog");
        assertNotNull("no shipper list after turning", owners);
        MainScreen.tap(((RecyclerView) owners.getDialog().findViewById(R.id.rv_list)).getChildAt(1));
        MainScreen.await(() -> main.getSupportFragmentManager().findFragmentByTag("ShowOwnerListBtmDialog") == null, 8000);
        assertTrue(ScreenDump.dump(main).contains("乙物流公司"));
    }

    @Test
    public void aCaptainWithoutACollectionCardIsAskedToAddOne() {
        Store.User u = MainScreen.driver("13800000827");
        CaptainSeeds.captain(u, "周队长", "110101198001011238");
        MainActivity main = openMeTab(u);
        MainScreen.tap(main, R.id.head_qr);
        MainScreen.await(() -> ShadowDialog.getLatestDialog() != null, 8000);
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(ScreenDump.dump(main).contains("请添加本人银行卡"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("LeaderQrFragment"));
    }

    @Test
    public void theDriversOwnQrCodeCarriesHisName() {
        Store.User u = MainScreen.driver("13800000828");
        MainActivity main = openMeTab(u);
        MainScreen.tap(main, R.id.head_qr);
        MainScreen.await(() -> main.getSupportFragmentManager().findFragmentByTag("MeQrFragment") != null, 8000);
        DialogFragment qr = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MeQrFragment");
        assertNotNull(qr);
        assertTrue(ScreenDump.dump(main).contains(MainScreen.DRIVER_NAME));
        MainScreen.await(() -> qrImage(qr).getDrawable() != null, 8000);
        assertTrue(qrImage(qr).getDrawable() instanceof BitmapDrawable);
    }

    private static Dialog shownBankCardDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ChangeBankCardDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }

    private static ImageView qrImage(DialogFragment f) {
        return f.getDialog().findViewById(R.id.qr_code_img);
    }

    // --- the bank card of the main screen ----------------------------------------------------

    /** The bank-card dialog that the main screen shows after its status call (loading dialogs come first). */
    private static Dialog bankCardDialog() {
        MainScreen.await(() -> shownBankCardDialog() != null, 8000);
        Dialog d = shownBankCardDialog();
        assertNotNull("no bank-card dialog", d);
        return d;
    }

    @Test
    public void aDriverConfirmsHisBankCardOnTheMainScreen() {
        Store.User u = MainScreen.driver("13800000829");
        VerificationApiHandler.Profile p = MainScreen.profile(u);
        p.setBankCard("中国银行", "6216610100001234567", MainScreen.DRIVER_NAME, true);
        MainActivity main = MainScreen.open(u).get();
        Dialog d = bankCardDialog();
        String text = ScreenDump.dump(main);
        assertTrue(text, text.contains("请确认收款银行卡") && text.contains("中国银行") && text.contains("6216 **** **** 4567"));

        MainScreen.tap(d.findViewById(R.id.right));
        MainScreen.await(() -> p.bankCardConfirmed, 8000);
        assertTrue(p.bankCardConfirmed);
        MainScreen.await(() -> "确认成功".equals(ScreenDump.lastToast()), 2000);
        assertEquals("确认成功", ScreenDump.lastToast());
    }

    @Test
    public void aCardChangedMeanwhileIsNotConfirmed() {
        Store.User u = MainScreen.driver("13800000830");
        VerificationApiHandler.Profile p = MainScreen.profile(u);
        p.setBankCard("中国银行", "6216610100001234567", MainScreen.DRIVER_NAME, true);
        MainScreen.open(u);
        Dialog d = bankCardDialog();
        p.setBankCard("招商银行", "6225880000004321", MainScreen.DRIVER_NAME, true);

        MainScreen.tap(d.findViewById(R.id.right));
        MainScreen.await(() -> "确认失败，请稍后重试".equals(ScreenDump.lastToast()), 8000);
        assertEquals("确认失败，请稍后重试", ScreenDump.lastToast());
        assertFalse(p.bankCardConfirmed);
    }

    @Test
    public void aCardOfSomeoneElseIsToBeChanged() {
        Store.User u = MainScreen.driver("13800000831");
        MainScreen.profile(u).setBankCard("中国银行", "6216610100001234567", "别人", false);
        MainActivity main = MainScreen.open(u).get();
        bankCardDialog();
        String text = ScreenDump.dump(main);
        assertTrue(text, text.contains("请更换收款银行卡") && text.contains("马上更换"));
    }

    @Test
    public void aDriverWithoutACardIsAskedToAddOne() {
        Store.User u = MainScreen.driver("13800000832");
        VerificationApiHandler.Profile p = MainScreen.profile(u);
        p.bankCardNumber = null;
        p.bankName = null;
        MainActivity main = MainScreen.open(u).get();
        Dialog d = bankCardDialog();
        String text = ScreenDump.dump(main);
        assertTrue(text, text.contains("请添加收款银行卡") && text.contains("前往添加"));
        assertEquals(View.GONE, d.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_no_add_bank_tip).getVisibility());
    }
}
