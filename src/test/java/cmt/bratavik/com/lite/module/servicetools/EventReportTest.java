package cmt.bratavik.com.lite.module.servicetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.testsupport.ScreenDump;
import cmt.bratavik.com.lite.module.event.EventEditActivity;
import cmt.bratavik.com.lite.module.event.EventReportActivity;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.bratavik.com.lite.testsupport.Camera;
import cmt.bratavik.com.lite.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.EventReportApiHandler;
import server.Store;

/**
 * Reporting a road event from the service tab: the driver picks the event type,
 * takes a photo with the phone's camera, then sends the report with the place and a remark.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {

    @Before
    public void freshFolders() {
        // the FileProvider keeps the photo folder of the class's first test for the process
        Camera.freshStart();
    }

    /** Answers the camera request the activity made: writes a photo where it asked, RESULT_OK. */
    private static void takePhoto(Activity activity) {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(FileUtils.getPhotoDir(), out.getLastPathSegment());
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        try (FileOutputStream os = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        ToolsFlow.idle();
    }

    @Test
    public void reportsATrafficJamWithItsPhotoAndPlace() {
        Store.User u = ToolsFlow.driver();
        EventReportActivity types = ToolsFlow.openTool(ToolsFlow.EVENTS, EventReportActivity.class);
        RecyclerView grid = types.findViewById(R.id.event_type_menu);
        android.view.View jam = ToolsFlow.waitForChild(grid, "交通拥堵");
        assertNotNull("no event types\n" + ToolsFlow.textOf(grid), jam);
        ToolsFlow.tap(jam, "the event type 交通拥堵");
        takePhoto(types);

        EventEditActivity edit = ToolsFlow.follow(EventEditActivity.class);
        ToolsFlow.locate(30.6586, 104.0647);
        String screen = ToolsFlow.awaitScreen(edit, "四川省成都市");
        assertTrue(screen, screen.contains("交通拥堵"));
        ((android.widget.EditText) edit.findViewById(R.id.event_detail_text)).setText("绕城高速拥堵两公里");

        ToolsFlow.tapText(edit, edit.getString(R.string.send));
        ToolsFlow.awaitScreen(edit, "上报成功");
        assertEquals("上报成功", ScreenDump.lastToast());

        List<Map<String, Object>> events = Backend.store().part(EventReportApiHandler.Events.class).reported(u);
        assertEquals(1, events.size());
        assertEquals("101", events.get(0).get("event_type"));
        assertEquals("绕城高速拥堵两公里", events.get(0).get("remark"));
        assertEquals(1, ((List<?>) events.get(0).get("photos")).size());
    }

    @Test
    public void afterAFailedSendTheAddPhotoCellStillOpensTheCamera() {
        ToolsFlow.driver();
        EventReportActivity types = ToolsFlow.openTool(ToolsFlow.EVENTS, EventReportActivity.class);
        ToolsFlow.tap(ToolsFlow.waitForChild(types.findViewById(R.id.event_type_menu), "交通拥堵"),
                "the event type 交通拥堵");
        takePhoto(types);
        EventEditActivity edit = ToolsFlow.follow(EventEditActivity.class);

        // the backend cannot be reached: the send fails and the page stays open
        Backend.stop();
        ToolsFlow.tapText(edit, edit.getString(R.string.send));
        AppTestSupport.waitFor(() -> edit.getString(R.string.network_failed_hint).equals(ScreenDump.lastToast()),
                ToolsFlow.WAIT_MS);
        assertEquals(edit.getString(R.string.network_failed_hint), ScreenDump.lastToast());
        assertTrue(!edit.isFinishing());

        // the add-photo cell after the photo
        RecyclerView photos = edit.findViewById(R.id.photo_rv);
        ToolsFlow.tap(photos.getChildAt(1), "the add-photo cell");
        Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    }

    @Test
    public void aReportWithoutAPhotoIsRefusedByTheCode() {
        ToolsFlow.driver();
        EventReportActivity types = ToolsFlow.openTool(ToolsFlow.EVENTS, EventReportActivity.class);
        ToolsFlow.tap(ToolsFlow.waitForChild(types.findViewById(R.id.event_type_menu), "交通拥堵"),
                "the event type 交通拥堵");
        // The camera comes back without a photo: the edit screen opens with none.
        Intent camera = shadowOf(types).getNextStartedActivityForResult().intent;
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EventEditActivity.class)
                .putExtra("event_index", 0).putExtra("event_category", 0);
        assertNotNull(camera);
        EventEditActivity screen = (EventEditActivity) AppTestSupport.start(edit).get();
        ToolsFlow.tapText(screen, screen.getString(R.string.send));
        assertEquals("事件参数有误", ScreenDump.lastToast());
    }
}
