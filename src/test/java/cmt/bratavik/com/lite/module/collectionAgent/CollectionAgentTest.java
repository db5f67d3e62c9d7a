package cmt.bratavik.com.lite.module.collectionAgent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.activity.WebAppActivity;
import cmt.bratavik.com.lite.module.collectionAgent.activity.AddCollectingAgentActivity;
import cmt.bratavik.com.lite.module.collectionAgent.activity.CollectionAgentActivity;
import cmt.bratavik.com.lite.module.collectionAgent.activity.CollectionContractActivity;
import cmt.bratavik.com.lite.module.collectionAgent.activity.CollectionProtocolActivity;
import cmt.bratavik.com.lite.module.main.MainActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.JsBridgePage;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.CollectionAgentApiHandler;
import server.Store;

/**
 * Collection agents (代收人), from the app's start: the driver reaches the main
 * screen, opens the wallet's H5 page, and the page opens the native payee screens through the JS
 * bridge (openPage truckdriver://payeeInfo, addPayee, signCollectingProtocol), as it does on a
 * phone. The payees live on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen, so that the list lays out every payee row
@Config(qualifiers = "h1600dp")
public class CollectionAgentTest {

    private static final String PAYEE_CARD = "110101198505051236";

    private static CollectionAgentApiHandler.Agents agents() {
        return Backend.store().part(CollectionAgentApiHandler.Agents.class);
    }

    /**
     * The driver's app from the launcher to the main screen, the wallet's H5 page opened there,
     * and that page asking the app to open a truckdriver:// url (the JS bridge's openPage).
     */
    private static Activity openFromWalletPage(Store.User u, String url) {
        ActivityController<MainActivity> main = MainScreen.open(u);
        WebAppActivity.start(main.get(), JsApp.getWalletAccountList(-1, "DRIVER"), "");
        ActivityController<WebAppActivity> page = JsBridgePage.startWebApp();
        JsBridgePage.call(JsBridgePage.webViewOf(page.get()), "openPage", Collections.singletonMap("url", url));
        Intent next = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("the page opened nothing for " + url, next);
        Activity a = AppTestSupport.start(next).get();
        MainScreen.await(() -> false, 1000);
        return a;
    }

    private static Store.User driver(String phone) {
        return Backend.store().userOrRegister(phone);
    }

    private static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        e.setText(text);
    }

    @Test
    public void aDriverAddsACaptainAsPayeeAndSignsTheAgreement() {
        Activity list = openFromWalletPage(MainScreen.driver("13800000801"), "truckdriver://payeeInfo");
        assertTrue(list instanceof CollectionAgentActivity);

        MainScreen.tap(list, R.id.add_collecting_agent_btn);
        Intent addIntent = MainScreen.nextStarted(list);
        assertEquals(AddCollectingAgentActivity.class.getName(), addIntent.getComponent().getClassName());
        Activity add = AppTestSupport.start(addIntent).get();
        type(add, R.id.info_id_card_no, PAYEE_CARD);
        type(add, R.id.info_bank_name, "王五");
        type(add, R.id.info_bank_card_no, "6222020200001234567");
        type(add, R.id.info_bank, "中国工商银行");
        type(add, R.id.info_phone_num, "13900000801");
        MainScreen.tap(add, R.id.add_collecting_agent_btn);

        Intent protocolIntent = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull("no agreement was shown", protocolIntent);
        assertEquals(CollectionProtocolActivity.class.getName(), protocolIntent.getComponent().getClassName());
        assertTrue(protocolIntent.getStringExtra("protocol").contains("王五"));
        assertTrue(add.isFinishing());
        Activity protocol = AppTestSupport.start(protocolIntent).get();
        MainScreen.tap(protocol, R.id.add_collecting_agent_btn);
        MainScreen.await(protocol::isFinishing, 8000);

        assertTrue(protocol.isFinishing());
        assertEquals("签署成功", ScreenDump.lastToast());
        List<CollectionAgentApiHandler.Payee> payees = agents().of(driver("13800000801"));
        assertEquals(1, payees.size());
        assertEquals("王五", payees.get(0).payeeName);
        assertEquals(1, payees.get(0).status);
        assertEquals(1, payees.get(0).defaultForDriver);
    }

    @Test
    public void theFormReportsTheFirstEmptyFieldAndTheServersRefusal() {
        Activity add = openFromWalletPage(MainScreen.driver("13800000802"), "truckdriver://addPayee");
        assertTrue(add instanceof AddCollectingAgentActivity);
        MainScreen.tap(add, R.id.add_collecting_agent_btn);
        assertEquals("身份证不能为空", ScreenDump.lastToast());

        // the driver himself cannot be his payee
        type(add, R.id.info_id_card_no, MainScreen.DRIVER_CARD);
        type(add, R.id.info_bank_name, MainScreen.DRIVER_NAME);
        type(add, R.id.info_bank_card_no, "6222020200001234567");
        type(add, R.id.info_bank, "中国工商银行");
        type(add, R.id.info_phone_num, "13900000802");
        MainScreen.tap(add, R.id.add_collecting_agent_btn);
        MainScreen.await(() -> "不能添加本人为收款人".equals(ScreenDump.lastToast()), 8000);
        assertEquals("不能添加本人为收款人", ScreenDump.lastToast());
        assertFalse(add.isFinishing());
        assertTrue(agents().of(driver("13800000802")).isEmpty());
    }

    @Test
    public void aKnownPayeeFillsTheFormAndLocksTheBankFields() {
        Store.User u = MainScreen.driver("13800000803");
        Store.User other = AppTestSupport.seedUser("13800000830");
        agents().add(other, "赵六", PAYEE_CARD, "13900000830", "招商银行", "6225880000001234", 1, 0);

        Activity add = openFromWalletPage(u, "truckdriver://addPayee");
        type(add, R.id.info_id_card_no, PAYEE_CARD);
        add.findViewById(R.id.info_phone_num).requestFocus();
        MainScreen.await(() -> "赵六".equals(((EditText) add.findViewById(R.id.info_bank_name)).getText().toString()), 8000);

        assertEquals("赵六", ((EditText) add.findViewById(R.id.info_bank_name)).getText().toString());
        assertEquals("招商银行", ((EditText) add.findViewById(R.id.info_bank)).getText().toString());
        assertFalse(add.findViewById(R.id.info_bank_card_no).isEnabled());
        assertFalse(add.findViewById(R.id.info_phone_num).isEnabled());
    }

    @Test
    public void theListShowsThePayeesAndDeletesOneAfterConfirmation() {
        Store.User u = MainScreen.driver("13800000804");
        agents().add(u, "王五", PAYEE_CARD, "13900000804", "中国工商银行", "6222020200001234567", 1, 0);
        agents().add(u, "钱七", "110101198606061233", "13900000805", "中国银行", "6216610100009876543", 1, 0);
        Activity list = openFromWalletPage(u, "truckdriver://payeeInfo");
        String screen = MainScreen.awaitText(list, "钱七", 8000);
        assertTrue(screen, screen.contains("王五") && screen.contains("钱七"));
        assertFalse(screen, screen.contains("暂无代收人"));

        // the first row's 删除
        MainScreen.tapText(list, "删除");
        MainScreen.await(() -> ShadowDialog.getLatestDialog() != null, 1000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation before deleting", confirm);
        MainScreen.tapText(list, list.getString(R.string.iknow));
        MainScreen.await(() -> agents().of(u).size() == 1, 8000);

        assertEquals(1, agents().of(u).size());
        assertEquals("钱七", agents().of(u).get(0).payeeName);
        MainScreen.await(() -> !ScreenDump.dump(list).contains("王五"), 8000);
        assertFalse(ScreenDump.dump(list).contains("王五"));
    }

    @Test
    public void aPayeeWithoutABankCardNumberIsListed() {
        Store.User u = MainScreen.driver("13800000814");
        agents().add(u, "王五", PAYEE_CARD, "13900000814", "中国工商银行", "", 1, 0);
        Activity list = openFromWalletPage(u, "truckdriver://payeeInfo");
        String screen = MainScreen.awaitText(list, "王五", 8000);
        assertTrue(screen, screen.contains("王五") && screen.contains("****"));
    }

    @Test
    public void inSelectModeOnlySignedPayeesAreShownAndAChoiceBecomesTheDefault() {
        Store.User u = MainScreen.driver("13800000806");
        agents().add(u, "王五", PAYEE_CARD, "13900000806", "中国工商银行", "6222020200001234567", 1, 0);
        agents().add(u, "孙八", "110101198707071230", "13900000807", "中国银行", "6216610100005555555", 0, 0);
        agents().add(u, "钱七", "110101198606061233", "13900000808", "中国银行", "6216610100009876543", 1, 0);
        Activity list = openFromWalletPage(u, "truckdriver://payeeInfo?method=choose&orgcode=ORG1");
        String screen = MainScreen.awaitText(list, "钱七", 8000);
        assertFalse(screen, screen.contains("孙八"));

        // the second shown payee, tapped by its name: its row's content takes the tap
        MainScreen.tapText(list, "钱七");
        MainScreen.await(list::isFinishing, 8000);

        assertTrue(list.isFinishing());
        assertEquals(0, agents().of(u).get(0).defaultForDriver);
        assertEquals(1, agents().of(u).get(2).defaultForDriver);
    }

    @Test
    public void aShipperThatRefusesAPayeeHidesItInSelectMode() {
        Store.User u = MainScreen.driver("13800000809");
        agents().add(u, "王五", PAYEE_CARD, "13900000809", "中国工商银行", "6222020200001234567", 1, 0);
        agents().add(u, "钱七", "110101198606061233", "13900000810", "中国银行", "6216610100009876543", 1, 0);
        agents().refuse("ORG2", PAYEE_CARD);
        Activity list = openFromWalletPage(u, "truckdriver://payeeInfo?method=choose&orgcode=ORG2");
        String screen = MainScreen.awaitText(list, "钱七", 8000);
        assertFalse(screen, screen.contains("王五"));
    }

    @Test
    public void whenNoPayeeIsLeftTheAddButtonIsOff() {
        Store.User u = MainScreen.driver("13800000811");
        for (int i = 0; i < CollectionAgentApiHandler.MAX_PAYEES; i++) {
            agents().add(u, "收款人" + i, "11010119900101" + (1000 + i), "1390000081" + i, "中国银行",
                    "621661010000000" + i, 1, 0);
        }
        Activity list = openFromWalletPage(u, "truckdriver://payeeInfo");
        MainScreen.await(() -> !list.findViewById(R.id.add_collecting_agent_btn).isEnabled(), 8000);
        assertFalse(list.findViewById(R.id.add_collecting_agent_btn).isEnabled());
    }

    @Test
    public void theH5PageLetsTheDriverSignForAWaitingPayee() {
        Store.User u = MainScreen.driver("13800000812");
        agents().add(u, "孙八", "110101198707071230", "13900000812", "中国银行", "6216610100005555555", 0, 0);
        Activity protocol = openFromWalletPage(u,
                "truckdriver://signCollectingProtocol?payeeCard=110101198707071230&payeeName=孙八");
        assertTrue(protocol instanceof CollectionProtocolActivity);

        MainScreen.tap(protocol, R.id.add_collecting_agent_btn);
        MainScreen.await(protocol::isFinishing, 8000);
        assertTrue(protocol.isFinishing());
        assertEquals(1, agents().of(u).get(0).status);
        assertFalse(agents().of(u).get(0).contractNo.isEmpty());
    }

    @Test
    public void theContractOfAPayeeIsShownFromTheList() {
        Store.User u = MainScreen.driver("13800000813");
        agents().add(u, "王五", PAYEE_CARD, "13900000813", "中国工商银行", "6222020200001234567", 1, 0);
        Activity list = openFromWalletPage(u, "truckdriver://payeeInfo");
        MainScreen.awaitText(list, "王五", 8000);

        MainScreen.tapText(list, list.getString(R.string.contract_text_button));
        Intent contract = AppTestSupport.awaitStartedActivity(8000);
        assertNotNull(contract);
        assertEquals(CollectionContractActivity.class.getName(), contract.getComponent().getClassName());
        assertTrue(contract.getStringExtra("data").contains("王五"));
    }
}
