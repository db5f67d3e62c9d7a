/*
 * Posts a JSON string to the tracer URL asynchronously and forwards the result to one callback set
 * beforehand.
 */
package cmt.chinaway.com.lite.trace.upload;

import cmt.bratavik.com.lite.envmanager.EnvUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadClient {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private String uploadUrl = EnvUtil.getConfig().TRACER_URL;
    /**
     * True from send until OkHttp reports a result; TraceUploader checks it so that it starts no
     * new batch while one is in flight.
     */
    private boolean uploading;
    private Callback callback;

    public boolean isUploading() {
        return uploading;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void send(String json) {
        uploading = true;
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request request = new Request.Builder()
                .post(requestBody)
                .url(uploadUrl)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cleared before delegating, so a callback that sends again, as TraceUploader's
                // triggerUpload does, finds the client idle.
                uploading = false;
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                uploading = false;
                if (callback != null) {
                    callback.onResponse(call, response);
                }
            }
        });
    }
}
