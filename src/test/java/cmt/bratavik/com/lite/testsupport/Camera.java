package cmt.bratavik.com.lite.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.shadows.ShadowActivity;

/**
 * The phone's camera app for tests (a device, so a plain stand-in): it takes the capture request
 * that the app started for a result (MediaStore.ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE),
 * writes the picture the test made to the request's EXTRA_OUTPUT through the content resolver (the
 * app's FileProvider), and hands the result back to the activity, as the camera app does.
 */
public final class Camera {

    private Camera() {
    }

    /**
     * Forgets the folders the app's FileProvider resolved in an earlier test: it keeps them in a
     * static cache for the life of the process, and each test has its own temporary folders.
     */
    public static void freshStart() {
        try {
            java.lang.reflect.Field f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The capture request the activity started last (the test fails when there is none). */
    public static ShadowActivity.IntentForResult request(Activity activity) {
        // the started activities (also those started without a result) are queued in order
        ShadowActivity.IntentForResult r;
        while ((r = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())
                    || MediaStore.ACTION_VIDEO_CAPTURE.equals(r.intent.getAction())) {
                return r;
            }
        }
        throw new AssertionError("the camera was not opened");
    }

    /** Takes the picture: writes it to the request's output and answers RESULT_OK. */
    public static void shoot(Activity activity, ShadowActivity.IntentForResult request, byte[] picture) {
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out == null) {
            throw new AssertionError("the capture request names no output");
        }
        try (OutputStream os = new java.io.FileOutputStream(fileOf(activity, out))) {
            os.write(picture);
        } catch (IOException e) {
            throw new AssertionError("cannot write the camera output " + out, e);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    /**
     * The file behind an output uri of the app's FileProvider, found the way the provider finds it
     * (its configured roots). The JVM here cannot open a provider's file descriptor (Robolectric's
     * ParcelFileDescriptor needs java.io opened to it), so the camera writes the file itself.
     */
    static java.io.File fileOf(Activity activity, Uri uri) {
        try {
            java.lang.reflect.Method strategyOf = androidx.core.content.FileProvider.class
                    .getDeclaredMethod("getPathStrategy", android.content.Context.class, String.class);
            strategyOf.setAccessible(true);
            Object strategy = strategyOf.invoke(null, activity, uri.getAuthority());
            java.lang.reflect.Method fileFor = strategy.getClass().getDeclaredMethod("getFileForUri", Uri.class);
            fileFor.setAccessible(true);
            return (java.io.File) fileFor.invoke(strategy, uri);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("the output " + uri + " is not one of the app's FileProvider", e);
        }
    }

    /** The user backs out of the camera. */
    public static void cancel(Activity activity, ShadowActivity.IntentForResult request) {
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
    }
}
