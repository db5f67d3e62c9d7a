package cmt.bratavik.com.lite.module.servicetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.cashbook.CashbookNewActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.chinaway.com.lite.module.cashbook.CashbookActivity;
import cmt.chinaway.com.lite.module.cashbook.CashbookDetailNewActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.CashbookApiHandler;
import server.Json;
import server.Store;

/**
 * The older cashbook screens: an entry's detail screen, opened from the day list,
 * which saves a change; and the month list (CashbookActivity), which no screen of the app opens any
 * more and is started here after the login.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyCashbookTest {

    private static Map<String, Object> bill(Store.User u, String category, String name, long fen) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Store s = Backend.store();
        return s.part(CashbookApiHandler.Cashbook.class).addBill(u, Json.obj("category", category,
                "categoryName", name, "startTime", today + " 08:30", "endTime", today + " 08:30", "costPrice", fen,
                "addr", "成都绕城高速", "remark", "", "carnum", ToolsFlow.CAR, "orgcode", ToolsFlow.ORG,
                "orgName", ToolsFlow.ORG_NAME, "orgroot", ToolsFlow.ORG));
    }

    @Test
    public void entryOfTheDayListOpensItsDetailWhichSavesAChange() {
        Store.User u = ToolsFlow.driver();
        Store s = Backend.store();
        s.part(CashbookApiHandler.Cashbook.class).addCar(u, s.org(ToolsFlow.ORG), ToolsFlow.CAR, 2);
        Map<String, Object> toll = bill(u, "002", "路桥费", 4500);

        CashbookNewActivity list = ToolsFlow.openTool(ToolsFlow.CASHBOOK, CashbookNewActivity.class);
        ToolsFlow.awaitScreen(list, "路桥费");
        RecyclerView days = list.findViewById(R.id.rv_list);
        RecyclerView entries = days.getChildAt(0).findViewById(R.id.category_item_list);
        View entry = ToolsFlow.waitForChild(entries, "路桥费");
        assertNotNull(entry);
        ToolsFlow.tap(entry, "the entry 路桥费");

        CashbookDetailNewActivity detail = ToolsFlow.follow(CashbookDetailNewActivity.class);
        AppTestSupport.waitFor(() -> "45.00".equals(ToolsFlow.text(detail, R.id.cashbook_add_amount)), ToolsFlow.WAIT_MS);
        assertEquals("45.00", ToolsFlow.text(detail, R.id.cashbook_add_amount));
        ((EditText) detail.findViewById(R.id.cashbook_add_amount)).setText("52");
        ToolsFlow.tapText(detail, detail.getString(R.string.save));
        assertTrue(AppTestSupport.waitFor(detail::isFinishing, ToolsFlow.WAIT_MS));
        assertEquals(5200L, ((Number) toll.get("costPrice")).longValue());
    }

    @Test
    public void monthListShowsTheMonthsEntries() {
        Store.User u = ToolsFlow.driver();
        bill(u, "001", "油费", 32000);
        bill(u, "004", "餐费", 2500);
        AppTestSupport.storeLoggedInUser(ToolsFlow.PHONE);
        CashbookActivity months = (CashbookActivity) AppTestSupport.start(
                new Intent(RuntimeEnvironment.getApplication(), CashbookActivity.class)).get();
        String screen = ToolsFlow.awaitScreen(months, "345.00");
        assertTrue(screen, screen.contains(new SimpleDateFormat("yyyy年MM月").format(new Date())));
        // the add button says what it does
        View add = months.findViewById(R.id.cashbook_add_btn);
        assertTrue(screen, add.isShown() && screen.contains("记一笔"));
    }
}
