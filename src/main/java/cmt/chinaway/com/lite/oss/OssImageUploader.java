/*
 * Uploads one local image to an object-storage host and returns the object key it was stored
 * under. upload first reads the signed upload config from a local cache. On a miss it fetches the
 * config from the mall API and caches it. It then compresses the image, builds a multipart form
 * carrying the policy, signature and access id, and posts that form to the config's host.
 * OssTimingTracker is started on entry and marked after each stage, and its report is sent only
 * when the upload succeeds.
 */
package cmt.chinaway.com.lite.oss;

import cmt.bratavik.com.lite.network.APIException;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.oss.entity.OssConfigData;
import cmt.bratavik.com.lite.oss.entity.OssResponse;
import cmt.bratavik.com.lite.oss.api.OssApi;
import cmt.bratavik.com.lite.util.ImageCompressor;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Oss图片上传
 */

public class OssImageUploader {
    /**
     * 上传图片
     *
     * 1. 获取OssConfigData
     * 2. 压缩图片
     * 3. 上传图片
     */
    public static String upload(String picPath, int compressParam) {
        // Every failure leaves as APIException. Ones thrown inside pass through unchanged. Any
        // other exception is replaced by a generic message and its cause is dropped.
        try {
            OssTimingTracker.INSTANCE.start(compressParam);
            OssConfigData ossConfigData = OssTools.readOssCache("oss_perpetual_cache");
            if (ossConfigData == null) {
                // execute() blocks the calling thread until the signature answer arrives, so
                // upload must run off the Android main thread.
                OssResponse response = RequestUtils.getMallRetrofit().create(OssApi.class).queryPerpetualOssSignature().execute().body();
                if (response.isSusscess()) {
                    ossConfigData = response.getData();
                    OssTools.saveOssCache(ossConfigData, "oss_perpetual_cache");
                } else {
                    throw new APIException(response.getCode(), response.getErrorMsg());
                }
            }
            OssTimingTracker.INSTANCE.markStep2();
            OssTimingTracker.INSTANCE.recordPath(picPath);
            byte[] newData = new ImageCompressor(compressParam).compressPath(picPath);
            OssTimingTracker.INSTANCE.recordBytes(newData);
            if (newData == null) {
                throw new APIException("图片上传压缩失败，请重试！");
            }
            // The name is the current time in ms plus ".jpg". The key is dir followed directly by
            // that name with no separator added, so dir "img/" gives "img/<millis>.jpg".
            String fileName = System.currentTimeMillis() + ".jpg";
            String objectKey = String.format("%s%s", ossConfigData.dir, fileName);

            RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), newData);
            // The form carries the name, key, policy, signature and access id beside the JPEG
            // bytes; the file part is added last and given no filename of its own.
            MultipartBody multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("name", fileName)
                    .addFormDataPart("key", objectKey)
                    .addFormDataPart("policy", ossConfigData.policy)
                    .addFormDataPart("signature", ossConfigData.signature)
                    .addFormDataPart("OSSAccessKeyId", ossConfigData.accessId)
                    .addFormDataPart("success_action_status", "200")
                    .addFormDataPart("file", null, requestFile)
                    .build();
            MediaType mediaType = multipartBody.contentType();
            mediaType.charset(Charset.forName("ISO8859-1"));
            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            // The key is returned only when the storage host answers with a successful HTTP
            // status.
            Response uploadResponse = okHttpClient.newCall(new Request.Builder().post(multipartBody).url(ossConfigData.host).build()).execute();
            // The response is closed in finally whether the status was good or not, so its
            // connection is released before any exception leaves.
            try {
                if (!uploadResponse.isSuccessful()) {
                    throw new APIException("图片上传失败，请重试！");
                }
            } finally {
                uploadResponse.close();
            }
            // Reached only on success, so a failed upload never calls end and sends no timing
            // report.
            OssTimingTracker.INSTANCE.markStep3();
            OssTimingTracker.INSTANCE.end();
            return objectKey;
        } catch (APIException e) {
            throw e;
        } catch (Exception e) {
            throw new APIException("图片上传失败，请重试！");
        }
    }
}
