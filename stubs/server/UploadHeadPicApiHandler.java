/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * endpoint of cmt.chinaway.com.lite.network.api.UploadHeadPicApi (and its copy
 * cmt.bratavik.com.lite.api.service.HeadPicService): the signed-in driver's head picture, a
 * multipart upload with the picture in part "file" (uid in the query). The picture is kept in the
 * file store and becomes the account's head URL; the answer is UploadHeadPicResponseData
 * {uid, head}. Refusals: no file part, an empty file, a file that is not a picture.
 */
package server;

public final class UploadHeadPicApiHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/driver/head", req -> {
            Store.User u = req.user();
            Request.Part file = req.file("file");
            if (file == null || file.bytes.length == 0) {
                throw ApiError.missing("file");
            }
            String type = file.contentType != null ? file.contentType
                    : FileStore.guessType(file.filename == null ? "" : file.filename);
            if (!type.startsWith("image/")) {
                throw ApiError.invalid("请上传图片");
            }
            String url = s.files.saveUpload(req, file);
            u.headUrl = url;
            return Envelope.ok(Json.obj("uid", u.uid, "head", url));
        });
    }
}
