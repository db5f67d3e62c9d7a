/*
 * Uploads a picked image by Uri to object storage with a signed multipart POST, and reports the
 * stored key or an error message to lifecycle-bound callbacks; it also queries file info for
 * stored urls. upload first looks in preferences for a still-valid upload config, and otherwise
 * fetches one from the server and caches it. Either way, performOssUpload then resolves the mime
 * type and extension, compresses the image, builds the object key and posts the form with OkHttp.
 * OssMeasureUtil is initialised at the start of each upload and stamped as phases finish.
 * CallbackWraper drops both callbacks when the owning lifecycle is destroyed.
 */
package cmt.bratavik.com.lite.oss;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cmt.bratavik.com.lite.CmtApplication;
import cmt.bratavik.com.lite.R;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.chinaway.com.lite.network.RetrofitUtils;
import cmt.bratavik.com.lite.oss.api.OssApi;
import cmt.bratavik.com.lite.oss.entity.OssConfigData;
import cmt.bratavik.com.lite.util.ImageCompressor;
import cmt.bratavik.com.lite.utils.JsonUtils;
import cmt.bratavik.com.lite.utils.PrefUtils;

import com.bratavik.android.function.Consumer;
import com.bratavik.android.thread.ThreadPoolMgr;
import com.bratavik.android.utils.LambdaUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OssTools {
    private static final String TAG = "OssTools";
    private static final boolean DEBUG = false;
    private static final long COMPRESS_MAX = 1258291L;

    /**
     * lifecycle must not be null, because CallbackWraper registers on it. success receives the
     * object key that was written; failure receives a message text.
     */
    public static void upload(int imageType, Consumer<String> success, Consumer<String> failure, Lifecycle lifecycle,
                              Uri uri, String suffix) {
        CallbackWraper<Consumer<String>, Consumer<String>> callbackWraper = new CallbackWraper<>(success, failure, lifecycle);
        OssMeasureUtil.INSTANCE.init(imageType);
        // A cached config skips the config request, so the signature phase is stamped as ended
        // right away.
        OssConfigData response = getValidCache("oss_temp_cache");
        if(response != null) {
            OssMeasureUtil.INSTANCE.markSignatureEnd();
            ThreadPoolMgr.runOnForeground(() -> {
                performOssUpload(imageType, response, uri, suffix, callbackWraper);
            }, 10);
        } else {
            RetrofitUtils.requestOnMainThreadBack(RequestUtils.getWechatVegaRetrofit().create(OssApi.class)
                    .queryTemporaryConfig(), ossResponse -> {
                // A response without data counts as a failure. With no response at all the generic
                // server error text is sent; otherwise the server's sub message is sent.
                OssConfigData ossConfigData = ossResponse == null ? null : ossResponse.getData();
                if (ossConfigData == null) {
                    LambdaUtils.execSafe(callbackWraper.onFailure,
                            c -> c.accept(ossResponse == null
                                    ? CmtApplication.sApplication.getString(R.string.prompt_server_error)
                                    : ossResponse.getSubMsg()));
                } else {
                    OssMeasureUtil.INSTANCE.markSignatureEnd();
                    ThreadPoolMgr.runOnForeground(() -> performOssUpload(imageType, ossConfigData, uri, suffix, callbackWraper), 10);
                    // The config is cached only after the upload has been scheduled. getValidCache
                    // treats it as expired two minutes before its expire time.
                    saveConfigCache(ossConfigData, "oss_temp_cache");
                }

            }, throwable -> LambdaUtils.execSafe(callbackWraper.onFailure,
                    c -> c.accept(CmtApplication.sApplication.getString(R.string.prompt_server_error))));
        }
    }

    /**
     * The uri's own extension is tried first. When the extension or its mime type is missing, the
     * content resolver's mime_type and _display_name columns fill in only the missing value. With
     * no mime type at all the upload fails, since the file part needs a media type.
     */
    private static void performOssUpload(int imageType, OssConfigData response, Uri uri, String suffix, CallbackWraper<Consumer<String>, Consumer<String>> callbackWraper) {
        ContentResolver contentResolver = CmtApplication.sApplication.getContentResolver();
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = LambdaUtils.callSafe(extension, e -> !TextUtils.isEmpty(e), e -> {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(e);
        }, null);

        if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(extension)) {
            try (Cursor cursor = contentResolver.query(uri, new String[]{"mime_type",
                    "_display_name"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    if (TextUtils.isEmpty(mimeType)) {
                        int idx = cursor.getColumnIndex("mime_type");
                        if (-1 != idx) {
                            mimeType = cursor.getString(idx);
                        }
                    }
                    if (TextUtils.isEmpty(extension)) {
                        int idx = cursor.getColumnIndex("_display_name");
                        if (-1 != idx) {
                            extension = cursor.getString(idx);
                            if (!TextUtils.isEmpty(extension)) {
                                // The display name is run through the url extension parser, so
                                // "scan.png" gives "png".
                                extension = MimeTypeMap.getFileExtensionFromUrl(extension);
                            }
                        }
                    }
                }
            }
        }

        if (TextUtils.isEmpty(mimeType)) {
            LambdaUtils.execSafe(callbackWraper.onFailure, c -> {
                c.accept("找不到上传文件类型");
            });
            return;
        }

        // The name is the last path segment with its extension and any leading directory removed,
        // so "IMG_1.jpg" gives "IMG_1". A media store segment such as "42" stays "42".
        String path = uri.getLastPathSegment();
        String name = path;
        if (!TextUtils.isEmpty(path)) {
            int lastIndex = name.lastIndexOf(".");
            if (-1 != lastIndex) {
                name = name.substring(0, lastIndex);
            }
            lastIndex = name.lastIndexOf('/');
            if (-1 != lastIndex) {
                name = name.substring(lastIndex + 1);
            }
        }

        // Sizes are recorded before and after compression. Compression can return null, which ends
        // the upload with a failure.
        OssMeasureUtil.INSTANCE.calculateOriginalImageSize(contentResolver, uri);
        byte[] data = new ImageCompressor(imageType).compressUri(contentResolver, uri);
        OssMeasureUtil.INSTANCE.calculateCompressedSize(data);

        if (data == null) {
            LambdaUtils.execSafe(callbackWraper.onFailure, c -> {
                c.accept("图片上传压缩失败，请重试！");
            });
            return;
        }

        if (TextUtils.isEmpty(extension)) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }

        // The key is dir + name + "_" + current millis + extension, so dir "img/" and name "IMG_1"
        // yield img/IMG_1_ followed by the millis and ".jpg". The timestamp keeps repeated uploads
        // of the same file apart. When no extension is known, suffix is appended as is, so it must
        // carry its own dot.
        String key = String.format("%s%s%s", response.dir,
                name + "_" + System.currentTimeMillis(), TextUtils.isEmpty(extension) ? suffix :
                        "." + extension);

        // A policy-signed POST form: key, policy, signature and access key id come from the
        // config. success_action_status 200 makes a successful store answer with status 200, which
        // onResponse tests for.
        RequestBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("name", "filename")
                .addFormDataPart("key", key)
                .addFormDataPart("policy", response.policy)
                .addFormDataPart("signature", response.signature)
                .addFormDataPart("OSSAccessKeyId", response.obtainAsId())
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("file", null, RequestBody.create(MediaType.parse(mimeType), data))
                .build();
        multipartBody.contentType().charset(Charset.forName("ISO8859-1"));

        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request
                .Builder()
                .post(multipartBody)
                .url(response.host).
                        build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on its own worker threads, so consumers receive the key or
        // the error off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LambdaUtils.execSafe(callbackWraper.onFailure, c -> {
                    c.accept(CmtApplication.sApplication.getString(R.string.prompt_server_error));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing first frees the connection; the status code and message are still read
                // from the response line that has already been received.
                response.close();
                if (response.code() == 200) {
                    OssMeasureUtil.INSTANCE.markUploadEndTime();
                    LambdaUtils.execSafe(callbackWraper.onSuccess, c -> {
                        c.accept(key);
                    });
                } else {
                    LambdaUtils.execSafe(callbackWraper.onFailure, c -> {
                        c.accept(response.message());
                    });
                }
            }
        });
    }

    /**
     * urls are joined with commas into one query. success gets the returned dataList as an array;
     * a missing list or a request error calls failure.
     */
    public static void queryUploadInfo(Consumer<String[]> success, Runnable
            failure, Lifecycle lifecycle, String... urls) {
        CallbackWraper<Consumer<String[]>, Runnable> callbackWraper = new
                CallbackWraper<>(success, failure, lifecycle);
        RetrofitUtils.requestOnMainThreadBack(RequestUtils.getWechatVegaRetrofit().create(OssApi.class)
                .queryOssFileInfo(TextUtils.join(",", urls)), ossResponse -> {
            LambdaUtils.execSafe(ossResponse.dataList, result -> {
                LambdaUtils.execSafe(callbackWraper.onSuccess, c -> {
                    c.accept(result.toArray(new String[0]));
                });
            }, () -> {
                LambdaUtils.execSafe(callbackWraper.onFailure, c -> {
                    c.run();
                });
            });
        }, throwable -> {
            LambdaUtils.execSafe(callbackWraper.onFailure, c -> {
                c.run();
            });
        });
    }

    /**
     * Returns the parsed config only while more than two minutes remain before its expire time,
     * and null otherwise. With expireTime 100000 ms after now, subtracting 120000 lands 20000 ms
     * before now, so the cache counts as expired. A parse error is logged and gives null.
     */
    public static OssConfigData getValidCache(String key) {
        String value = null;
        OssConfigData response = null;
        value = PrefUtils.getOssConfig(key);

        if (value != null) {
            try {
                response = JsonUtils.parse(value, OssConfigData.class);
                // 2分钟的缓冲
                if (response == null || response.getExpireTime() - 120 * 1000 < System.currentTimeMillis()) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("Test", "oss cache = " + response + ", key = " + key);
        return response;
    }

    public static void clearValidCache(String key) {
        PreferenceManager.getDefaultSharedPreferences(CmtApplication.getInstance()).edit().remove(key).apply();
    }

    /**
     * A null config is ignored and a serialisation error is only logged, so the next upload simply
     * fetches a new config.
     */
    public static void saveConfigCache(OssConfigData response, String key) {
        if (response == null) {
            return;
        }
        try {
            PrefUtils.saveOssConfig(JsonUtils.toString(response), key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds a success callback and a failure callback of any type and registers itself on the
     * given lifecycle. On ON_DESTROY both fields are nulled, so results that arrive later reach
     * execSafe with null instead of a callback bound to the destroyed screen.
     */
    private static class CallbackWraper<Success, Fail> implements LifecycleObserver {
        Success onSuccess;
        Fail onFailure;

        public CallbackWraper(Success success, Fail fail, Lifecycle lifecycle) {
            this.onSuccess = success;
            this.onFailure = fail;
            lifecycle.addObserver(this);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private void onDestory() {
            onSuccess = null;
            onFailure = null;
        }
    }

}
