package cmt.bratavik.com.lite.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.MainScreen;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import com.aitsuki.swipe.SwipeItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;
import server.MessageApiHandler;
import server.Store;

/**
 * The message centre, opened from the message box of the bill tab: the driver's
 * messages from the server, newest first, with the "content" of their JSON shown under the
 * subtitle; a message is deleted on the server by swiping it away.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @Test
    public void theMessageBoxListsTheDriversMessagesNewestFirst() {
        Store.User u = MainScreen.driver("13800000041");
        MessageApiHandler.Messages messages = Backend.store().part(MessageApiHandler.Messages.class);
        long now = Backend.store().now();
        messages.send(u, 1, "结算通知", "运费已到账", "{\"content\":\"金额 1200.00 元\"}", now - 60_000);
        messages.send(u, 1, "运单通知", "您有新的运单", null, now);

        Activity centre = openMessageCentre(u);

        String screen = MainScreen.awaitText(centre, "金额 1200.00 元", 8000);
        assertTrue(screen, screen.contains("结算通知") && screen.contains("运单通知") && screen.contains("运费已到账"));
        assertTrue(screen, screen.indexOf("运单通知") < screen.indexOf("结算通知"));
    }

    @Test
    public void swipingAMessageAwayDeletesItOnTheServer() {
        Store.User u = MainScreen.driver("13800000042");
        MessageApiHandler.Messages messages = Backend.store().part(MessageApiHandler.Messages.class);
        messages.send(u, 1, "旧通知", "可以删除", null, Backend.store().now());

        Activity centre = openMessageCentre(u);
        MainScreen.awaitText(centre, "旧通知", 8000);
        RecyclerView list = centre.findViewById(R.id.message_list_rv);
        View row = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.swipe_layout);
        // the finger swipes the message to the left, which shows its 删除 behind it
        Finger.swipeLeft(centre, row);
        assertTrue("the swipe did not open the message", ((SwipeItemLayout) row).isOpen());
        MainScreen.tapText(centre, centre.getString(R.string.delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        MainScreen.tapText(centre, centre.getString(R.string.ok));

        assertTrue(MainScreen.await(() -> messages.of(u).isEmpty(), 8000));
        assertTrue(MainScreen.await(() -> !ScreenDump.dump(centre).contains("可以删除"), 8000));
    }

    @Test
    public void withoutMessagesTheCentreSaysSo() {
        Store.User u = MainScreen.driver("13800000043");

        Activity centre = openMessageCentre(u);

        String expected = centre.getString(R.string.no_messages);
        String screen = MainScreen.awaitText(centre, expected, 8000);
        assertTrue(screen, screen.contains(expected));
    }

    @Test
    public void afterARefusedNextPageTheDriverCanPullForItAgain() {
        Store.User u = MainScreen.driver("13800000044");
        MessageApiHandler.Messages messages = Backend.store().part(MessageApiHandler.Messages.class);
        long now = Backend.store().now();
        for (int i = 1; i <= 12; i++) {
            messages.send(u, 1, "通知", "第" + i + "条", null, now - (13 - i) * 60_000L);
        }

        Activity centre = openMessageCentre(u);
        MainScreen.awaitText(centre, "第12条", 8000);
        RecyclerView list = centre.findViewById(R.id.message_list_rv);
        // the first page holds the ten newest; the server refuses the next one
        messages.refuseList = "服务繁忙";
        dragToTheEnd(list);
        messages.refuseList = null;
        Finger.dragUp(list);
        // the two oldest come below the others
        Finger.dragUp(list);

        String screen = MainScreen.awaitText(centre, "第1条", 8000);
        assertTrue(screen, screen.contains("第1条") && screen.contains("第2条"));
    }

    /** The finger drags the list up until its end shows, then once more, pulling for the next page. */
    private static void dragToTheEnd(RecyclerView list) {
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            Finger.dragUp(list);
        }
        Finger.dragUp(list);
    }

    /** From the start: the main screen, then the message box in the title of the waybill tab. */
    private static Activity openMessageCentre(Store.User u) {
        ActivityController<MainActivity> main = MainScreen.open(u);
        MainScreen.tap(main.get(), R.id.menu_order);
        MainScreen.tap(main.get(), R.id.title_right_img);
        Intent next = MainScreen.nextStarted(main.get());
        assertNotNull(next);
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
        Activity centre = AppTestSupport.start(next).get();
        assertFalse(centre.isFinishing());
        return centre;
    }
}
