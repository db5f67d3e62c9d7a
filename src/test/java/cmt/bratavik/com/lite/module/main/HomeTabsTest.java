package cmt.bratavik.com.lite.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.jsapp.JsApp;
import cmt.bratavik.com.lite.jsapp.fragment.BaseH5Fragment;
import cmt.bratavik.com.lite.module.order.MyFlutterBoostFragment;
import cmt.bratavik.com.lite.module.order.OrderFragment;
import cmt.bratavik.com.lite.module.task.TaskListActivity;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.AppConfigHandler;
import server.Backend;
import server.CommonApiHandler;
import server.Json;
import server.Store;
import server.WalletApiHandler;

/**
 * The bill tab (goods, orders, collection pages), the me tab (profile,
 * certification state, wallet, service phone) and the service tab (the services configured for
 * the driver's organisation), each reached from the app's start through the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Test
    public void theBillTabOpensOnTheGoodsPageAndSwitchesToOrders() {
        Store.User u = MainScreen.driver("13800000031");
        // the server switches the Flutter goods hall back to the H5 bill pages
        Backend.store().part(AppConfigHandler.Settings.class).fallbackModules.add("module_goods_hall");
        ActivityController<MainActivity> c = MainScreen.open(u);
        OrderFragment bill = (OrderFragment) c.get().fragments.get(0);

        assertTrue(MainScreen.await(() -> h5Url(bill) != null, 8000));
        assertTrue(c.get().findViewById(R.id.tab_goods).isSelected());
        assertEquals(JsApp.URL_GOODS, h5Url(bill));

        MainScreen.tap(c.get(), R.id.tab_order);
        MainScreen.await(() -> JsApp.URL_ORDER.equals(h5Url(bill)), 2000);
        assertTrue(c.get().findViewById(R.id.tab_order).isSelected());
        assertFalse(c.get().findViewById(R.id.tab_goods).isSelected());
        assertEquals(JsApp.URL_ORDER, h5Url(bill));
    }

    @Test
    public void withoutAFallbackTheBillTabIsTheFlutterGoodsHall() {
        Store.User u = MainScreen.driver("13800000030");
        ActivityController<MainActivity> c = MainScreen.open(u);

        Fragment bill = c.get().fragments.get(0);
        assertTrue(String.valueOf(bill), bill instanceof MyFlutterBoostFragment);
        assertEquals("goods_hall", ((MyFlutterBoostFragment) bill).getUrl());
    }

    @Test
    public void theMeTabShowsTheDriverAndTheWalletBalance() {
        Store.User u = MainScreen.driver("13800000032");
        Backend.store().part(WalletApiHandler.Wallets.class).of(u, "DRIVER").platformAmount = 12345;
        ActivityController<MainActivity> c = MainScreen.open(u);

        MainScreen.tap(c.get(), R.id.menu_me);

        TextView name = c.get().findViewById(R.id.head_name);
        TextView money = c.get().findViewById(R.id.money_view);
        assertTrue(MainScreen.await(() -> MainScreen.DRIVER_NAME.equals(name.getText().toString())
                && "123.45".equals(money.getText().toString()), 8000));
        String screen = ScreenDump.dump(c.get());
        assertTrue(screen, screen.contains("个人信息") || screen.contains(c.get().getString(R.string.person_information)));
    }

    @Test
    public void theServicePhoneComesFromTheServerOnceTheContractIsSigned() {
        Store.User u = MainScreen.driver("13800000033");
        Backend.store().part(CommonApiHandler.Common.class).customerServicePhone = "4001-234-567";
        ActivityController<MainActivity> c = MainScreen.open(u);
        MainScreen.tap(c.get(), R.id.menu_me);
        MainScreen.await(() -> false, 1500);

        MainScreen.tap(c.get(), R.id.tv_customer_service);

        assertTrue(MainScreen.await(() -> ShadowDialog.getLatestDialog() != null
                && ScreenDump.dump(c.get()).contains("4001-234-567"), 8000));
    }

    @Test
    public void withoutASignedContractTheServicePhoneAsksForCertification() {
        Store.User u = MainScreen.driver("13800000034");
        MainScreen.profile(u).contractStatusCode = 0;
        ActivityController<MainActivity> c = MainScreen.open(u);
        MainScreen.tap(c.get(), R.id.menu_me);
        MainScreen.await(() -> false, 1500);

        MainScreen.tap(c.get(), R.id.tv_customer_service);

        String screen = MainScreen.awaitText(c.get(), "账户未认证", 8000);
        assertTrue(screen, screen.contains("账户未认证"));
    }

    @Test
    public void theServiceTabListsTheServicesOfTheOrganisationAndOpensThem() {
        Store.User u = MainScreen.driver("13800000035");
        Store s = Backend.store();
        Store.Org org = s.addOrg("ORG35", "顺达车队");
        org.modules.add(Json.obj("moduleId", "1", "moduleName", "我的任务", "scheme", "task://", "isNew", 0));
        org.modules.add(Json.obj("moduleId", "2", "moduleName", "记账本", "scheme", "bill://", "isNew", 0));
        s.join(u, org);
        ActivityController<MainActivity> c = MainScreen.open(u);

        MainScreen.tap(c.get(), R.id.menu_service);

        String screen = MainScreen.awaitText(c.get(), "记账本", 8000);
        assertTrue(screen, screen.contains("我的任务") && screen.contains("顺达车队"));
        RecyclerView list = c.get().findViewById(R.id.frg_ws_rvlist);
        View taskRow = rowWithText(list, "我的任务");
        assertNotNull(screen, taskRow);
        MainScreen.tap(taskRow);

        Intent next = MainScreen.nextStarted(c.get());
        assertNotNull(next);
        assertEquals(TaskListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closingTheMainScreenRightAfterTheServicesShowDoesNotCrash() {
        Store.User u = MainScreen.driver("13800000037");
        Store s = Backend.store();
        Store.Org org = s.addOrg("ORG37", "安达车队");
        org.modules.add(Json.obj("moduleId", "1", "moduleName", "我的任务", "scheme", "task://", "isNew", 0));
        org.modules.add(Json.obj("moduleId", "2", "moduleName", "记账本", "scheme", "bill://", "isNew", 0));
        s.join(u, org);
        ActivityController<MainActivity> c = MainScreen.open(u);
        MainScreen.tap(c.get(), R.id.menu_service);
        MainScreen.awaitText(c.get(), "记账本", 8000);

        // the screen goes while the service tab still waits to point at the first service
        c.pause().stop().destroy();
        MainScreen.await(() -> false, 2500);
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void aDriverOfNoOrganisationSeesTheNoOrganisationHint() {
        Store.User u = MainScreen.driver("13800000036");
        ActivityController<MainActivity> c = MainScreen.open(u);

        MainScreen.tap(c.get(), R.id.menu_service);

        String expected = c.get().getString(R.string.no_org_tips);
        String screen = MainScreen.awaitText(c.get(), expected, 8000);
        assertTrue(screen, screen.contains(expected));
    }

    /** The URL of the H5 page the bill tab shows now, or null. */
    private static String h5Url(OrderFragment bill) {
        if (!bill.isAdded()) {
            return null;
        }
        Fragment f = bill.getChildFragmentManager().findFragmentById(R.id.frame_layout_order);
        return f instanceof BaseH5Fragment && f.getArguments() != null ? f.getArguments().getString("url") : null;
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (ScreenDumpText.of(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The texts under a view. */
    static final class ScreenDumpText {
        static String of(View v) {
            StringBuilder sb = new StringBuilder();
            collect(v, sb);
            return sb.toString();
        }

        private static void collect(View v, StringBuilder sb) {
            if (v instanceof TextView) {
                sb.append(((TextView) v).getText()).append('\n');
            }
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    collect(g.getChildAt(i), sb);
                }
            }
        }
    }
}
