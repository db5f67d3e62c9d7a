package cmt.bratavik.com.lite.module.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillHistoryActivity;
import cmt.bratavik.com.lite.module.waybill.activity.WaybillSearchActivity;
import cmt.bratavik.com.lite.module.waybill.calendar.FullActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * Search the waybills of a tab, and the calendar of the month's waybills that opens
 * the list of one day.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    private static Activity openSearch(Activity main) {
        WaybillFlow.tapText(main, "运单搜索");
        return WaybillFlow.follow(WaybillSearchActivity.class);
    }

    private static void search(Activity search, String keyword) {
        EditText box = search.findViewById(R.id.cyt_cargo_query_edittext);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WaybillFlow.idle();
        WaybillFlow.waitForList(search);
    }

    @Test
    public void searchingListsTheMatchingWaybillsOfTheTab() {
        Store.User u = WaybillFlow.signIn("13800000801");
        WaybillFlow.waybills().add(u, "WB-S1", 6).data.put("goodsName", "水泥");
        WaybillFlow.waybills().add(u, "WB-S2", 6).data.put("goodsName", "钢材");
        WaybillFlow.waybills().add(u, "WB-S3", 1).data.put("goodsName", "水泥");

        Activity main = WaybillFlow.openWaybillTab();
        Activity search = openSearch(main);
        search(search, "水泥");
        List<String> cards = WaybillFlow.cards(search);
        assertEquals(cards.toString(), 1, cards.size());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        WaybillFlow.signIn("13800000802");
        Activity main = WaybillFlow.openWaybillTab();
        Activity search = openSearch(main);
        EditText box = search.findViewById(R.id.cyt_cargo_query_edittext);
        box.setText("");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        WaybillFlow.idle();
        assertEquals("搜索关键词不能为空", String.valueOf(ScreenDump.lastToast()));
    }

    @Test
    public void theCalendarMarksTodaysWaybillsAndOpensThem() {
        Store.User u = WaybillFlow.signIn("13800000803");
        WaybillFlow.waybills().add(u, "WB-TODAY-1", 1).data.put("licenseNumber", "沪F00001");
        WaybillFlow.waybills().add(u, "WB-TODAY-2", 5).data.put("licenseNumber", "沪F00002");

        Activity main = WaybillFlow.openWaybillTab();
        WaybillFlow.tap(main, R.id.calendar_iv);
        Activity calendar = WaybillFlow.follow(FullActivity.class);
        // Today is marked once the month's counts arrive; a tap on "today" then opens its list.
        WaybillFlow.await("today was never marked with waybills", () -> {
            WaybillFlow.tap(calendar, R.id.fl_current);
            android.content.Intent next = org.robolectric.Shadows.shadowOf(calendar.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && WaybillHistoryActivity.class.getName().equals(next.getComponent().getClassName());
        });
        Activity day = WaybillFlow.follow(WaybillHistoryActivity.class);
        List<String> cards = WaybillFlow.cards(day, R.id.cyt_waybill_history_recylcer);
        assertEquals(cards.toString(), 2, cards.size());
        assertTrue(cards.toString(), cards.toString().contains("沪F00001") && cards.toString().contains("沪F00002"));
    }
}
