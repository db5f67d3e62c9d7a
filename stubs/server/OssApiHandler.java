/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * endpoints of cmt.bratavik.com.lite.oss.api.OssApi, the object-store upload grants that H5 pages
 * ask for through the JS bridge (chooseMediaForNewOss) and the file links they show.
 *
 * imagePerpetualOssSignature / imageOssSignature answer OssConfigData {access_id, accessId,
 * policy, signature, expire, dir, host, provider}: a POST-policy grant for this server's file
 * store (host = /files/, dir = the user's own folder), signed with HMAC-SHA1 over the base64
 * policy, as an object store checks it. The perpetual grant lasts a day, the temporary one ten
 * minutes. getOssKey4Sxb (the CYT form of the same grant) takes req {type, group_id} and answers
 * {errno, errmsg, res}; a req without type is refused with errno 1. ossDownload takes keys (a
 * JSON list or a comma list of stored keys) and answers data [url, ...], refusing a key that is
 * not stored (sub_code NOT_FOUND).
 */
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OssApiHandler implements Module {

    /** The access key of this server's file store and the secret that signs its grants. */
    public static final String ACCESS_ID = "LOCALSTOREKEY";
    static final String SECRET = "local-store-secret";

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-capacity.common.imagePerpetualOssSignature",
                req -> Envelope.ok(grant(req, "ntocc/" + req.user().uid + "/", 24 * 3600)));

        r.on("router?method=ntocc-capacity.common.imageOssSignature",
                req -> Envelope.ok(grant(req, "ntocc/tmp/" + req.user().uid + "/", 600)));

        r.on("cyt/api/Basic/File/getOssKey4Sxb", req -> {
            Map<String, Object> cytReq = reqObject(req.param("req"));
            Object type = cytReq.get("type");
            if (type == null || type.toString().isEmpty()) {
                return Json.obj("errno", 1, "errmsg", "type 不能为空", "res", null);
            }
            Object gid = cytReq.get("group_id");
            String dir = "cyt/" + type + "/" + (gid == null || gid.toString().isEmpty() ? req.user().uid : gid) + "/";
            return Json.obj("errno", 0, "errmsg", "", "res", grant(req, dir, 3600));
        });

        r.on("router?method=ntocc-capacity.common.ossDownload", req -> {
            String keys = req.require("keys");
            List<Object> urls = new ArrayList<>();
            for (String key : keyList(keys)) {
                if (s.files.get(key) == null) {
                    throw ApiError.notFound("文件不存在: " + key);
                }
                urls.add(FileStore.url(req.serverBase, key));
            }
            return Envelope.ok(urls);
        });
    }

    /** A signed POST-policy grant for uploads below dir of this server's file store. */
    static Map<String, Object> grant(Request req, String dir, long seconds) {
        long expire = System.currentTimeMillis() / 1000 + seconds;
        String policyJson = Json.write(Json.obj(
                "expiration", java.time.Instant.ofEpochSecond(expire).toString(),
                "conditions", Json.list(Json.list("starts-with", "$key", dir))));
        String policy = Base64.getEncoder().encodeToString(policyJson.getBytes(StandardCharsets.UTF_8));
        return Json.obj("access_id", ACCESS_ID, "accessId", ACCESS_ID, "policy", policy,
                "signature", sign(policy), "expire", expire, "dir", dir,
                "host", req.serverBase + Host.FILES.prefix, "provider", "aliyun");
    }

    static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> reqObject(String json) {
        if (Request.isEmpty(json)) {
            return new java.util.LinkedHashMap<>();
        }
        Object o = Json.parse(json);
        if (!(o instanceof Map)) {
            throw ApiError.invalid("req 格式不正确");
        }
        return (Map<String, Object>) o;
    }

    static List<String> keyList(String keys) {
        List<String> out = new ArrayList<>();
        String t = keys.trim();
        if (t.startsWith("[")) {
            Object o = Json.parse(t);
            if (o instanceof List) {
                for (Object k : (List<?>) o) {
                    out.add(String.valueOf(k));
                }
            }
        } else {
            for (String k : t.split(",")) {
                if (!k.trim().isEmpty()) {
                    out.add(k.trim());
                }
            }
        }
        return out;
    }
}
