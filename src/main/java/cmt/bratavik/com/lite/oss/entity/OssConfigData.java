/*
 * Holds upload credentials that Jackson fills from JSON, and turns them into a multipart form for
 * a direct upload. buildMultipartBody picks one of two field sets based on provider, reading the
 * id through obtainAsId. The uploaded file is always the last part of the form.
 */
package cmt.bratavik.com.lite.oss.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class OssConfigData {
    public static final String PROVIDER_ALIYUN = "aliyun";
    public static final String PROVIDER_TENCENT = "tencent";

    @JsonProperty("expire")
    public long expire;

    /**
     * The id may arrive under either JSON key, access_id or accessId, and obtainAsId chooses
     * between them.
     */
    @JsonProperty("access_id")
    private String access_id;

    @JsonProperty("accessId")
    private String accessId;

    @JsonProperty("policy")
    public String policy;

    @JsonProperty("signature")
    public String signature;

    @JsonProperty("callback")
    public String callback;

    @JsonProperty("dir")
    public String dir;

    @JsonProperty("host")
    public String host;

    @JsonProperty("provider")
    public String provider;

    @JsonProperty("q_sign_algorithm")
    public String qSignAlgorithm;

    @JsonProperty("q_key_time")
    public String qKeyTime;

    /**
     * Returns accessId when it is non-empty; otherwise returns access_id, which may itself be null
     * or empty.
     */
    public String obtainAsId() {
        if (!TextUtils.isEmpty(accessId)) {
            return accessId;
        }

        return access_id;
    }

    /**
     * This is a case-sensitive match. A null provider or any other value, including
     * PROVIDER_ALIYUN, takes the non-Tencent branch of buildMultipartBody.
     */
    @JsonIgnore
    public boolean isTencent() {
        return PROVIDER_TENCENT.equals(provider);
    }

    /**
     * Multiplies expire by 1000 to get milliseconds, so an expire of 1700000000 returns
     * 1700000000000.
     */
    @JsonIgnore
    public long getExpireTime() {
        return (this.expire * 1000L);
    }

    /**
     * Builds a FORM-type body that starts with the "key" field and then adds the provider-specific
     * fields. The file part is added at the end, under the name "file" and using filePath as its
     * filename.
     */
    @JsonIgnore
    public MultipartBody buildMultipartBody(String key, String filePath, RequestBody fileBody) {
        final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("key", key);

        // A null qSignAlgorithm is sent as "sha1", and a null qKeyTime is sent as an empty string.
        // policy is added only when it is non-empty, and callback only when it is non-null, under
        // the name x-cos-meta-callback.
        if (isTencent()) {
            bodyBuilder.addFormDataPart("q-sign-algorithm", qSignAlgorithm != null ? qSignAlgorithm : "sha1");
            bodyBuilder.addFormDataPart("q-ak", obtainAsId());
            bodyBuilder.addFormDataPart("q-key-time", qKeyTime != null ? qKeyTime : "");
            bodyBuilder.addFormDataPart("q-signature", signature);
            if (!TextUtils.isEmpty(policy)) {
                bodyBuilder.addFormDataPart("policy", policy);
            }
            if (callback != null) {
                bodyBuilder.addFormDataPart("x-cos-meta-callback", callback);
            }
        } else {
            // In this branch, policy and signature are always sent, even when null, and
            // success_action_status is fixed at "200".
            bodyBuilder.addFormDataPart("name", filePath)
                    .addFormDataPart("policy", policy)
                    .addFormDataPart("signature", signature)
                    .addFormDataPart("OSSAccessKeyId", obtainAsId())
                    .addFormDataPart("success_action_status", "200");
            if (callback != null) {
                bodyBuilder.addFormDataPart("callback", callback);
            }
        }

        // This part is added after every other field, so it is always the final part of the form.
        bodyBuilder.addFormDataPart("file", filePath, fileBody);
        return bodyBuilder.build();
    }
}
