/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * resource endpoints (cyt-basic/resource) of cmt.bratavik.com.lite.module.waybill.cyt.net.apis.CytApi
 * that H5 pages reach through the JS bridge (chooseMediaForOss, chooseMediaForNewOss,
 * multipleChoiceForMediaV2, startDownLoadFileByCyt). The other CytApi endpoints (plans, waybills)
 * stand in their own handler.
 *
 * getAuthKey and getStsAuthKey take the JSON body CytOssReqV3 {type, group_id, client} and answer
 * the CYT envelope {errno, errmsg, res}: getAuthKey a POST-policy grant (OssConfigData, as
 * OssApiHandler signs it), getStsAuthKey a short-lived key set for the object-store SDK
 * (OssSdkConfigData {access_key_id, access_key_secret, security_token, bucket_name, endpoint,
 * dir, provider, enable_resume, region}) whose endpoint and bucket address this server's file store
 * (the SDK puts <endpoint>/<bucket>/<key>) and whose dir is cyt/<type>/<group_id> (the POST-policy
 * grant's dir ends with "/"). A body
 * without type or group_id is refused with errno 1 and the
 * message. resource/content takes req {type, path, name} and answers the stored file's bytes (the
 * key is path), or errno 404 in the envelope when nothing is stored there.
 */
package server;

import java.util.Map;
import java.util.UUID;

public final class CytResourceApiHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on(Host.CYT, "cyt/japi/cyt-basic/resource/getAuthKey", req -> {
            String dir = dirOf(req.jsonObject());
            if (dir == null) {
                return refuse();
            }
            return Json.obj("errno", 0, "errmsg", "", "res", OssApiHandler.grant(req, dir, 3600));
        });

        r.on(Host.CYT, "cyt/japi/cyt-basic/resource/getStsAuthKey", req -> {
            String dir = dirOf(req.jsonObject());
            if (dir == null) {
                return refuse();
            }
            Map<String, Object> sts = Json.obj(
                    "access_key_id", "STS." + OssApiHandler.ACCESS_ID,
                    "access_key_secret", OssApiHandler.sign(dir + req.user().uid),
                    "security_token", UUID.randomUUID().toString(),
                    // the SDK addresses an IP endpoint path-style (/<bucket>/<key>) and drops any
                    // path of the endpoint, so the bucket is the file store's prefix
                    "bucket_name", Host.FILES.prefix,
                    "endpoint", req.serverBase.replace("localhost", "127.0.0.1").replaceAll("/$", ""),
                    // without the closing slash: the app puts "/" between dir and the name
                    "dir", dir.substring(0, dir.length() - 1),
                    "provider", "aliyun",
                    "enable_resume", false,
                    "region", "local");
            return Json.obj("errno", 0, "errmsg", "", "res", sts);
        });

        r.on(Host.CYT, "cyt/japi/cyt-basic/resource/content", req -> {
            Map<String, Object> q = OssApiHandler.reqObject(req.require("req"));
            Object path = q.get("path");
            FileStore.StoredFile f = path == null ? null : s.files.get(path.toString());
            if (f == null) {
                return Json.obj("errno", 404, "errmsg", "文件不存在", "res", null);
            }
            return new Reply(200, f.contentType, f.bytes);
        });
    }

    /** cyt/<type>/<group_id>/, or null when the request lacks either. */
    private static String dirOf(Map<String, Object> body) {
        Object type = body.get("type");
        Object gid = body.get("group_id");
        if (type == null || type.toString().isEmpty() || gid == null || gid.toString().isEmpty()) {
            return null;
        }
        return "cyt/" + type + "/" + gid + "/";
    }

    private static Map<String, Object> refuse() {
        return Json.obj("errno", 1, "errmsg", "type 和 group_id 不能为空", "res", null);
    }
}
