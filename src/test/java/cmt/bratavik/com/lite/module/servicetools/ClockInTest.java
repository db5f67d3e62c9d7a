package cmt.bratavik.com.lite.module.servicetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.module.clockin.ClockInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Clocking on and off a truck from the service tab, with the position the phone
 * reports; a refused clock shows the server's reason, a missing car number or position the code's
 * own message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInTest {

    @Test
    public void clocksOnWithTheCarAndThePlaceThenARefusedClockOffSaysWhy() {
        ToolsFlow.driver();
        ClockInActivity clock = ToolsFlow.openTool(ToolsFlow.CLOCK_IN, ClockInActivity.class);
        ((EditText) clock.findViewById(R.id.punch_car_num_input)).setText(ToolsFlow.CAR);
        ToolsFlow.locate(30.6586, 104.0647);

        ToolsFlow.tapText(clock, "上车打卡");
        String screen = ToolsFlow.awaitScreen(clock, "上车打卡成功");
        assertTrue(screen, screen.contains(ToolsFlow.CAR) && screen.contains("四川省成都市"));
        // the event guide opens over the clock's dialog the first time: the driver closes it first
        ToolsFlow.tapText(clock, clock.getString(R.string.cancel));
        ToolsFlow.tapText(clock, clock.getString(R.string.confirm));

        ((EditText) clock.findViewById(R.id.punch_car_num_input)).setText("川A99999");
        clock.findViewById(R.id.clock_off_btn).setClickable(true);
        ToolsFlow.tapText(clock, "下车打卡");
        screen = ToolsFlow.awaitScreen(clock, "下车打卡失败");
        assertTrue(screen, screen.contains("您未在车辆川A99999上车打卡"));
    }

    @Test
    public void clockNeedsACarNumberAndAPosition() {
        ToolsFlow.driver();
        ClockInActivity clock = ToolsFlow.openTool(ToolsFlow.CLOCK_IN, ClockInActivity.class);
        ((EditText) clock.findViewById(R.id.punch_car_num_input)).setText("");

        ToolsFlow.tapText(clock, "上车打卡");
        assertEquals("请输入车牌号", ScreenDump.lastToast());

        ((EditText) clock.findViewById(R.id.punch_car_num_input)).setText(ToolsFlow.CAR);
        clock.findViewById(R.id.clock_in_btn).setClickable(true);
        ToolsFlow.tapText(clock, "上车打卡");
        assertEquals("无法获取当前位置，请检查定位", ScreenDump.lastToast());
    }
}
