package com.mitenia.medialib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cmt.bratavik.com.lite.testsupport.Camera;
import cmt.bratavik.com.lite.testsupport.CertPictures;
import cmt.bratavik.com.lite.testsupport.Finger;
import cmt.bratavik.com.lite.testsupport.ScreenDump;

import com.mitenia.medialib.bean.MediaHandCallBacks;
import com.mitenia.medialib.bean.UploadResult;
import com.mitenia.medialib.presenter.IHandleMediaService;
import com.mitenia.medialib.presenter.IUpLoadFileServiceListener;
import com.mitenia.medialib.utils.CameraJump;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.jetbrains.annotations.NotNull;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The media library's session with its host (the JS bridge's services in the app): a host starts a
 * pick with MediaStartHelper.startSelectPicture, the upload screen (UploadingActivity) runs the
 * camera, hands each file to the host's service to upload, shows the result, and ends the session
 * with the submitted results or a cancel. The host's service here records what the screen asks of
 * it and answers the uploads the way an object-store upload answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadSessionTest {

    /** The host's side: what the screen asked of it. */
    static final class HostService implements IHandleMediaService {
        final List<String> uploads = new ArrayList<>();
        final List<IUpLoadFileServiceListener> listeners = new ArrayList<>();
        final List<String> stopped = new ArrayList<>();
        final List<String> failures = new ArrayList<>();
        /** The results the host kept from an earlier pick, which the screen shows again. */
        final List<UploadResult> stored = new ArrayList<>();
        List<UploadResult> submitted;

        @NotNull
        @Override
        public ArrayList<UploadResult> parseEntity(@NotNull String selectedMedias) {
            return new ArrayList<>(stored);
        }

        @Override
        public void startUpLoadVideoPhoto(@NotNull String path, @NotNull IUpLoadFileServiceListener listen) {
            uploads.add(path);
            listeners.add(listen);
        }

        @Override
        public void stopUpload(@NotNull String path) {
            stopped.add(path);
        }

        @Override
        public void showLoading(@NotNull Activity act) {
        }

        @Override
        public void hideLoading(Activity act) {
        }

        @Override
        public void onSelectImageFail(@NotNull String rst) {
            failures.add(rst);
        }

        @Override
        public void startUpLoadMediaSuccess(@NotNull List<? extends UploadResult> rstList) {
            submitted = new ArrayList<>(rstList);
        }

        @Override
        public void printLog(@NotNull String tag, @NotNull String log) {
        }

        // the interface's default members, which a Java class must write out
        @Override
        public Object startUpLoadVideoPhoto(@NotNull String path,
                                            @NotNull kotlin.coroutines.Continuation<? super com.mitenia.medialib.bean.UpLoadOssFileRst> c) {
            return null;
        }

        @Override
        public void startSelectImages(@NotNull String[] imagePaths) {
        }

        @NotNull
        @Override
        public com.mitenia.medialib.bean.FromServiceForOss fromService() {
            return com.mitenia.medialib.bean.FromServiceForOss.cyt;
        }

        @Override
        public void bindSession(@NotNull MediaSession session) {
        }

        /** The object store took the n-th upload under the key. */
        void succeed(int n, String key) {
            IUpLoadFileServiceListener l = listeners.get(n);
            l.onProgress(512, 1024, 256);
            l.onProgressFinish(40);
            l.onSuccess("http://oss.local/bucket", key, "req-" + key);
        }
    }

    /** The phone's media store as the album reads it: the photos on the phone, newest first. */
    public static final class Gallery extends ContentProvider {
        static final List<String> photos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Files.FileColumns._ID});
            for (int i = 0; i < photos.size(); i++) {
                String path = photos.get(i);
                c.addRow(new Object[]{path, path.substring(path.lastIndexOf('/') + 1), 1700000000L - i, i + 1});
            }
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }

        /** The user deletes photos in the phone's gallery: the store tells whoever watches it. */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int n = photos.size();
            photos.clear();
            getContext().getContentResolver().notifyChange(uri, null);
            return n;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Application app;
    private FragmentActivity host;
    private HostService service;
    private MediaHandCallBacks callbacks;
    private int cancels;
    private int busy;

    @Before
    public void setUp() {
        Camera.freshStart();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        service = new HostService();
        callbacks = new MediaHandCallBacks(null);
        callbacks.setMCancelAction(() -> {
            cancels++;
            return kotlin.Unit.INSTANCE;
        });
        callbacks.setBusyAction(() -> {
            busy++;
            return kotlin.Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        MediaSession s = MediaStartHelper.INSTANCE.currentSession();
        if (s != null) {
            MediaStartHelper.INSTANCE.release(s);
        }
    }

    /** The host asks for up to three photos taken with the camera ("[camera]"). */
    private ActivityController<UploadingActivity> startCameraPick() {
        MediaStartHelper.INSTANCE.startSelectPicture(host, service, "", 2, 3, 10, -1, "2", true, 80, true,
                null, null, callbacks, 0);
        idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the upload screen was not opened", next);
        assertEquals(UploadingActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<UploadingActivity> c = Robolectric.buildActivity(UploadingActivity.class, next).setup();
        idle();
        return c;
    }

    @Test
    public void aPhotoTakenIsUploadedAndTheSubmitHandsItsKeyToTheHost() throws Exception {
        ActivityController<UploadingActivity> c = startCameraPick();
        UploadingActivity screen = c.get();
        ShadowActivity.IntentForResult shot = Camera.request(screen);

        Camera.shoot(screen, shot, CertPictures.jpeg(CertPictures.fields()));
        idle();
        assertEquals("the photo went to the host's upload", 1, service.uploads.size());
        assertTrue(ScreenDump.dump(screen), ScreenDump.dump(screen).contains("上传中"));

        service.succeed(0, "cyt/waybill/1/photo.jpg");
        idle();
        String shown = ScreenDump.dump(screen);
        assertFalse(shown, shown.contains("上传中"));
        assertTrue(shown, shown.contains("点击添加照片"));

        tap(screen.findViewById(R.id.btn_submit), "提交");
        assertTrue("the submit never reached the host", await(() -> service.submitted != null, 8000));
        assertEquals(1, service.submitted.size());
        assertEquals("cyt/waybill/1/photo.jpg", service.submitted.get(0).getOssMediaKey());
        assertTrue(screen.isFinishing());
        assertNull("the session stays open", MediaStartHelper.INSTANCE.currentSession());
        c.pause().stop().destroy();
        assertEquals("a submitted pick is not cancelled", 0, cancels);
    }

    /** The phone is turned while the camera is open: the screen is made again, and the host's stored photo is still submitted. */
    @Test
    public void aStoredPhotoIsSubmittedAfterTheScreenIsMadeAgainDuringTheCamera() throws Exception {
        UploadResult kept = new UploadResult(2, "cyt/waybill/1/kept.jpg");
        kept.setOssMediaKey("cyt/waybill/1/kept.jpg");
        service.stored.add(kept);
        ActivityController<UploadingActivity> c = startCameraPick();
        Camera.request(c.get());
        UploadingActivity screen = c.recreate().get();
        // the camera writes the photo to the output the screen kept, and answers
        Files.write(CameraJump.peekOutputFile(screen).toPath(),
                CertPictures.jpeg(CertPictures.fields()));
        shadowOf(screen).callOnActivityResult(CameraJump.REQUEST_CAMERA, Activity.RESULT_OK, new Intent());
        idle();
        service.succeed(0, "cyt/waybill/1/photo.jpg");
        idle();

        tap(screen.findViewById(R.id.btn_submit), "提交");
        assertTrue("the submit never reached the host", await(() -> service.submitted != null, 8000));
        assertEquals(2, service.submitted.size());
        assertEquals("cyt/waybill/1/kept.jpg", service.submitted.get(0).getOssMediaKey());
    }

    /** The host lets the user pick from the album ("1"); the user deletes the photos in the gallery while it shows them. */
    @Test
    public void theAlbumEmptiesWhenItsPhotosAreDeletedWhileItIsOpen() throws Exception {
        Gallery.photos.clear();
        Gallery.photos.addAll(Arrays.asList("/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/a.jpg"));
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        MediaStartHelper.INSTANCE.startSelectPicture(host, service, "", 2, 3, 10, -1, "1", true, 80, true,
                null, null, callbacks, 0);
        idle();
        ActivityController<UploadingActivity> c = Robolectric.buildActivity(UploadingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        idle();
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertNotNull("the album was not opened", next);
        assertEquals(MediaSelectorActivity.class.getName(), next.getComponent().getClassName());
        MediaSelectorActivity album = Robolectric.buildActivity(MediaSelectorActivity.class, next).setup().get();
        TextView total = album.findViewById(R.id.tv_total_count);
        assertTrue(ScreenDump.dump(album), await(() -> "2".contentEquals(total.getText()), 8000));

        app.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);

        assertTrue(ScreenDump.dump(album), await(() -> "0".contentEquals(total.getText()), 8000));
        androidx.recyclerview.widget.RecyclerView grid = album.findViewById(R.id.rv_grid);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void submittingWhileAnUploadRunsIsRefused() throws Exception {
        ActivityController<UploadingActivity> c = startCameraPick();
        UploadingActivity screen = c.get();
        Camera.shoot(screen, Camera.request(screen), CertPictures.jpeg(CertPictures.fields()));
        idle();

        tap(screen.findViewById(R.id.btn_submit), "提交");
        assertTrue(ScreenDump.dump(screen), ScreenDump.dump(screen).contains("请等待图片上传完成"));
        assertNull(service.submitted);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFailedUploadIsShownAndRetriedOnATap() throws Exception {
        ActivityController<UploadingActivity> c = startCameraPick();
        UploadingActivity screen = c.get();
        Camera.shoot(screen, Camera.request(screen), CertPictures.jpeg(CertPictures.fields()));
        idle();

        service.listeners.get(0).onFail(new IOException("connection reset"));
        idle();
        assertTrue(ScreenDump.dump(screen), ScreenDump.dump(screen).contains("上传失败,点击重新上传"));

        // the failed cell's caption retries it in place
        tap(cellCaption(screen), "上传失败,点击重新上传");
        assertEquals("the retry did not upload again", 2, service.uploads.size());
        assertEquals(service.uploads.get(0), service.uploads.get(1));
    }

    @Test
    public void leavingWithoutSubmitCancelsThePickOnce() {
        ActivityController<UploadingActivity> c = startCameraPick();
        Camera.cancel(c.get(), Camera.request(c.get()));
        idle();
        // a camera cancel on a pick that started with the camera closes the screen
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        assertEquals(1, cancels);
        assertNull(MediaStartHelper.INSTANCE.currentSession());
    }

    @Test
    public void aSecondPickWhileOneRunsIsAnsweredBusy() {
        startCameraPick();
        MediaSession first = MediaStartHelper.INSTANCE.currentSession();
        MediaHandCallBacks second = new MediaHandCallBacks(null);
        int[] secondBusy = {0};
        second.setBusyAction(() -> {
            secondBusy[0]++;
            return kotlin.Unit.INSTANCE;
        });
        MediaStartHelper.INSTANCE.startSelectPicture(host, new HostService(), "", 2, 1, 10, -1, "1", true, 80, true,
                null, null, second, 0);
        // the busy answer goes to the second request's callbacks, the running session stays
        assertEquals(1, secondBusy[0]);
        assertEquals(0, busy);
        assertSame(first, MediaStartHelper.INSTANCE.currentSession());
        Intent next;
        while ((next = shadowOf(host).getNextStartedActivity()) != null) {
            assertFalse("a second screen was opened", next.getComponent() != null
                    && UploadingActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void aCancelledRequestClosesItsScreen() {
        ActivityController<UploadingActivity> c = startCameraPick();
        MediaStartHelper.INSTANCE.cancelRequest(callbacks.getRequestId());
        assertTrue(c.get().isFinishing());
        assertEquals(1, cancels);
        // a later cancel of the same request does nothing
        MediaStartHelper.INSTANCE.cancelRequest(callbacks.getRequestId());
        c.pause().stop().destroy();
        assertEquals(1, cancels);
    }

    /** The caption of the first (photo) cell of the grid, once the screen has laid the grid out. */
    private static android.view.View cellCaption(UploadingActivity screen) {
        idle();
        androidx.recyclerview.widget.RecyclerView grid = screen.findViewById(R.id.rv_image_list);
        assertTrue("the grid shows no cell\n" + ScreenDump.dump(screen), grid.getChildCount() > 0);
        return grid.getChildAt(0).findViewById(R.id.tv_type);
    }

    /** Taps the view as a finger does: once laid out, and only when it shows with a size, in the window. */
    private static void tap(android.view.View v, String what) {
        assertNotNull("no view " + what, v);
        Finger.reach(what, v);
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
