package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.CaptainSeeds;
import server.Store;
import server.WaybillApiHandler;

/**
 * The waybill tab, one list for each state of the driver's waybills, and the rules of
 * those lists (which waybill lands in which tab, a captain's fleet lists and their filters, an
 * empty list).
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillTabTest {

    @Test
    public void eachTabListsTheDriversWaybillsOfItsState() {
        Store.User u = WaybillFlow.signIn("13800000101");
        WaybillApiHandler.Waybills ws = WaybillFlow.waybills();
        ws.add(u, "WB-CONFIRM", 6);
        ws.add(u, "WB-SHIP", 1).data.put("licenseNumber", "沪B00001");
        ws.add(u, "WB-DONE", 5).data.put("licenseNumber", "沪C00002");
        ws.add(u, "WB-VOID", 7).data.put("licenseNumber", "沪D00003");

        Activity main = WaybillFlow.openWaybillTab();
        String screen = ScreenDump.dump(main);
        assertTrue(screen, screen.contains("待确认") && screen.contains("运输中") && screen.contains("已完成"));
        List<String> confirming = WaybillFlow.cards(main);
        assertEquals(confirming.toString(), 1, confirming.size());
        assertTrue(confirming.get(0), confirming.get(0).contains("沪A12345") && confirming.get(0).contains("上海市"));

        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        List<String> shipping = WaybillFlow.cards(main);
        assertEquals(shipping.toString(), 1, shipping.size());
        assertTrue(shipping.get(0), shipping.get(0).contains("沪B00001"));

        WaybillFlow.selectTab(main, WaybillFlow.TAB_DISCARDED);
        List<String> voided = WaybillFlow.cards(main);
        assertEquals(voided.toString(), 1, voided.size());
        assertTrue(voided.get(0), voided.get(0).contains("沪D00003"));
    }

    @Test
    public void aWaybillOfAnotherDriverIsNotListed() {
        Store.User u = WaybillFlow.signIn("13800000102");
        Store.User other = server.Backend.store().userOrRegister("13800000199");
        WaybillFlow.waybills().add(other, "WB-OTHER", 6);
        WaybillFlow.waybills().add(u, "WB-MINE", 6).data.put("licenseNumber", "沪E11111");

        Activity main = WaybillFlow.openWaybillTab();
        List<String> cards = WaybillFlow.cards(main);
        assertEquals(cards.toString(), 1, cards.size());
        assertTrue(cards.get(0).contains("沪E11111"));
    }

    @Test
    public void anEmptyStateShowsTheEmptyView() {
        WaybillFlow.signIn("13800000103");
        Activity main = WaybillFlow.openWaybillTab();
        String screen = ScreenDump.dump(main);
        assertTrue(screen, screen.contains("暂无运单"));
        assertTrue(WaybillFlow.cards(main).isEmpty());
        // location is off: the hint row says so and leads to the settings; no payee banner
        View hint = main.findViewById(R.id.location_hint_label);
        assertTrue(screen, hint.isShown() && Finger.findText(hint, "去设置") != null);
        assertTrue(screen, screen.contains("定位服务未开启"));
        assertNull(screen, Finger.findText(main.getWindow().getDecorView(), "确定"));
    }

    @Test
    public void withLocationOnTheTabShowsNoLocationHint() {
        WaybillFlow.signIn("13800000105");
        WaybillFlow.locationOn();
        Activity main = WaybillFlow.openWaybillTab();
        View decor = main.getWindow().getDecorView();
        String screen = ScreenDump.dump(main);
        assertFalse(screen, main.findViewById(R.id.location_hint_label).isShown());
        assertNull(screen, Finger.findText(decor, "去设置"));
        assertNull(screen, Finger.findText(decor, "确定"));
    }

    @Test
    public void theFiltersDatePickerClosesWhenThePhoneTurns() {
        Store.User u = WaybillFlow.signIn("13800000106");
        CaptainSeeds.captain(u, "周队长", "110101198001011238");
        ActivityController<? extends Activity> c = WaybillFlow.openWaybillTabToTurn();
        WaybillFlow.tapText(c.get(), "筛选");
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Finger.dragUp(Finger.findText(filter, "全部")); // the settlement states, up to the creation dates
        MainScreen.tap(Finger.findText(filter, "自定义"));
        MainScreen.tap(Finger.findText(filter, "起始日期"));
        WaybillFlow.await("no date picker", () -> ScreenDump.dump(c.get()).contains("请选择起始日期"));

        // the phone turns while the picker shows: a picker whose 确定 would do nothing does not stay
        c.recreate();
        MainScreen.await(() -> false, 500);
        assertFalse(ScreenDump.dump(c.get()), ScreenDump.dump(c.get()).contains("请选择起始日期"));
    }

    @Test
    public void aTakenWaybillMovesFromConfirmingToShipping() {
        Store.User u = WaybillFlow.signIn("13800000104");
        WaybillApiHandler.Waybill w = WaybillFlow.waybills().add(u, "WB-MOVE", 6);
        Activity main = WaybillFlow.openWaybillTab();
        assertEquals(1, WaybillFlow.cards(main).size());

        // the dispatcher's side confirms it; the driver pulls the list again
        w.setStatus(0);
        WaybillFlow.selectTab(main, WaybillFlow.TAB_SHIPPING);
        assertEquals(1, WaybillFlow.cards(main).size());
        WaybillFlow.selectTab(main, WaybillFlow.TAB_CONFIRMING);
        assertFalse(ScreenDump.dump(main).contains("沪A12345"));
    }
}
