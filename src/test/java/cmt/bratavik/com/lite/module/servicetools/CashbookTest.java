package cmt.bratavik.com.lite.module.servicetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.cashbook.CashBookTimeSelectActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookAddCarNumActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookChangeCarNumActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookDetailActivity;
import cmt.bratavik.com.lite.module.cashbook.CashbookNewActivity;
import cmt.bratavik.com.lite.module.task.TaskListActivity;
import cmt.bratavik.com.lite.module.task.TaskReportListActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.chinaway.com.lite.module.cashbook.CashbookAddActivity;
import cmt.chinaway.com.lite.module.cashbook.CashbookAddNewActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.CashbookApiHandler;
import server.Json;
import server.StopPointApiHandler;
import server.Store;

/**
 * The cashbook from the service tab: the day list, adding an entry with
 * its amount, type and stop point, the rules the amount must pass, the first car number, and, in
 * edit mode of the detail screen that a task's cashbook report opens, deleting an entry and
 * changing its type, time and remark.
 */
@RunWith(RobolectricTestRunner.class)
public class CashbookTest {

    private static Store.User driverWithCar() {
        Store.User u = ToolsFlow.driver();
        Store s = Backend.store();
        s.part(CashbookApiHandler.Cashbook.class).addCar(u, s.org(ToolsFlow.ORG), ToolsFlow.CAR, 2);
        return u;
    }

    /** From the list's add button to the add screen, the list kept to receive its result. */
    private static CashbookAddNewActivity openAddScreen(Activity list) {
        ToolsFlow.tapText(list, "记一笔");
        Intent add = ToolsFlow.awaitStarted(CashbookAddNewActivity.class);
        assertNotNull("the add button opened no add screen\n" + ScreenDump.dump(list), add);
        CashbookAddNewActivity screen = (CashbookAddNewActivity) AppTestSupport.start(add).get();
        ToolsFlow.awaitScreen(screen, "油费");
        return screen;
    }

    /** Taps the type cell that shows the name in the add screen's type grid. */
    private static void pickType(Activity add, String name) {
        ToolsFlow.tapText(add, name);
    }

    private static List<Map<String, Object>> bills(Store.User u) {
        return Backend.store().part(CashbookApiHandler.Cashbook.class).bills(u);
    }

    @Test
    public void addsAnExpenseAndListsItUnderItsDay() {
        Store.User u = driverWithCar();
        CashbookNewActivity list = ToolsFlow.openTool(ToolsFlow.CASHBOOK, CashbookNewActivity.class);
        // The first load ends before the add, or the list's refresh after it is still busy.
        ToolsFlow.awaitScreen(list, "暂无记账记录");

        CashbookAddNewActivity add = openAddScreen(list);
        assertTrue(ScreenDump.dump(add), ToolsFlow.text(add, R.id.carnum).equals(ToolsFlow.CAR));
        ((EditText) add.findViewById(R.id.cashbook_add_amount)).setText("125.5");
        pickType(add, "油费");
        ((EditText) add.findViewById(R.id.cashbook_add_remark)).setText("加满一箱");
        ToolsFlow.tapText(add, add.getString(R.string.save));
        assertTrue("the add screen did not close\n" + ScreenDump.dump(add),
                AppTestSupport.waitFor(add::isFinishing, ToolsFlow.WAIT_MS));
        assertEquals("记账成功", ScreenDump.lastToast());

        List<Map<String, Object>> bills = bills(u);
        assertEquals(1, bills.size());
        assertEquals(12550L, ((Number) bills.get(0).get("costPrice")).longValue());
        assertEquals("001", bills.get(0).get("category"));

        shadowOf(list).receiveResult(new Intent(list, CashbookAddNewActivity.class), Activity.RESULT_OK, null);
        String screen = ToolsFlow.awaitScreen(list, "¥125.50");
        assertTrue(screen, screen.contains("油费") && screen.contains(ToolsFlow.CAR) && screen.contains("记账成功"));
    }

    @Test
    public void emptyZeroOrMalformedAmountIsRefusedWithTheCodesMessage() {
        Store.User u = driverWithCar();
        CashbookNewActivity list = ToolsFlow.openTool(ToolsFlow.CASHBOOK, CashbookNewActivity.class);
        ToolsFlow.awaitScreen(list, "记一笔");
        CashbookAddNewActivity add = openAddScreen(list);
        EditText amount = add.findViewById(R.id.cashbook_add_amount);

        ToolsFlow.tapText(add, add.getString(R.string.save));
        assertEquals("请输入金额", ScreenDump.lastToast());

        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        ToolsFlow.tapText(add, add.getString(R.string.save));
        assertEquals("金额不能为0", ScreenDump.lastToast());

        amount.setText("30");
        ToolsFlow.tapText(add, add.getString(R.string.save));
        assertEquals("请选择费用类型", ScreenDump.lastToast());

        assertTrue(bills(u).isEmpty());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void typesThatFailToLoadCloseTheAddScreenWithAHint() {
        driverWithCar();
        Backend.store().part(CashbookApiHandler.Cashbook.class).refuseTypes = "服务繁忙";
        CashbookNewActivity list = ToolsFlow.openTool(ToolsFlow.CASHBOOK, CashbookNewActivity.class);
        ToolsFlow.awaitScreen(list, "记一笔");
        ToolsFlow.tapText(list, "记一笔");
        Intent intent = ToolsFlow.awaitStarted(CashbookAddNewActivity.class);
        assertNotNull("the add button opened no add screen\n" + ScreenDump.dump(list), intent);
        CashbookAddNewActivity add = (CashbookAddNewActivity) AppTestSupport.start(intent).get();
        assertTrue("the add screen stayed open without its types and car\n" + ScreenDump.dump(add),
                AppTestSupport.waitFor(add::isFinishing, ToolsFlow.WAIT_MS));
        assertEquals(add.getString(R.string.network_failed_hint), ScreenDump.lastToast());
    }

    @Test
    public void stopPointOfTheTimeIsFoundAndCanBePickedFromTheList() {
        driverWithCar();
        long now = System.currentTimeMillis();
        StopPointApiHandler.Stops stops = Backend.store().part(StopPointApiHandler.Stops.class);
        stops.add(ToolsFlow.ORG, ToolsFlow.CAR, now - 30 * 60_000L, 90, 30.62, 104.15, "成都东服务区");
        stops.add(ToolsFlow.ORG, ToolsFlow.CAR, now - 26 * 3600_000L, 45, 29.57, 106.55, "重庆西货运站");

        CashbookNewActivity list = ToolsFlow.openTool(ToolsFlow.CASHBOOK, CashbookNewActivity.class);
        ToolsFlow.awaitScreen(list, "记一笔");
        CashbookAddNewActivity add = openAddScreen(list);
        ToolsFlow.awaitScreen(add, "成都东服务区");

        ToolsFlow.tapText(add, "时间");
        Intent pick = ToolsFlow.awaitStarted(CashBookTimeSelectActivity.class);
        CashBookTimeSelectActivity picker = (CashBookTimeSelectActivity) AppTestSupport.start(pick).get();
        String screen = ToolsFlow.awaitScreen(picker, "重庆西货运站");
        assertTrue(screen, screen.contains("成都东服务区") && screen.contains("45分钟"));

        ToolsFlow.tapText(picker, "重庆西货运站");
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ToolsFlow.idle();
        assertEquals("重庆西货运站", ToolsFlow.text(add, R.id.stop_point_address));
    }

    @Test
    public void firstCarNumberIsAddedThenTheAddScreenOpensForIt() {
        Store.User u = ToolsFlow.driver();
        CashbookNewActivity list = ToolsFlow.openTool(ToolsFlow.CASHBOOK, CashbookNewActivity.class);
        ToolsFlow.awaitScreen(list, "记一笔");
        ToolsFlow.tapText(list, "记一笔");
        CashbookAddCarNumActivity addCar = ToolsFlow.follow(CashbookAddCarNumActivity.class);

        ToolsFlow.tapText(addCar, addCar.getString(R.string.confirm));
        assertEquals("请先输入车牌号再记账", ScreenDump.lastToast());

        ((EditText) addCar.findViewById(R.id.carnum)).setText("川AB");
        ToolsFlow.tapText(addCar, addCar.getString(R.string.confirm));
        ToolsFlow.awaitScreen(addCar, "车牌号格式不正确");

        ((EditText) addCar.findViewById(R.id.carnum)).setText(ToolsFlow.CAR);
        ToolsFlow.tapText(addCar, addCar.getString(R.string.confirm));
        CashbookAddActivity legacyAdd = ToolsFlow.follow(CashbookAddActivity.class);
        assertEquals(1, Backend.store().part(CashbookApiHandler.Cashbook.class).cars(u).size());
        String screen = ToolsFlow.awaitScreen(legacyAdd, ToolsFlow.CAR);
        assertTrue(screen, screen.contains(ToolsFlow.ORG_NAME));
        // one save button, with its label
        assertTrue(screen, screen.contains("[button] 保存\n") && !screen.contains("[button] \n"));

        // the car row opens the plate choice; its fleet tab lists the typed plate, and 输入车牌号
        // opens the entry form: its input, 扫码 and 确定 together; 确定 without a plate asks for one
        ToolsFlow.tapText(legacyAdd, ToolsFlow.CAR);
        CashbookChangeCarNumActivity change = ToolsFlow.follow(CashbookChangeCarNumActivity.class);
        screen = ToolsFlow.awaitScreen(change, ToolsFlow.ORG_NAME);
        assertNotNull(screen, ToolsFlow.waitForChild(change.findViewById(R.id.carnumRv), ToolsFlow.CAR));
        ToolsFlow.tapText(change, change.getString(R.string.input_carnum));
        screen = ScreenDump.dump(change);
        assertTrue(screen, change.findViewById(R.id.carnumEt).isShown() && screen.contains("扫码  (tap)")
                && screen.contains("确定  (tap)"));
        ToolsFlow.tapText(change, change.getString(R.string.confirm));
        assertEquals("请先输入车牌号再记账", ScreenDump.lastToast());
    }

    @Test
    public void aPlateTypedOnThePlateChoiceBecomesTheCarOfTheAddScreen() {
        Store.User u = ToolsFlow.driver();
        CashbookNewActivity list = ToolsFlow.openTool(ToolsFlow.CASHBOOK, CashbookNewActivity.class);
        ToolsFlow.awaitScreen(list, "记一笔");
        ToolsFlow.tapText(list, "记一笔");
        CashbookAddCarNumActivity addCar = ToolsFlow.follow(CashbookAddCarNumActivity.class);
        ((EditText) addCar.findViewById(R.id.carnum)).setText(ToolsFlow.CAR);
        ToolsFlow.tapText(addCar, addCar.getString(R.string.confirm));
        CashbookAddActivity add = ToolsFlow.follow(CashbookAddActivity.class);
        ToolsFlow.awaitScreen(add, ToolsFlow.CAR);

        // the car row opens the plate choice, where a second plate is typed
        ToolsFlow.tapText(add, ToolsFlow.CAR);
        Intent choice = ToolsFlow.awaitStarted(CashbookChangeCarNumActivity.class);
        CashbookChangeCarNumActivity change = (CashbookChangeCarNumActivity) AppTestSupport.start(choice).get();
        ToolsFlow.awaitScreen(change, ToolsFlow.ORG_NAME);
        ToolsFlow.tapText(change, change.getString(R.string.input_carnum));
        ((EditText) change.findViewById(R.id.carnumEt)).setText("川A67890");
        ToolsFlow.tapText(change, change.getString(R.string.confirm));
        assertTrue(ScreenDump.dump(change), AppTestSupport.waitFor(change::isFinishing, ToolsFlow.WAIT_MS));
        assertEquals(2, Backend.store().part(CashbookApiHandler.Cashbook.class).cars(u).size());
        shadowOf(add).receiveResult(choice, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        ToolsFlow.idle();

        assertEquals("川A67890", ToolsFlow.text(add, R.id.carnum));
    }

    /** Two 路桥费 entries (86 and 14 yuan) of a task; its cashbook report opens their detail screen. */
    private static CashbookDetailActivity openTaskCashbookDetail(Store.User u) {
        TasksTest.task(u, "T100", "成都-重庆干线", 2, System.currentTimeMillis());
        CashbookApiHandler.Cashbook book = Backend.store().part(CashbookApiHandler.Cashbook.class);
        for (long fen : new long[] {8600L, 1400L}) {
            book.addBill(u, Json.obj("category", "002", "categoryName", "路桥费", "startTime", "2026-12-01 10:00",
                    "endTime", "2026-12-01 10:00", "costPrice", fen, "carnum", ToolsFlow.CAR,
                    "orgcode", ToolsFlow.ORG, "taskcode", "T100"));
        }

        TaskListActivity tasks = ToolsFlow.openTool(ToolsFlow.TASKS, TaskListActivity.class);
        ToolsFlow.awaitScreen(tasks, "成都-重庆干线");
        ToolsFlow.tapText(tasks, tasks.getString(R.string.task_report_title));
        TaskReportListActivity reports = ToolsFlow.follow(TaskReportListActivity.class);
        View report = ToolsFlow.waitForChild(reports.findViewById(R.id.rvlist), "路桥费");
        assertNotNull(ScreenDump.dump(reports), report);
        ToolsFlow.tap(report, "the report of 路桥费");
        CashbookDetailActivity detail = ToolsFlow.follow(CashbookDetailActivity.class);
        ToolsFlow.awaitScreen(detail, "共2条");
        return detail;
    }

    @Test
    public void entryIsDeletedInEditModeOfTheDetailScreen() {
        Store.User u = ToolsFlow.driver();
        CashbookDetailActivity detail = openTaskCashbookDetail(u);

        ToolsFlow.tapText(detail, detail.getString(R.string.edit));
        String screen = ScreenDump.dump(detail);
        ListView entries = detail.findViewById(R.id.cashbook_detail_list_view);
        TextView delete = entries.getChildAt(0).findViewById(R.id.cashbook_delete_btn);
        assertTrue(screen, delete.isShown() && "删除".equals(delete.getText().toString()) && !screen.contains("[button] \n"));
        ToolsFlow.tapText(detail, "删除");
        ToolsFlow.tapText(detail, "确定");

        screen = ToolsFlow.awaitScreen(detail, "共1条");
        assertTrue(screen, screen.contains("支出¥14.00") && screen.contains("删除成功"));
        assertEquals(1, bills(u).size());
        assertEquals(1400L, ((Number) bills(u).get(0).get("costPrice")).longValue());
        assertEquals(CashbookDetailActivity.RESULT_CODE_DELETED, shadowOf(detail).getResultCode());
    }

    /**
     * A finger's drag up the wheel by a quarter of its height (a little more than one row), in
     * small steps through the dialog window's input queue; the wheel then eases onto its row.
     */
    private static void dragUp(Dialog dialog, View wheel) {
        ToolsFlow.assertReachable(wheel, "the wheel", () -> ToolsFlow.textOf(wheel.getRootView()));
        Rect seen = new Rect();
        wheel.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX();
        float from = seen.exactCenterY();
        float to = from - wheel.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        int steps = 5;
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i <= steps ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            float y = from + (to - from) * Math.min(i, steps) / steps;
            MotionEvent e = MotionEvent.obtain(down, down + 16L * i, action, x, y, 0);
            e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            dialog.getWindow().getDecorView().getViewRootImpl().enqueueInputEvent(e);
        }
        ToolsFlow.idle();
    }

    @Test
    public void inEditModeAnEntrysTypeTimeAndRemarkRowsTakeTheirTapsAndANewTypeIsSaved() {
        Store.User u = ToolsFlow.driver();
        CashbookDetailActivity detail = openTaskCashbookDetail(u);
        ToolsFlow.tapText(detail, detail.getString(R.string.edit));

        // the type row opens the type choice; 油费 picked and confirmed becomes the entry's type
        ListView entries = detail.findViewById(R.id.cashbook_detail_list_view);
        String changed = ((TextView) entries.getChildAt(0).findViewById(R.id.cashbook_detail_amount)).getText().toString();
        String kept = "86.00".equals(changed) ? "14.00" : "86.00";
        ToolsFlow.tapText(detail, "路桥费");
        ToolsFlow.tapText(detail, "油费");
        ToolsFlow.tapText(detail, detail.getString(R.string.confirm));
        assertEquals(ScreenDump.dump(detail), "油费",
                ((TextView) entries.getChildAt(0).findViewById(R.id.cashbook_detail_type)).getText().toString());

        // the time row opens the time picker; its hour wheel turned one step up and 确定 make
        // 11:00 the entry's time
        ToolsFlow.tapText(detail, detail.getString(R.string.occur_time));
        Dialog picker = ToolsFlow.shownDialog();
        assertNotNull("no time picker opened\n" + ScreenDump.dump(detail), picker.findViewById(R.id.year_month_day_pv));
        dragUp(picker, picker.findViewById(R.id.hour_pv));
        ToolsFlow.awaitScreen(detail, "2026/12/01 11:00");
        ToolsFlow.tapText(detail, detail.getString(R.string.confirm));
        assertTrue(!picker.isShowing());
        assertEquals("2026/12/01 11:00",
                ((TextView) entries.getChildAt(0).findViewById(R.id.cashbook_detail_item_end_time)).getText().toString());

        // a touch on the remark row puts the cursor in the entry's remark field
        EditText remark = entries.getChildAt(0).findViewById(R.id.cashbook_detail_item_remark);
        assertTrue(!remark.hasFocus());
        ToolsFlow.touchText(detail, detail.getString(R.string.cashbook_remark_label));
        assertTrue("the remark field got no focus", remark.hasFocus());

        // 保存 sends the new type and time; this 路桥费 detail then lists the other entry only
        ToolsFlow.tapText(detail, detail.getString(R.string.save));
        String screen = ToolsFlow.awaitScreen(detail, "共1条");
        assertTrue(screen, screen.contains("修改成功") && screen.contains("支出¥" + kept));
        for (Map<String, Object> bill : bills(u)) {
            boolean isChanged = ((Number) bill.get("costPrice")).longValue() == Math.round(Double.parseDouble(changed) * 100);
            assertEquals(bill.toString(), isChanged ? "001" : "002", bill.get("category"));
            assertTrue(bill.toString(), ((String) bill.get("endTime")).startsWith(isChanged ? "2026-12-01 11:00" : "2026-12-01 10:00"));
        }
    }
}
