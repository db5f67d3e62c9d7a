package cmt.chinaway.com.lite.trace.cache;

import android.app.Application;

import cmt.bratavik.com.lite.util.JsonUtils;
import cmt.chinaway.com.lite.traceutil.network.entity.UploadData;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the trace entries not yet uploaded in a file of the app's files folder, so that they
 * survive a restart: save writes the queue as JSON, load reads it back (null when nothing was
 * saved).
 */
public final class UploadDataCache {

    private static final String FILE_NAME = "trace_upload_cache.json";

    private UploadDataCache() {
    }

    public static ArrayList<UploadData> load(Application application) throws IOException {
        File file = new File(application.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return null;
        }
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        UploadData[] items = JsonUtils.fromJson(json, UploadData[].class);
        return items == null ? null : new ArrayList<>(Arrays.asList(items));
    }

    public static void save(Application application, List<UploadData> data) throws IOException {
        File file = new File(application.getFilesDir(), FILE_NAME);
        Files.write(file.toPath(), JsonUtils.toJson(new ArrayList<>(data)).getBytes(StandardCharsets.UTF_8));
    }
}
