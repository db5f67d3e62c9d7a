package cmt.bratavik.com.lite.module.servicetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.TruckParamsActivity;
import cmt.bratavik.com.lite.module.TrunkRouteCalculateActivity;
import cmt.bratavik.com.lite.module.task.TaskHistoryListActivity;
import cmt.bratavik.com.lite.module.task.TaskListActivity;
import cmt.bratavik.com.lite.module.task.TaskNaviActivity;
import cmt.bratavik.com.lite.module.task.TaskReportListActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import com.amap.api.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.CashbookApiHandler;
import server.Json;
import server.Store;
import server.TaskApiHandler;

/**
 * The driver's transport tasks from the service tab: the task pages with
 * their map, the history, the reports of a task, the task's navigation screen and the truck data
 * that truck navigation needs. AMap's truck navigation itself runs in AMap's native engine, which
 * does not run here: the tests end at the intent that starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    private static final SimpleDateFormat ALL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final long DAY = 24L * 3600 * 1000;

    static Map<String, Object> task(Store.User u, String code, String name, int deliverStatus, long start) {
        Map<String, Object> t = Json.obj("taskcode", code, "taskName", name, "carnum", ToolsFlow.CAR,
                "starttime", ALL.format(new Date(start)), "endtime", ALL.format(new Date(start + DAY)),
                "pathid", "P-" + code, "deliverstatus", deliverStatus, "startpoint", "成都青白江物流园",
                "endpoint", "重庆团结村站", "start_lat", "30.7826", "start_lng", "104.2517",
                "end_lat", "29.5871", "end_lng", "106.4207", "orgcode", ToolsFlow.ORG, "orgroot", ToolsFlow.ORG,
                "orgName", ToolsFlow.ORG_NAME, "eventstatus", 0);
        Store s = Backend.store();
        s.part(TaskApiHandler.Tasks.class).addPath("P-" + code, 30.7826, 104.2517, 30.1, 105.3, 29.5871, 106.4207);
        return s.part(TaskApiHandler.Tasks.class).add(u, t);
    }

    @Test
    public void taskPagesShowTheTaskItsReportsAndTheHistory() {
        Store.User u = ToolsFlow.driver();
        long now = System.currentTimeMillis();
        task(u, "T100", "成都-重庆干线", 2, now - DAY / 2);
        task(u, "T090", "成都-西安干线", 3, now - 3 * DAY);
        Store s = Backend.store();
        s.part(CashbookApiHandler.Cashbook.class).addBill(u, Json.obj("category", "002", "categoryName", "路桥费",
                "startTime", "2026-12-01 10:00", "endTime", "2026-12-01 10:00", "costPrice", 8600L,
                "carnum", ToolsFlow.CAR, "orgcode", ToolsFlow.ORG, "taskcode", "T100"));

        TaskListActivity tasks = ToolsFlow.openTool(ToolsFlow.TASKS, TaskListActivity.class);
        String screen = ToolsFlow.awaitScreen(tasks, "成都-重庆干线");
        assertTrue(screen, screen.contains(ToolsFlow.CAR) && screen.contains("进行中") && screen.contains("1"));

        ToolsFlow.tapText(tasks, tasks.getString(R.string.task_report_title));
        TaskReportListActivity reports = ToolsFlow.follow(TaskReportListActivity.class);
        screen = ToolsFlow.awaitScreen(reports, "共1条上报记录");
        assertTrue(screen, screen.contains("路桥费") && screen.contains("86.00"));

        ToolsFlow.tapText(tasks, tasks.getString(R.string.task_history));
        TaskHistoryListActivity history = ToolsFlow.follow(TaskHistoryListActivity.class);
        screen = ToolsFlow.awaitScreen(history, "成都-西安干线");
        assertTrue(screen, !screen.contains("成都-重庆干线"));
    }

    @Test
    public void taskListWithoutTheServerSaysSo() {
        Store.User u = ToolsFlow.driver();
        task(u, "T100", "成都-重庆干线", 2, System.currentTimeMillis());
        // The service tab has loaded its modules; the server goes away before the tap.
        TaskListActivity tasks = ToolsFlow.openTool(ToolsFlow.TASKS, TaskListActivity.class, Backend::stop);
        ToolsFlow.awaitScreen(tasks, "任务获取失败");
        assertEquals("任务获取失败", ScreenDump.lastToast());
    }

    @Test
    public void navigationAsksForTheTruckDataThenStartsTruckNavigation() {
        Store.User u = ToolsFlow.driver();
        task(u, "T100", "成都-重庆干线", 2, System.currentTimeMillis());
        TaskListActivity tasks = ToolsFlow.openTool(ToolsFlow.TASKS, TaskListActivity.class);
        ToolsFlow.awaitScreen(tasks, "成都-重庆干线");

        ToolsFlow.tapText(tasks, "导航");
        TaskNaviActivity navi = ToolsFlow.follow(TaskNaviActivity.class);
        String screen = ToolsFlow.awaitScreen(navi, "出发时间：");
        assertTrue(screen, screen.contains("到达时间："));

        ToolsFlow.tapText(navi, "导航去终点");
        assertEquals("正在定位，请稍候", ScreenDump.lastToast());

        ToolsFlow.locate(30.6586, 104.0647);
        ToolsFlow.tapText(navi, "导航去终点");
        assertEquals("参数缺失，无法导航", ScreenDump.lastToast());
        Intent paramsIntent = ToolsFlow.awaitStarted(TruckParamsActivity.class);
        assertNotNull(paramsIntent);
        TruckParamsActivity params = (TruckParamsActivity) AppTestSupport.start(paramsIntent).get();
        assertEquals(ToolsFlow.CAR, ToolsFlow.text(params, R.id.carnum));

        fillTruck(params, "中型货车", "18", "8", "9.6", "2.4", "3.2", "3轴");
        ToolsFlow.tapText(params, params.getString(R.string.confirm));
        assertTrue(ScreenDump.dump(params), AppTestSupport.waitFor(params::isFinishing, ToolsFlow.WAIT_MS));
        assertEquals("车辆信息保存成功", ScreenDump.lastToast());

        org.robolectric.Shadows.shadowOf(navi).receiveResult(paramsIntent,
                org.robolectric.Shadows.shadowOf(params).getResultCode(),
                org.robolectric.Shadows.shadowOf(params).getResultIntent());
        Intent route = ToolsFlow.awaitStarted(TrunkRouteCalculateActivity.class);
        assertNotNull("truck navigation was not started\n" + ScreenDump.dump(navi), route);
        LatLng to = route.getParcelableExtra(TrunkRouteCalculateActivity.EXT_OBJ_END_LATLNG);
        assertEquals(29.5871, to.latitude, 1e-6);
        assertEquals(106.4207, to.longitude, 1e-6);
    }

    @Test
    public void truckDataOutOfItsRangeIsRefused() {
        Store.User u = ToolsFlow.driver();
        task(u, "T100", "成都-重庆干线", 2, System.currentTimeMillis());
        TaskListActivity tasks = ToolsFlow.openTool(ToolsFlow.TASKS, TaskListActivity.class);
        ToolsFlow.awaitScreen(tasks, "成都-重庆干线");
        ToolsFlow.tapText(tasks, "导航");
        TaskNaviActivity navi = ToolsFlow.follow(TaskNaviActivity.class);
        ToolsFlow.tapText(navi, navi.getString(R.string.truck_info));
        TruckParamsActivity params = ToolsFlow.follow(TruckParamsActivity.class);

        ToolsFlow.tapText(params, params.getString(R.string.confirm));
        assertEquals("请选择车型", ScreenDump.lastToast());

        fillTruck(params, "重型货车", "18", "18", "9.6", "2.4", "3.2", "3轴");
        ToolsFlow.tapText(params, params.getString(R.string.confirm));
        assertEquals("核定载质量不能大于总质量", ScreenDump.lastToast());

        fillTruck(params, "重型货车", "18", "8", "30", "2.4", "3.2", "3轴");
        ToolsFlow.tapText(params, params.getString(R.string.confirm));
        assertEquals("车长超出允许范围", ScreenDump.lastToast());
        assertTrue(!params.isFinishing());
    }

    /** Fills the truck form the way a driver does: the two pickers, then the five numbers. */
    private static void fillTruck(TruckParamsActivity params, String type, String sum, String weight,
                                  String length, String width, String height, String axles) {
        pick(params, R.id.truck_type, type);
        ((EditText) params.findViewById(R.id.sum_weight)).setText(sum);
        ((EditText) params.findViewById(R.id.weight)).setText(weight);
        ((EditText) params.findViewById(R.id.length)).setText(length);
        ((EditText) params.findViewById(R.id.width)).setText(width);
        ((EditText) params.findViewById(R.id.height)).setText(height);
        pick(params, R.id.axis_num, axles);
    }

    /** Opens the field's bottom list and taps the row with the text. */
    private static void pick(TruckParamsActivity params, int field, String row) {
        ToolsFlow.tap(params, field);
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no list opened", popup);
        androidx.recyclerview.widget.RecyclerView rows = popup.getContentView().findViewById(R.id.rvlist);
        android.view.View item = ToolsFlow.waitForChild(rows, row);
        assertNotNull("no row " + row, item);
        ToolsFlow.tap(item, "the row " + row);
    }
}
