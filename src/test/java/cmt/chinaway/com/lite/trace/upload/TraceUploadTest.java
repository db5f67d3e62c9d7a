package cmt.chinaway.com.lite.trace.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cmt.bratavik.com.lite.network.api.LocationReportApi;
import cmt.bratavik.com.lite.testsupport.AppTestSupport;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.trace.cache.UploadDataCache;
import cmt.chinaway.com.lite.traceutil.network.entity.UploadData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;
import server.TraceApiHandler;

/**
 * The legacy trace upload. The SDK start after the login starts the uploader; a call
 * that the backend refuses is recorded by the app's response interceptor, and the uploader's
 * 30-second timer sends the queued entries to the tracer while the front-monitor switch of the
 * app's channel is on. With the switch off the queue is dropped. Entries that an earlier run
 * cached wait for the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceUploadTest {

    /** A track point without GPS number, which the backend refuses, through the app's client. */
    private static void refusedCall() {
        RequestUtils.getWechatVegaRetrofit().create(LocationReportApi.class)
                .report("", 104.08, 30.6, System.currentTimeMillis(), "android", 1)
                .subscribe(r -> { }, e -> { });
    }

    private static Map<String, Object> reportedError(List<Map<String, Object>> entries) {
        for (Map<String, Object> e : entries) {
            if ("network".equals(e.get("cat")) && String.valueOf(e.get("euri")).contains("sxbLocationService.report")) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void aRefusedCallIsSentToTheTracerByTheTimer() {
        AppTestSupport.freshStart();
        AppTestSupport.storeLoggedInUser("13800001701");
        TraceApiHandler.Traces traces = Backend.store().part(TraceApiHandler.Traces.class);
        AppTestSupport.waitFor(() -> false, 500);

        refusedCall();
        AppTestSupport.waitFor(() -> false, 1000);
        assertEquals("sent before the timer", null, reportedError(traces.entries()));
        AppTestSupport.idleFor(Duration.ofSeconds(31));
        AppTestSupport.waitFor(() -> reportedError(traces.entries()) != null, 8000);

        Map<String, Object> e = reportedError(traces.entries());
        assertNotNull("the refused call did not reach the tracer", e);
        assertEquals("error", e.get("level"));
        assertEquals("android", e.get("os"));
        assertTrue(String.valueOf(e.get("msg")), String.valueOf(e.get("msg")).contains("gpsNo"));
    }

    @Test
    public void entriesTheTracerRefusesWithAServerErrorAreSentAgain() {
        AppTestSupport.freshStart();
        AppTestSupport.storeLoggedInUser("13800001703");
        TraceApiHandler.Traces traces = Backend.store().part(TraceApiHandler.Traces.class);
        traces.setDown(true);
        AppTestSupport.waitFor(() -> false, 500);

        refusedCall();
        AppTestSupport.waitFor(() -> false, 1000);
        AppTestSupport.idleFor(Duration.ofSeconds(31));
        assertTrue("the tracer was not called while down",
                AppTestSupport.waitFor(() -> traces.refusals() > 0, 8000));
        AppTestSupport.waitFor(() -> false, 1000);

        traces.setDown(false);
        AppTestSupport.idleFor(Duration.ofSeconds(31));
        AppTestSupport.waitFor(() -> reportedError(traces.entries()) != null, 8000);

        assertNotNull("the entries refused with a server error were lost", reportedError(traces.entries()));
    }

    @Test
    public void entriesCachedByAnEarlierRunAreSentOnceTheConfigIsFetched() throws Exception {
        AppTestSupport.freshStart();
        List<UploadData> earlier = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            UploadData data = new UploadData();
            data.setLevel("info");
            data.setCat("event");
            data.setEventId("cached" + i);
            earlier.add(data);
        }
        UploadDataCache.save(RuntimeEnvironment.getApplication(), earlier);
        TraceApiHandler.Traces traces = Backend.store().part(TraceApiHandler.Traces.class);

        AppTestSupport.storeLoggedInUser("13800001704");

        assertTrue("the cached entries were dropped before the config was fetched", AppTestSupport.waitFor(
                () -> traces.entries().stream().anyMatch(e -> "cached0".equals(e.get("eventid"))), 8000));
    }

    @Test
    public void withTheChannelSwitchedOffTheQueueIsDropped() {
        AppTestSupport.freshStart();
        TraceApiHandler.Traces traces = Backend.store().part(TraceApiHandler.Traces.class);
        traces.setSwitch("standard", false);
        AppTestSupport.storeLoggedInUser("13800001702");
        AppTestSupport.waitFor(() -> false, 500);

        refusedCall();
        AppTestSupport.waitFor(() -> false, 1000);
        AppTestSupport.idleFor(Duration.ofSeconds(31));
        AppTestSupport.waitFor(() -> false, 1000);
        traces.setSwitch("standard", true);
        TraceUploader.refreshConfig();
        AppTestSupport.idleFor(Duration.ofSeconds(31));
        AppTestSupport.waitFor(() -> false, 1000);

        assertEquals(null, reportedError(traces.entries()));
    }
}
