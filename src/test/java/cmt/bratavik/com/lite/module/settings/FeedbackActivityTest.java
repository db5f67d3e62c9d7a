package cmt.bratavik.com.lite.module.settings;

import static cmt.bratavik.com.lite.module.settings.SettingsFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.FeedbackActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;
import server.FeedbackApiHandler;
import server.Store;

/**
 * Feedback. Only the unused MineFragment opened this screen, so the test starts it,
 * signed in, as that caller did.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static final String PHONE = "13800000037";

    private Activity open() {
        Activity main = openMain(PHONE);
        return AppTestSupport.start(new Intent(main, FeedbackActivity.class)).get();
    }

    private static List<Map<String, Object>> received() {
        return Backend.store().part(FeedbackApiHandler.Feedbacks.class).all;
    }

    @Test
    public void feedbackReachesTheBackendAndTheFormCloses() {
        Activity screen = open();
        Store.User u = AppTestSupport.seedUser(PHONE);
        assertTrue(ScreenDump.print(screen).contains("意见反馈"));

        type(screen, R.id.content, "装货点的导航位置不准");
        tap(screen, R.id.confirm);

        assertTrue(waitFor(screen::isFinishing));
        assertEquals(screen.getString(R.string.feedback_success), ScreenDump.lastToast());
        assertEquals(1, received().size());
        assertEquals("装货点的导航位置不准", received().get(0).get("contents"));
        assertEquals(u.uid, received().get(0).get("uid"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        Activity screen = open();

        tap(screen, R.id.confirm);

        assertEquals(screen.getString(R.string.feedback_input_invalid), ScreenDump.lastToast());
        assertFalse(screen.isFinishing());
        assertTrue(received().isEmpty());
    }

    @Test
    public void feedbackTheServerRefusesShowsItsMessage() {
        Activity screen = open();

        type(screen, R.id.content, "   ");
        tapText(screen, screen.getString(R.string.confirm));

        assertTrue(waitFor(() -> "contents不能为空".equals(ScreenDump.lastToast())));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void textBeyondTheLimitIsCut() {
        Activity screen = open();
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < FeedbackActivity.CONTENT_LENGTH + 20; i++) {
            longText.append('字');
        }

        type(screen, R.id.content, longText.toString());

        assertEquals(FeedbackActivity.CONTENT_LENGTH, text(screen, R.id.content).length());
    }
}
